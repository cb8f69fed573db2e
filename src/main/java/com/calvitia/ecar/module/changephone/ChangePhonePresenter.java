/*
 * Holds the logic for rebinding the account's mobile number. getCode rejects the number already
 * bound, or an invalid one, before asking the repository for an SMS code. checkCode verifies the
 * code, and updataPhone then sends the masked old number with the new one. processData saves the
 * reply to the local database, device storage and the in-memory account, and the reply decides
 * between the success dialog and a password-change screen. The two text-change methods keep the
 * buttons enabled only while the inputs allow it.
 */
package com.calvitia.ecar.module.changephone;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.db.AccountDao;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.changepwd.ChangePwdActivity;
import com.calvitia.ecar.module.changepwd2.ChangePwd2Activity;
import com.calvitia.ecar.repository.ExclusiveServiceRespository;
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

public class ChangePhonePresenter extends ChangePhoneContract.Presenter {
    /**
     * Set in onStart, so onStart must run before any request method here.
     */
    private ExclusiveServiceRespository respository;
    /**
     * Masked current number set by setCurrentTel; it stays null when the stored number is blank or
     * seven characters or shorter.
     */
    private String nowTel;

    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ExclusiveServiceRespository.class);
    }

    @Override
    public void getCode() {
        final String phone = mView.getPhone();
        // Compared without regard to case against the stored number, so re-entering the bound
        // number is refused before any request is made.
        if (phone.equalsIgnoreCase(DeviceUtils.getTelNum())) {
            mView.showToast("已绑定该手机号码!", R.mipmap.icon_fail);
            return;
        }
        if (NumberCheckUtils.isMobileNO(phone)) {
            respository.getCode(phone, new EmptyDataCallback<String>() {

                @Override
                public void onSuccess(String data) {
                    TToast.showLong(mView.getMyActivity(), "验证码发送成功");
                    // The 120000 ms (two-minute) countdown starts only once the code is sent.
                    mView.startCountDown(60 * 2 * 1000);
                }

            });
        } else {
            mView.showToast("请输入正确手机号", R.mipmap.icon_fail);
            // Clearing the field fires the phone text watcher, which disables both buttons.
            mView.setPhone("");
        }
    }

    @Override
    public void checkCode() {
        final String phone = mView.getPhone();
        String code = mView.getCode();
        // Nothing is shown to the user when either input is blank.
        if (StringUtils.isBlank(phone) || StringUtils.isBlank(code)) {
            return;
        }
        respository.checkAndPost(code, phone, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                updataPhone(phone);
            }

            @Override
            public void onStart() {
                // The loading dialog opened here is dismissed in processData once the reply has
                // been parsed.
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    private void updataPhone(final String phone) {
        respository.updatePhone(nowTel, phone, new EmptyDataCallback<String>() {

            @Override
            public void onSuccess(String data) {
                processData(phone, data);
            }

        });
    }

    /**
     * Any missing key or wrong type throws JSONException and ends with a parse-error toast;
     * because is_updatePwd is read last, the new number may already be stored by then.
     */
    private void processData(String phone, String data) {
        try {
            JSONObject jo = new JSONObject(data);
            int updatePwd_type = jo.getInt("updatePwd_type");
            String warningMsg = jo.getString("warningMsg");
            // A non-blank warning is queued here, not shown; it appears later through
            // ErrorMsg.showMsg.
            checkErrorMsg(warningMsg);
            LoadingDialogUtils.dismiss(mView.getMyActivity());
            savaMobile(phone);
            DeviceUtils.saveTelNum(phone);
            AccountManager.getAccount().setUser_tel(phone);
            AccountManager.getAccount().setIsShowUserManage(jo.getInt("isShowUserManage"));
            AccountManager.getAccount().setUpdatePwd_type(updatePwd_type);
            AccountManager.getAccount().setIs_password(jo.getBoolean("is_password"));
            AccountManager.getAccount().setIs_admin(jo.getInt("is_admin"));
            boolean isUpdata = checkUpdataPassWord(jo.getInt("is_updatePwd"));
            if (!isUpdata) {
                mView.goToHomePager();
            } else {
                // When a password change is needed, type 1 and type 2 open different screens and
                // any other type opens none; without is_password, only the queued messages are
                // shown.
                if (AccountManager.getAccount().isIs_password()) {
                    //需要更新账号和密码
                    if (updatePwd_type == 1) {
                        ChangePwdActivity.inTo(mView.getMyActivity(), true);
                    } else if (updatePwd_type == 2) {
                        ChangePwd2Activity.inTo(mView.getMyActivity(), true);
                    }
                } else {
                    ErrorMsg.showMsg();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mView.showToast("解析异常", R.mipmap.icon_fail);
        }
    }

    private boolean checkUpdataPassWord(int is_updatePwd) {
        return is_updatePwd == 1;
    }

    private void checkErrorMsg(String warningMsg) {
        if (!StringUtils.isBlank(warningMsg)) {
            ErrorMsg.addMsg(warningMsg);
        }
    }

    /**
     * Writes the new number into every stored Account row; with no rows nothing changes.
     */
    private void savaMobile(String phone) {
        AccountDao dao = DbUtils.getDaoSession().getAccountDao();
        List<Account> list = dao.queryBuilder().build().list();
        if (dao != null && list.size() > 0) {
            for (Account account : list) {
                account.setUser_tel(phone);
                dao.update(account);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s) {
        String code = mView.getCode();
        String phone = mView.getPhone();
        // s is the code text, and only exactly four characters count: e.g. 1234 with a non-blank
        // phone enables binding, while 123 or 12345 disables it.
        if (s.length() == 4) {
            checkBindEnable(code, phone);
        } else {
            checkBindEnable(null, phone);
        }
    }

    @Override
    public void checkPhoneFormat(CharSequence s) {
        if (NumberCheckUtils.isMobileNO(s.toString())) {
            mView.setGetCodeBtnEnable(true);
            // Here the code is only checked for being non-blank, not for its length.
            checkBindEnable(mView.getCode(), s.toString());
        } else {
            mView.setGetCodeBtnEnable(false);
            mView.setBindBtnEnable(false);

        }
        // Runs on every edit, so each keystroke of a number that doesn't start with 1 shows the
        // toast again.
        if (!StringUtils.isBlank(s) && !s.toString().startsWith("1")) {
            mView.showToast("请输入正确的手机号码", R.mipmap.icon_fail);
        }
    }

    @Override
    public void setCurrentTel() {
        String telNum = DeviceUtils.getTelNum();
        if (StringUtils.isBlank(telNum) || telNum.length() <= 7) {
            mView.setCurrentTelText("该手机号读取有误，请重试");
        } else {
            // Keeps the first three characters and everything from the eighth on, e.g. 13800001111
            // becomes 138****1111.
            nowTel = telNum.substring(0, 3) + "****" + telNum.substring(7);
            mView.setCurrentTelText(nowTel);
        }
    }

    private void checkBindEnable(String code, String input_phone) {
        // The bind button is enabled only when both values are non-blank; a null code counts as
        // blank.
        if (StringUtils.isBlank(input_phone) || StringUtils.isBlank(code)) {
            mView.setBindBtnEnable(false);
        } else {
            mView.setBindBtnEnable(true);
        }
    }

}
