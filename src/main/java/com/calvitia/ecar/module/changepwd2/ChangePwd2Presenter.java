/*
 * Validates and submits the password change. modifyPassword reads all four fields from the view,
 * runs validate and a letters-and-digits check, then calls the service repository. On success it
 * writes the new password into the stored account and preferences, dismisses the loading dialog
 * and asks the view for the logout dialog. checkInputText keeps the submit button in step with the
 * field contents, and getCode requests a code and starts the countdown.
 */
package com.calvitia.ecar.module.changepwd2;

import android.util.Base64;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.AccountRepository;
import com.calvitia.ecar.repository.ExclusiveServiceRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.view.TToastUtil;

import org.apache.commons.lang3.StringUtils;

public class ChangePwd2Presenter extends ChangePwd2Contract.Presenter {

    private ExclusiveServiceRespository respository;

    private AccountRepository accountRepository;
    /**
     * 焦点在手机号
     */
    public static final int FOCUS_IN_OLD_PASSWORD = 1;
    /**
     * 焦点在新密码
     */
    public static final int FOCUS_IN_NEW_PASSWORD = 2;
    /**
     * 焦点在确认密码
     */
    public static final int FOCUS_IN_RPN_NEW_PASSWORD = 4;
    /**
     * 焦点在验证码
     */
    public static final int FOCUS_IN_CODE = 8;

    /**
     * Both repositories come from Injector here rather than at construction, so they stay null
     * until onStart has run, and modifyPassword or getCode would fail before then.
     */
    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ExclusiveServiceRespository.class);
        accountRepository = Injector.provideRepository(AccountRepository.class);
    }

    /**
     * Any failed check shows a toast and returns without sending anything. For example, "abc_12"
     * passes validate but fails the letters-and-digits pattern, so both password fields are
     * cleared and focus returns to the new password. newPassword is final so the success callback
     * can store it.
     */
    @Override
    public void modifyPassword() {
        String tel = mView.getTel();
        String code = mView.getCode();
        final String newPassword = mView.getNewPassword();
        String rpnPassword = mView.getRpnNewPassword();
        if (!validate(tel, code, newPassword,rpnPassword)) {
            return;
        }
        if (!newPassword.matches("^[A-Za-z0-9]+$")) {
            mView.showToast("您输入的新密码不符合规则，请重新输入!", R.mipmap.icon_fail);
            mView.setNewPassword("");
            mView.setRpnNewPassword("");
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return;
        }

        // The loading dialog opens in the callback's onStart and is dismissed here only in
        // onSuccess.
        respository.changePWDByTel(tel, code, newPassword, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                updateDB(newPassword);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.showOutLogin();
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });

    }

    /**
     * Sets the password on the in-memory account and saves the account through the repository. It
     * also stores a Base64 copy, encoded with the CRLF flag, under the "password" preference key.
     */
    private void updateDB(String password){
        AccountManager.getAccount().setUserpass(password);
        accountRepository.saveAccount(AccountManager.getAccount());
        PreferencesUtils.putString(mView.getMyActivity(), "password", new String(Base64.encode(password.getBytes(), Base64.CRLF)));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message appears. The
     * order is phone, code, new password and confirmation, each of which must be non-blank, then
     * equality, then length. A mismatch clears only the confirmation field; a password over 20
     * characters, such as one of 21, clears both fields.
     */
    private boolean validate(String tel ,String code, String newPassword, String reNewPasswrod) {
        if (StringUtils.isBlank(tel)) {
            mView.showToast("请输入手机号", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_OLD_PASSWORD);
            return false;
        }
        if (StringUtils.isBlank(code)) {
            mView.showToast("请输入验证码", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_CODE);
            return false;
        }
        if (StringUtils.isBlank(newPassword)) {
            mView.showToast("请输入新密码", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return false;
        }
        if (StringUtils.isBlank(reNewPasswrod)) {
            mView.showToast("请再次输入新密码", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_RPN_NEW_PASSWORD);
            return false;
        }

        if (!reNewPasswrod.equals(newPassword)) {
            mView.showToast("新密码和确认密码不一致", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_RPN_NEW_PASSWORD);
            mView.setRpnNewPassword("");
            return false;
        }
        if (newPassword.length() > 20) {
            mView.showToast("新密码长度大于20位", R.mipmap.icon_fail);
            mView.setNewPassword("");
            mView.setRpnNewPassword("");
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return false;
        }
        return true;
    }

    /**
     * Uses isEmpty rather than isBlank, so a field holding only spaces still enables the button,
     * and validate then rejects it on submit. The code field is not checked. Returns early when no
     * view is attached.
     */
    @Override
    public void checkInputText() {
        if (mView == null) {
            return;
        }

        String tel = mView.getTel();
        String newPassword = mView.getNewPassword();
        String reNewPassword = mView.getRpnNewPassword();

        if (StringUtils.isEmpty(tel) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(reNewPassword)) {
            mView.setBtnEnabled(false);
        } else {
            mView.setBtnEnabled(true);
        }
    }

    /**
     * Sends the phone number exactly as entered, without checking it first. On success it shows a
     * toast and starts a 120000 countdown on the view.
     */
    @Override
    public void getCode() {
        final String tel =mView.getTel();
        respository.getCode(tel, new DataCallback<String>() {

            @Override
            public void onSuccess(String s) {
                TToastUtil.showShort("验证码发送成功");
                mView.startCountDown(120000);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
