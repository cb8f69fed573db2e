/*
 * Validates and submits a password change for the signed-in account held by AccountManager.
 * modifyPassword reads the three fields from the view, runs validate and a character check, then
 * calls the repository's changePWD. On success the new password is written to the stored account
 * and to preferences, and the view shows the re-login dialog. checkInputText is the per-keystroke
 * check that only toggles the submit button. Repositories are assigned in onStart, so
 * modifyPassword relies on onStart having run first.
 */
package com.calvitia.ecar.module.changepwd;

import android.util.Base64;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.AccountRepository;
import com.calvitia.ecar.repository.ExclusiveServiceRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.PreferencesUtils;

import org.apache.commons.lang3.StringUtils;

public class ChangePwdPresenter extends ChangePwdContract.Presenter {

    private ExclusiveServiceRespository respository;
    private AccountRepository accountRepository;

    /**
     * Focus targets passed to the view's setFocusInView, which switches on these exact values.
     */
    public  static final int FOCUS_IN_OLD_PASSWORD = 1;
    public  static final int FOCUS_IN_NEW_PASSWORD = 2;
    public  static final int FOCUS_IN_RPN_NEW_PASSWORD = 4;


    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ExclusiveServiceRespository.class);
        accountRepository =  Injector.provideRepository(AccountRepository.class);
    }

    @Override
    public void modifyPassword() {
        final String oldPassword = mView.getOldPassword();
        final String newPassword = mView.getNewPassword();
        final String rpnNewPassword = mView.getRpnNewPassword();
        // validate has already shown its own toast and moved focus, so a false result just stops
        // here.
        boolean isSend = validate(oldPassword,newPassword,rpnNewPassword);
        if(!isSend){
            return;
        }



        /**
         * 规则
         * 1. 长度不大于20位
         * 2. 只能包含英文字母及数字
         */
        if(!newPassword.matches("^[A-Za-z0-9]+$")){
            // Any character outside ASCII letters and digits fails here, clearing both
            // new-password fields and refocusing the first; length was already limited in
            // validate.
            mView.showToast("您输入的新密码不符合规则，请重新输入!", R.mipmap.icon_fail);
            mView.setNewPassword("");
            mView.setRpnNewPassword("");
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return;
        }

        // The callback's onStart shows a loading dialog before the request. onSuccess updates
        // local copies, closes that dialog, then shows the re-login dialog. onError only clears
        // the old-password field.
        respository.changePWD(oldPassword, newPassword, new EmptyDataCallback<String>() {

            @Override
            public void onSuccess(String data) {
                updateDB(newPassword);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.showOutLogin();
            }

            @Override
            public void onError(Throwable e) {
                mView.setOldPassword("");
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });


    }

    private void updateDB(String newPassword){
        AccountManager.getAccount().setUserpass(newPassword);
        accountRepository.saveAccount(AccountManager.getAccount());
        // Preferences hold the new password Base64-encoded with the CRLF flag under the key
        // "password".
        PreferencesUtils.putString(mView.getMyActivity(), "password",
                new String(Base64.encode(newPassword.getBytes(),Base64.CRLF)));
    }

    /**
     * Checks run in a fixed order, and the first failure wins with a toast, a focus move and field
     * clearing where needed. The old password is compared to the stored one ignoring case, so
     * "abc" matches "ABC". The repeat must equal the new one exactly. The new one may not equal
     * the old one ignoring case, so "Abc1" after "abc1" is refused.
     */
    private boolean validate(String oldPasswrod,String newPassword,String reNewPasswrod){
        if(StringUtils.isBlank(oldPasswrod)) {
            mView.showToast("请输入原密码", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_OLD_PASSWORD);
            return false;
        }
        if(StringUtils.isBlank(newPassword)){
            mView.showToast("请再次输入新密码", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return false;
        }
        if(StringUtils.isBlank(reNewPasswrod)){
            mView.showToast("请再次输入新密码", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_RPN_NEW_PASSWORD);
            return false;
        }
        if(!oldPasswrod.equalsIgnoreCase(AccountManager.getAccount().getUserpass())) {
            mView.showToast("原密码不正确", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_OLD_PASSWORD);
            mView.setOldPassword("");
            return false;
        }
        if(!reNewPasswrod.equals(newPassword)){
            mView.showToast("新密码和确认密码不一致", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_RPN_NEW_PASSWORD);
            mView.setRpnNewPassword("");
            return false;
        }
        if(newPassword.equalsIgnoreCase(oldPasswrod)){
            mView.showToast("新密码和原密码不能相同",R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            mView.setRpnNewPassword("");
            mView.setNewPassword("");
            return false;
        }
        // Twenty characters pass; 21 fail.
        if(newPassword.length() > 20){
            mView.showToast("新密码长度大于20位",R.mipmap.icon_fail);
            mView.setNewPassword("");
            mView.setRpnNewPassword("");
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return false;
        }
        return true;
    }

    @Override
    public void checkInputText() {
        // Returns without effect when no view is attached.
        if(mView == null)return;
        String oldPassword = mView.getOldPassword();
        String newPassword = mView.getNewPassword();
        String renewPassword = mView.getRpnNewPassword();
        // isEmpty is used rather than isBlank, so a field of spaces enables the button; validate
        // then rejects that field as blank on submit.
        if(StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(renewPassword)){
            mView.setBtnEnabled(false);
        }else {
            mView.setBtnEnabled(true);
        }
    }
}
