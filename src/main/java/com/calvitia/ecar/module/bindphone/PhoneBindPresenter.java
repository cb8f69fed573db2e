/*
 * Validates the phone and code fields, requests a code, then verifies and binds the phone through
 * ExclusiveServiceRespository, which onStart creates. checkCode chains two requests: checkAndPost
 * first, and only on its success bindTel, whose JSON reply processData parses. The reply updates
 * the stored accounts, the device phone number and the current account's flags. It then leads to a
 * password-change screen, the queued error messages, or the home dialog. The loading dialog shown
 * when checkAndPost starts is dismissed only in processData.
 */
package com.calvitia.ecar.module.bindphone;

import android.text.Editable;
import android.text.TextUtils;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.db.AccountDao;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.changepwd.ChangePwdActivity;
import com.calvitia.ecar.module.changepwd2.ChangePwd2Activity;
import com.calvitia.ecar.repository.ExclusiveServiceRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.NumberCheckUtils;
import com.calvitia.ecar.utils.TToast;
import com.calvitia.ecar.utils.app.DeviceUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindPresenter extends PhoneBindContract.Presenter {
    private ExclusiveServiceRespository respository;

    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ExclusiveServiceRespository.class);
    }

    @Override
    void onTextChanged(Editable s) {
        String code = mView.getCode();
        String phone = mView.getPhone();
        // Only a code of exactly 4 characters counts; otherwise null is passed, which disables
        // binding. For example, 123 turns binding off, while 1234 with a non-empty phone turns it
        // on.
        if(s.length()==4){
            checkBindEnable(code, phone);
        }else{
            checkBindEnable(null, phone);
        }
    }

    @Override
    public void checkPhoneFormat(Editable s) {
        // A valid number enables get-code; binding then also needs a non-empty code field.
        if(NumberCheckUtils.isMobileNO(s.toString())){
            mView.setGetCodeBtnEnable(true);
            checkBindEnable(mView.getCode(), s.toString());
        }else{
            // An invalid number turns both buttons off, whatever the code field holds.
            mView.setGetCodeBtnEnable(false);
            mView.setBindBtnEnable(false);
        }
    }

    @Override
    public void getCode() {
        final String phone = mView.getPhone();
        // Numbers that fail the format check never reach the repository.
        if(NumberCheckUtils.isMobileNO(phone)){
            respository.getCode(phone, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    TToast.showLong(mView.getMyActivity(), "验证码发送成功");
                    // The countdown starts once the code is sent: 1000*60*2 = 120000 ms.
                    mView.startCountDown(1000*60*2);
                }

                @Override
                public void onStart() {
                    // The button stays disabled while the request runs.
                    mView.setGetCodeBtnEnable(false);
                }

                @Override
                public void onError(Throwable e) {
                    // The failure toast comes from ApiObserver; the button is offered again.
                    mView.setGetCodeBtnEnable(true);
                }
            });
        }else {
            mView.showToast("请输入正确手机号", R.mipmap.icon_fail);
            mView.setPhone("");
        }
    }

    @Override
    public void checkCode() {
        final String phone = mView.getPhone();
        String code = mView.getCode();
        respository.checkAndPost(code, phone, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                bindTel(phone);
            }

            @Override
            public void onStart() {
                // The loading dialog shown here stays up through bindTel and is dismissed in
                // processData.
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });

    }

    private void bindTel(final String phone) {
        respository.bindTel(phone, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                processData(phone, data);
            }
        });
    }

    private void processData(String phone, String data) {
        try {
            JSONObject jSONObject = new JSONObject(data);
            // getInt, getString and getBoolean throw JSONException when a key is missing or of the
            // wrong type, which leads to the catch below. updatePwd_type and warningMsg are read
            // before anything is saved, but a failure on a later key leaves the earlier saves in
            // place.
            int updatePwid_type = jSONObject.getInt("updatePwd_type");
            checkErrorMsg(jSONObject.getString("warningMsg"));
            LoadingDialogUtils.dismiss(mView.getMyActivity());
            savaMobile(phone);
            DeviceUtils.saveTelNum(phone);
            AccountManager.getAccount().setUser_tel(phone);
            AccountManager.getAccount().setIsShowUserManage(jSONObject.getInt("isShowUserManage"));
            AccountManager.getAccount().setUpdatePwd_type(updatePwid_type);
            AccountManager.getAccount().setIs_password(jSONObject.getBoolean("is_password"));
            AccountManager.getAccount().setIs_admin(jSONObject.getInt("is_admin"));
            // An is_updatePwd of 1 asks for a password change. If is_password is true, type 1
            // opens ChangePwdActivity, type 2 opens ChangePwd2Activity, and any other type does
            // nothing. If is_password is false, the queued error messages are shown instead.
            if (checkUpdataPassWord(jSONObject.getInt("is_updatePwd"))){
                if (AccountManager.getAccount().isIs_password()){
                    if (updatePwid_type==1){
                        ChangePwdActivity.inTo(mView.getMyActivity(), true);
                    }else if (updatePwid_type==2){
                        ChangePwd2Activity.inTo(mView.getMyActivity(), true);
                    }
                }else {
                    ErrorMsg.showMsg();
                }

            }else {
                // Any is_updatePwd value other than 1 leads to the success dialog and then home.
                mView.goToHomePager();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoadingDialogUtils.dismiss(mView.getMyActivity());
            mView.showToast("绑定失败", R.mipmap.icon_fail);
        }
    }

    private void checkErrorMsg(String error) {
        // Blank warnings are not queued, so only real messages reach ErrorMsg.showMsg.
        if (!StringUtils.isBlank(error)) {
            ErrorMsg.addMsg(error);
        }
    }

    private void savaMobile(String phone){

        // Writes the new number into every stored Account row; with no rows, nothing changes.
        AccountDao accountDao= DbUtils.getDaoSession().getAccountDao();
        List<Account> allAccount= accountDao.queryBuilder().build().list();
        if (accountDao!=null&&allAccount.size()>0){
            for (Account account: allAccount){
                account.setUser_tel(phone);
                account.insertOrReplace();
            }
        }

    }

    private boolean checkUpdataPassWord(int type){
        // Only 1 means a password change is required.
        if(type==1){
            return true;
        }else {
            return false;
        }
    }

    private void checkBindEnable(String code, String input_phone) {
        // Both values must be non-empty; the callers check the number's format and the code's
        // length.
        if(!TextUtils.isEmpty(input_phone) && !TextUtils.isEmpty(code)){
            mView.setBindBtnEnable(true);
        } else {
            mView.setBindBtnEnable(false);
        }
    }

}
