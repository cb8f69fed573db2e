/*
 * Screen for rebinding the account to a new mobile number. It shows the masked current number,
 * takes a new number and an SMS code, and asks for the storage permissions when it opens. Text
 * watchers on both fields and the click handler forward every edit and tap to
 * ChangePhonePresenter. The presenter calls back through the View methods below to toggle the two
 * buttons, start the resend countdown, fill the phone field and show the success dialog. A contact
 * link opens a dialog that can dial the hotline once the call permission is granted.
 */
package com.calvitia.ecar.module.changephone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.utils.CountDownTimerUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.EcarDialog;

public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements ChangePhoneContract.View {

    @BindView(R.id.btn_getcode)
    TextView btn_getcode;
    @BindView(R.id.bind_tv)
    TextView bind_tv;
    @BindView(R.id.current_tel)
    TextView current_tel;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.code)
    EditText code_edit;
    /**
     * Created anew on each startCountDown call; it drives the countdown shown on btn_getcode.
     */
    private CountDownTimerUtils countDownTimerUtils;


    @Override
    protected Integer getContentId() {
        return R.layout.activity_changemobile;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // The get-code button stays disabled until checkPhoneFormat sees a valid mobile number in
        // phone_et.
        btn_getcode.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Shows any queued error messages before the current number is filled in.
        ErrorMsg.showMsg();
        mPresenter.setCurrentTel();
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When both storage permissions are already held nothing more happens; otherwise the
        // screen closes whether they are granted or denied, so the user has to open it again.
        if (!PermissionsUtils.isGrantedAll(ChangePhoneActivity.this, permissions)) {
            PermissionsUtils.requestPermission(getMyActivity(), "系统需要储存权限，用于修改储存的手机号。", new PermissionCallback() {
                @Override
                public void onGranted() {
                    showToast("权限获取成功，请稍后重试", R.mipmap.icon_success);
                    // Finishing is delayed 1500 ms so the success toast can be seen before the
                    // screen closes.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                finish();
                            }
                        }
                    }, 1500);
                }

                @Override
                public void onDenied() {
                    super.onDenied();
                    finish();
                }
            }, permissions);
        }
    }

    @Override
    protected void initListener() {
        // Only afterTextChanged does work: each edit of the code field lets the presenter decide
        // whether the bind button is enabled.
        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.onTextChanged(s);
            }
        });

        // Each edit of the phone field rechecks its format, which toggles both buttons and may
        // show a format toast.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkPhoneFormat(s);
            }
        });
    }

    /**
     * All three views route here; btn_getcode and bind_tv are also bound as fields, while
     * contact_tv only has a click listener.
     */
    @OnClick({R.id.btn_getcode, R.id.bind_tv, R.id.contact_tv})
    public void butterKnifeOnClick(View v) {
        switch (v.getId()) {
            case R.id.contact_tv:
                showContactDialog();
                break;
            case R.id.btn_getcode:
                mPresenter.getCode();
                // Focus moves to the code field right away, before the server has replied to the
                // code request.
                requestFocus(code_edit);
                break;
            case R.id.bind_tv:
                mPresenter.checkCode();
                break;
            default:
        }
    }

    /**
     * Builds a two-button dialog; the first setBtnListener call serves the first button and the
     * second serves the other one, so the order of the two calls matters.
     */
    private void showContactDialog() {
        new EcarDialog(ChangePhoneActivity.this)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("示例应用客服热线")
                .setTextSecond(AppConfig.CONTACT_PHONE)
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnListener((dialog, v) -> {
                    // The call is placed from onGranted only, after the first button is pressed.
                    PermissionsUtils.requestPermission(getMyActivity(), "系统需要拨打电话权限,用以拨打客服热线。", new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Hyphens are removed so the tel: URI holds only the number, e.g.
                            // 400-000-0000 becomes 4000000000.
                            String phone = AppConfig.CONTACT_PHONE.replace("-", "");
                            Log.e("客服电话", phone);
                            Uri data = Uri.parse("tel:" + phone);
                            Intent intent = new Intent();
                            // ACTION_CALL dials at once instead of opening the dialer, which is
                            // why CALL_PHONE is requested first.
                            intent.setAction("android.intent.action.CALL");
                            intent.setData(data);
                            ChangePhoneActivity.this.startActivity(intent);
                        }
                    }, Manifest.permission.CALL_PHONE);
                    // The dialog is dismissed right after the request is made, without waiting for
                    // the permission result.
                    dialog.dismiss();
                })
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                }).show();
    }


    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void inTo(Activity activity) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getPhone() {
        // Trimmed, so spaces around the typed number are neither compared nor sent.
        return phone_et.getText().toString().trim();
    }

    @Override
    public void setPhone(String phone) {
        phone_et.setText(phone);
    }

    @Override
    public void startCountDown(int time) {
        // time is in milliseconds and the tick is one second; the presenter passes 120000, giving
        // 120 ticks.
        countDownTimerUtils = new CountDownTimerUtils(btn_getcode, time, 1000);
        countDownTimerUtils.start();
    }

    @Override
    public String getCode() {
        return code_edit.getText().toString().trim();
    }

    @Override
    public void setBindBtnEnable(boolean isEnable) {
        // Both enabled and clickable are set, and alpha 0.4 dims the button while it is off so the
        // state is visible.
        bind_tv.setEnabled(isEnable);
        bind_tv.setClickable(isEnable);
        if (isEnable) {
            bind_tv.setAlpha(1);
        } else {
            bind_tv.setAlpha(0.4f);
        }
    }

    @Override
    public void setGetCodeBtnEnable(boolean enable) {
        btn_getcode.setEnabled(enable);
    }

    @Override
    public void setCurrentTelText(String tel) {
        // tel is either the masked number from the presenter or an error sentence when the stored
        // number can't be read.
        current_tel.setText("当前认证手机：" + tel);
    }

    @Override
    public void goToHomePager() {
        // One-button success dialog; tapping the button dismisses it and moves to MainActivity.
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("您已成功换绑")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                    MainActivity.goTo(activity);
                })
                .show();
    }
}
