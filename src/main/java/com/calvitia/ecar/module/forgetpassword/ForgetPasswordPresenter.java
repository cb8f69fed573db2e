/*
 * Runs the forgot-password flow against ExclusiveServiceRespository. getCode asks the server to
 * send a verification code to the entered phone number, and modifyPassword checks the form and
 * then submits the phone number, code and new password. All input comes from mView and all
 * feedback goes to it, and the repository is only set in onStart, so both must be in place before
 * either request. Each failed check shows a toast, focuses the offending field and stops.
 */
package com.calvitia.ecar.module.forgetpassword;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.repository.ExclusiveServiceRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.TToastUtil;

import org.apache.commons.lang3.StringUtils;

public class ForgetPasswordPresenter extends ForgetPasswordContract.Presenter {

    /**
     * Passed to View.setFocusInView to name the field that should take focus. The values are
     * distinct and are only compared in a switch.
     */
    public static final int FOCUS_IN_TEL = 1;
    public static final int FOCUS_IN_NEW_PASSWORD = 2;
    public static final int FOCUS_IN_RPN_NEW_PASSWORD = 4;
    public static final int FOCUS_IN_CODE = 8;

    private ExclusiveServiceRespository respository;

    @Override
    protected void onStart() {
        // The repository comes from the injector here, so modifyPassword and getCode depend on
        // onStart having run.
        respository = Injector.provideRepository(ExclusiveServiceRespository.class);
    }

    @Override
    public void modifyPassword() {
        String tel = mView.getTel();
        String code = mView.getCode();
        String newPassword = mView.getNewPassword();
        String reNewPasswrod = mView.getRpnNewPassword();
        if (!validate(tel, code, newPassword, reNewPasswrod)) {
            return;
        }
        // Runs only after validate passes and allows letters and digits only, with at least one
        // character. For example, "abc_12" fails here and both password fields are cleared.
        if(!newPassword.matches("^[A-Za-z0-9]+$")){
            mView.showToast("您输入的新密码不符合规则，请重新输入!", R.mipmap.icon_fail);
            mView.setNewPassword("");
            mView.setRpnNewPassword("");
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return;
        }
        // The loading dialog opens in onStart and closes in onSuccess; no other callback is
        // overridden here.
        respository.changePsdByTel(tel, code, newPassword, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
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
     * Checks run in a fixed order and stop at the first failure: phone, code, new password,
     * confirmation, match, then length. For example, "abc12" confirmed as "abc13" fails the match
     * step and clears only the confirmation. A 21-character password typed twice passes the match
     * step, then fails the length step and clears both fields.
     */
    private boolean validate(String tel, String code, String newPassword, String reNewPasswrod) {
        // A blank value or one shorter than 11 characters fails; longer numbers pass this check.
        if (StringUtils.isBlank(tel) || tel.length() < 11) {
            mView.showToast("请输入账号", R.mipmap.icon_fail);
            mView.setFocusInView(FOCUS_IN_TEL);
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
            // Clears only the confirm field; the new password is kept.
            mView.setRpnNewPassword("");
            return false;
        }
        // The limit is 20 characters inclusive: 20 passes and 21 fails.
        if(newPassword.length()>20){
            mView.showToast("新密码长度大于20位", R.mipmap.icon_fail);
            mView.setNewPassword("");
            mView.setRpnNewPassword("");
            mView.setFocusInView(FOCUS_IN_NEW_PASSWORD);
            return false;
        }

        return true;
    }

    @Override
    public void checkInputText() {
        // Returns quietly when no view is attached instead of throwing.
        if(mView == null){
            return;
        }
        String tel = mView.getTel();
        String newPassword = mView.getNewPassword();
        String rpnNewPassword = mView.getRpnNewPassword();
        // Uses isEmpty, not isBlank, so a field holding only spaces still enables the button and
        // validate rejects it on click. The code field is not checked here, so the button can be
        // enabled before a code is entered.
        if (StringUtils.isEmpty(tel) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(rpnNewPassword)) {
            mView.setBtnEnabled(false);
        } else {
            mView.setBtnEnabled(true);
        }
    }

    @Override
    public void getCode() {
        String tel = mView.getTel();
        // The phone number is sent as typed, without validate; the activity only enables this
        // button at 11 characters.
        respository.forgetPsdCode(tel, new DataCallback<String>() {
            @Override
            public void onStart() {
                // The button is disabled while the request runs, so a code cannot be requested
                // twice at once.
                mView.setGetCodeEnable(false);
            }


            @Override
            public void onSuccess(String data) {
                TToastUtil.showShort("验证码发送成功");
                // Starts a 60000 ms countdown on the get-code button; the button is not re-enabled
                // here.
                mView.startCountDown(60000);
                mView.setFocusInView(FOCUS_IN_CODE);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the button is re-enabled and focus returns to the phone field for a
                // retry.
                mView.setGetCodeEnable(true);
                mView.setFocusInView(FOCUS_IN_TEL);
            }
        });
    }
}
