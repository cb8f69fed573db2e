package com.calvitia.ecar.module.main;

import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.AccountRepository;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Leaves the app the way a successful online login does (LoginPresenter.saveAccount): the real
 * AccountRepository.login chain against the stand-in, the account saved and made current, the API agent pointed at
 * the account's server, and the app state of an opened login screen.
 */
public final class MainLogin {
    private MainLogin() {
    }

    public static Account login(String user, String tel) {
        Account account = Session.signIn(user, tel);
        account.setUser_tel(tel);
        Injector.provideRepository(AccountRepository.class).saveAccount(account);
        Injector.provideApiAgent().init(account.getServiceHost());
        AccountManager.setAccount(account, AppApplication.getInstance());
        return account;
    }

    /** Idles the main looper until the condition holds (io-thread work lands there), for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    /** Lets the requests a screen sends on start come back (the stand-in answers in milliseconds). */
    public static void settle() {
        waitFor(() -> false, 800);
    }

    private static void waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // moves the looper clock on too, so posted frames (layout) and delayed posts run
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife re-enables clicks by a post). */
    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible text views under v, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
