/*
 * Runs the screen for resetting the account password with a phone number, a verification code and
 * a new password typed twice, acting as the passive view for ChangePwd2Presenter. Text watchers on
 * the phone field and both password fields call checkInputText, which switches the submit button
 * on or off through setBtnEnabled. The get-code button asks the presenter to send a code. The
 * submit button calls modifyPassword, which reads the fields back through the getters and then
 * drives focus, toasts, the countdown and the final logout dialog. The isOut extra, read in
 * initData, decides whether leaving with Back also logs the account out.
 */
package com.calvitia.ecar.module.changepwd2;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.CountDownTimerUtils;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.view.EcarDialog;

import org.apache.commons.lang3.StringUtils;

public class ChangePwd2Activity extends BaseActivity<ChangePwd2Presenter> implements ChangePwd2Contract.View {

    @BindView(R.id.et_tel)
    EditText et_tel;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.btn_getcode)
    TextView btn_getcode;

    @BindView(R.id.edit_newpassword)
    EditText editNewpassword;

    @BindView(R.id.edit_rpnewpassword)
    EditText editRpnewpassword;

    @BindView(R.id.btn_modify_password)
    TextView btnModifyPassword;

    private boolean isOut;

    /**
     * Opens this screen with isOut stored under the "isOut" extra key; initData reads the same key
     * back, so the two strings must stay identical.
     */
    public static void inTo(Activity activity, boolean isOut) {
        Intent intent = new Intent(activity, ChangePwd2Activity.class);
        intent.putExtra("isOut", isOut);
        activity.startActivity(intent);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_changepwd2;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    /**
     * The view binding attaches this to the submit button. It hands off to the presenter's full
     * validation and submit, which may end with only a toast if a check fails.
     */
    public void onClick(View v) {
        mPresenter.modifyPassword();
    }

    /**
     * Submit starts disabled because nothing has been typed yet. The phone field is prefilled with
     * the logged-in account's login name.
     */
    @Override
    protected void initView() {
        ErrorMsg.showMsg();
        setBtnEnabled(false);
        setTel(AccountManager.getAccount().getLoginname());
    }

    /**
     * A disabled button is also drawn at 40% opacity so its state is visible; enabling it restores
     * full opacity.
     */
    @Override
    public void setBtnEnabled(boolean b) {
        btnModifyPassword.setEnabled(b);
        if (b) {
            btnModifyPassword.setAlpha(1f);
        } else {
            btnModifyPassword.setAlpha(0.4f);
        }
    }

    /**
     * Only the get-code button is routed here. After the code is requested, focus moves to the
     * code field so the user can type the code when it arrives.
     */
    @OnClick({R.id.btn_getcode})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                mPresenter.getCode();
                requestFocus(et_code);
                break;
        }
    }

    @Override
    public String getTel() {
        return et_tel.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return editNewpassword.getText().toString();
    }

    @Override
    public String getRpnNewPassword() {
        return editRpnewpassword.getText().toString();
    }

    /**
     * Blank input, meaning null, empty or spaces only, clears the field instead of writing the
     * value.
     */
    @Override
    public void setNewPassword(String newPassword) {
        editNewpassword.setText(StringUtils.isBlank(newPassword) ? "" : newPassword);
    }

    @Override
    public void setRpnNewPassword(String newPassword) {
        editRpnewpassword.setText(StringUtils.isBlank(newPassword) ? "" : newPassword);
    }

    /**
     * Maps the presenter's FOCUS_IN_* constants to a field, then moves focus there and opens the
     * keyboard. FOCUS_IN_OLD_PASSWORD targets the phone field. Any other value does nothing.
     */
    @Override
    public void setFocusInView(int viewType) {
        switch (viewType) {
            case ChangePwd2Presenter.FOCUS_IN_NEW_PASSWORD:
                requestFocus(editNewpassword);
                InputMethodUtils.showSoftInput(editNewpassword);
                break;
            case ChangePwd2Presenter.FOCUS_IN_OLD_PASSWORD:
                requestFocus(et_tel);
                InputMethodUtils.showSoftInput(et_tel);
                break;
            case ChangePwd2Presenter.FOCUS_IN_RPN_NEW_PASSWORD:
                requestFocus(editRpnewpassword);
                InputMethodUtils.showSoftInput(editRpnewpassword);
                break;
            case ChangePwd2Presenter.FOCUS_IN_CODE:
                requestFocus(et_code);
                InputMethodUtils.showSoftInput(et_code);
                break;
        }
    }

    @Override
    public void setTel(String tel) {
        et_tel.setText(StringUtils.isBlank(tel) ? "" : tel);
    }

    /**
     * Called after a successful change. It shows a one-text, one-button dialog saying the password
     * was changed and the user must log in again. Pressing the button dismisses the dialog first
     * and then logs out through AccountManager.
     */
    @Override
    public void showOutLogin() {
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("密码修改成功，请重新登录")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {

                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                        AccountManager.outLogin();
                    }

                }).show();
    }

    @Override
    public String getCode() {
        return et_code.getText().toString();
    }

    /**
     * Starts a countdown on the get-code button. The presenter passes 120000 as the total and this
     * method passes 1000 as the step, so in milliseconds that is 120 one-second ticks.
     */
    @Override
    public void startCountDown(int time) {
        new CountDownTimerUtils(btn_getcode, time, 1000).start();
    }

    @Override
    protected void initData() {
        // Defaults to false when the screen is opened without the extra, so Back then only closes
        // the screen.
        isOut = getIntent().getBooleanExtra("isOut", false);
    }

    /**
     * Normal back handling runs first. When the screen was opened with isOut true, leaving this
     * way also logs the account out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isOut) {
            AccountManager.outLogin();
        }
    }

    /**
     * The phone field and both password fields share the same after-text hook, so any edit
     * re-checks whether submit can be enabled. The code field has no watcher, so its contents
     * never affect the button.
     */
    @Override
    protected void initListener() {
        et_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkInputText();
            }
        });

        editNewpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkInputText();
            }
        });

        editRpnewpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkInputText();
            }
        });
    }
}
