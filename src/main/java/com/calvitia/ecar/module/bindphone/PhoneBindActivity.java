/*
 * Lets the user enter a phone number and a verification code, request the code, and bind the
 * number, while the presenter switches the buttons on and off and runs the requests. Both buttons
 * start disabled, and the text watchers forward every finished edit to the presenter, which
 * decides when to enable them. When its data is initialised, the screen also tries to show a
 * floating window. If the permission is missing, it asks through a dialog and checks the result
 * again in onActivityResult, or in onStart when the request was made on EMUI. A successful bind
 * ends in a dialog that leads to the main screen.
 */
package com.calvitia.ecar.module.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.manager.FloatingWindowManager;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.utils.CountDownTimerUtils;
import com.calvitia.ecar.utils.app.RomUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.EcarDialog;

public class PhoneBindActivity extends BaseActivity<PhoneBindPresenter> implements PhoneBindContract.View {

    TextView bind_tv;
    TextView btn_getcode;
    EditText code_edit;
    EditText phone_et;

    /**
     * Kept in a field so that onDestroy can cancel the countdown on the get-code button.
     */
    private CountDownTimerUtils countDownTimerUtils;
    // 在华为系统上请求悬浮窗权限后，回到页面时需要再检查一次权限
    private boolean mIsHuaWeiRequestingPermission = false;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_bindmobile;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Both buttons stay off until the presenter enables them from the text watchers.
        bind_tv.setEnabled(false);
        btn_getcode.setEnabled(false);
    }

    @Override
    protected void initData() {
        showFloatingWindowOrRequestPermission();
    }

    /**
     * 检查悬浮窗权限，没有权限则弹出对话窗，点击对话窗则请求权限.
     */
    public void showFloatingWindowOrRequestPermission() {
        // With permission already granted, the window is created at once; otherwise a two-button
        // dialog offers to request it.
        FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();

        if (floatingWindowManager.hasPermission(this)) {
            floatingWindowManager.create(this);

        } else {
            new EcarDialog(this)
                    .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                    .setTextFirst(getString(R.string.floating_window_permission_hint))
                    .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                    .setBtnName(new String[]{getString(R.string.launch_now), getString(R.string.do_it_later)})
                    .setBtnListener(new EcarDialog.OnClickBtnListener() {
                        @Override
                        public void onClick(EcarDialog ecarDialog, View view) {
                            // On EMUI the flag is set so that onStart checks the permission again
                            // when the user comes back, in addition to onActivityResult.
                            if (RomUtils.isEmui()) {
                                mIsHuaWeiRequestingPermission = true;
                            }
                            Injector.provideFloatingWindowManager().requestPermission(PhoneBindActivity.this);
                            ecarDialog.dismiss();
                        }
                    })
                    .setBtnListener(new EcarDialog.OnClickBtnListener() {
                        @Override
                        public void onClick(EcarDialog ecarDialog, View view) {
                            // This second listener is registered after the first, in the same
                            // order as the button names, and only closes the dialog.
                            ecarDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, but does work only while a permission request made on EMUI is
        // pending.
        checkFloatingWindowPermissionForHuaWei();
    }

    /**
     * 华为手机悬浮窗权限处理
     */
    private void checkFloatingWindowPermissionForHuaWei() {
        if (mIsHuaWeiRequestingPermission) {
            FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();
            if (floatingWindowManager.hasPermission(this)) {
                floatingWindowManager.create(this);
            }
            // The flag is cleared whether or not permission was granted, so each request is
            // checked only once here.
            mIsHuaWeiRequestingPermission = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the floating-window request code is handled here; every other result goes to the
        // base class.
        if (requestCode == FloatingWindowManager.REQUEST_CODE_PERMISSION) {
            FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();
            if (floatingWindowManager.hasPermission(this)) {
                floatingWindowManager.create(this);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initListener() {
        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the finished edit is used: the presenter reads both fields and decides
                // whether binding can be enabled.
                mPresenter.onTextChanged(s);
            }
        });
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each phone edit rechecks the number's format, which controls the get-code
                // button.
                mPresenter.checkPhoneFormat(s);
            }
        });
    }

    /**
     * Dispatches clicks by view id; ids without a case are ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bind_tv:
                mPresenter.checkCode();
                break;
            case R.id.btn_getcode:
                mPresenter.getCode();
                // The code field is passed to requestFocus as soon as the code request starts,
                // without waiting for the response.
                requestFocus(code_edit);
                break;
            case R.id.contact_tv:
                showContactDialog();
                break;
        }
    }

    private void showContactDialog() {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("车e估客服热线")
                .setTextSecond(AppConfig.CONTACT_PHONE)
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnListener((dialog, view) -> {
                    // The call starts only from onGranted, while the dialog is dismissed right
                    // after the request, whatever its outcome.
                    PermissionsUtils.requestPermission(getMyActivity(), "系统需要拨打电话权限,用以拨打客服热线。", new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Hyphens are removed before the tel: URI is built, so 400-123-4567
                            // becomes tel:4001234567.
                            String phone = AppConfig.CONTACT_PHONE.replace("-", "");
                            Log.e("客服电话", phone);
                            Uri uri = Uri.parse("tel:" + phone);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }, "android.permission.CALL_PHONE");
                    dialog.dismiss();
                })
                .setBtnListener((dialog, view) -> dialog.dismiss())
                .show();
    }


    @Override
    public String getCode() {
        // Trimmed, so a field holding only spaces counts as empty in the presenter's checks.
        return code_edit.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phone_et.getText().toString().trim();
    }

    @Override
    public void setBindBtnEnable(boolean b) {
        bind_tv.setEnabled(b);
        bind_tv.setClickable(b);
    }

    @Override
    public void setGetCodeBtnEnable(boolean b) {
        btn_getcode.setEnabled(b);
    }

    @Override
    public void startCountDown(int time) {
        // Each call replaces the stored timer. The presenter passes 1000*60*2 = 120000, and
        // onDestroy cancels whichever timer is current.
        countDownTimerUtils = new CountDownTimerUtils(btn_getcode, time, 1000);
        countDownTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here ends any running countdown along with the screen.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPhone(String phone) {
        // setText fires the phone watcher, so clearing the field also reruns the format check.
        phone_et.setText(phone);
    }

    @Override
    public void goToHomePager() {
        // MainActivity opens only after the user confirms this one-button success dialog.
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("认证成功")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                        MainActivity.goTo(activity);
                    }
                })
                .show();
    }

    public static void inTo(Activity activity) {
        Intent intent = new Intent(activity, PhoneBindActivity.class);
        activity.startActivity(intent);
    }
}
