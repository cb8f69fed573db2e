/*
 * Keeps the logged-in Account in one static field. The getters read from that field and return
 * null when nobody is logged in, and isLogin is just a null check. outLogin clears the field and
 * restarts the UI at the login page.
 */
package com.calvitia.ecar.manager;

import android.content.Context;
import android.content.Intent;

import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.module.login.LoginActivity;

/**
 * 当前登录账号（在线或离线登录后设置），退出登录时清空并回到登录页。
 */
public class AccountManager {

    private static Account account;

    public static void setAccount(Account account, Context context) {
        AccountManager.account = account;
    }

    public static Account getAccount() {
        return account;
    }

    public static boolean isLogin() {
        return account != null;
    }

    public static Long getUserId() {
        return account == null ? null : account.getUserId();
    }

    public static String getToken() {
        return account == null ? null : account.getToken();
    }

    public static String getUser_tel() {
        return account == null ? null : account.getUser_tel();
    }

    /**
     * @return Account.LOGIN_MODEL_ONLINE / LOGIN_MODEL_OFFLINE
     */
    public static Integer getLoginModel() {
        return account == null ? null : account.getLoginModel();
    }

    /**
     * 退出登录：清空账号，关闭所有页面，打开登录页（不自动登录）。
     */
    public static void outLogin() {
        // The account is cleared first, so anything that runs during the shutdown below already
        // sees no login.
        account = null;
        Context context = AppManager.getApplication();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ENTRANCE", 0);
        // NEW_TASK is required because the start goes through the application context rather than
        // an Activity. CLEAR_TASK drops whatever task the login page would otherwise join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppManager.finishAllActivity();
        context.startActivity(intent);
    }
}
