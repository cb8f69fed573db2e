/*
 * Hosts the forgot-password screen. ButterKnife binds the phone field, code field, both password
 * fields and two buttons. Each user action is forwarded to ForgetPasswordPresenter, which reads
 * the fields back through the getters and drives the screen through the setters. Text watchers on
 * the phone field and both password fields ask the presenter to recheck input after every edit,
 * which keeps the submit button's enabled state current. The phone watcher also enables the
 * get-code button only at exactly 11 characters, and a successful change ends in a one-button
 * dialog that closes the screen.
 */
package com.calvitia.ecar.module.forgetpassword;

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
import com.calvitia.ecar.utils.CountDownTimerUtils;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.view.EcarDialog;

import org.apache.commons.lang3.StringUtils;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.View {

    @Override
    protected Integer getContentId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initPresenter() {
        // Gives the presenter this view so that its other methods can read and write the screen
        // through mView.
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        ErrorMsg.showMsg();
        // The submit button starts disabled and dimmed until checkInputText finds the phone field
        // and both password fields non-empty.
        setBtnEnabled(false);
    }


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

    /**
     * Enabled state and opacity change together, so a disabled button also looks faded: alpha is
     * 1.0 when enabled and 0.4 when disabled.
     */
    @Override
    public void setBtnEnabled(boolean isEnable) {
        btnModifyPassword.setEnabled(isEnable);
        if (isEnable) {
            btnModifyPassword.setAlpha(1f);
        } else {
            btnModifyPassword.setAlpha(0.4f);
        }
    }

    @OnClick({R.id.btn_getcode, R.id.btn_modify_password})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_modify_password:
                mPresenter.modifyPassword();
                break;
            case R.id.btn_getcode:
                mPresenter.getCode();
                // Focus moves to the code field at once, while the code request may still be
                // running. On success the presenter focuses this field again; on error it moves
                // focus back to the phone field.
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

    @Override
    public void setNewPassword(String newPassword) {
        // Null or whitespace-only text clears the field, so the presenter's setNewPassword("")
        // empties it.
        editNewpassword.setText(StringUtils.isBlank(newPassword) ? "" : newPassword);
    }

    @Override
    public void setRpnNewPassword(String newPassword) {
        editRpnewpassword.setText(StringUtils.isBlank(newPassword) ? "" : newPassword);
    }

    @Override
    public void setFocusInView(int viewType) {
        // viewType is one of the presenter's FOCUS_IN_* constants, and any other value is ignored.
        // Each case focuses the field and opens the soft keyboard on it.
        switch (viewType) {
            case ForgetPasswordPresenter.FOCUS_IN_TEL:
                requestFocus(et_tel);
                InputMethodUtils.showSoftInput(et_tel);
                break;
            case ForgetPasswordPresenter.FOCUS_IN_NEW_PASSWORD:
                requestFocus(editNewpassword);
                InputMethodUtils.showSoftInput(editNewpassword);
                break;
            case ForgetPasswordPresenter.FOCUS_IN_RPN_NEW_PASSWORD:
                requestFocus(editRpnewpassword);
                InputMethodUtils.showSoftInput(editRpnewpassword);
                break;
            case ForgetPasswordPresenter.FOCUS_IN_CODE:
                requestFocus(et_code);
                InputMethodUtils.showSoftInput(et_code);
                break;
        }
    }

    @Override
    public void showOutLogin() {
        // Shown after the server accepts the new password. The single button dismisses the dialog
        // and finishes activity, and the text asks the user to log in again.
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE).setTextFirst("密码修改成功，请重新登录")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener((dialog, view) -> {
                    dialog.dismiss();
                    activity.finish();
                }).show();
    }

    @Override
    public String getCode() {
        return et_code.getText().toString();
    }

    @Override
    public void startCountDown(int time) {
        // time is the total in milliseconds, passed on with a 1000 ms step. The presenter passes
        // 60000, which is 60 one-second steps on btn_getcode.
        new CountDownTimerUtils(btn_getcode, time, 1000).start();
    }

    @Override
    public void setGetCodeEnable(boolean flag) {
        btn_getcode.setEnabled(flag);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only the phone field and the two password fields are watched, so edits to the code field
        // do not rerun checkInputText.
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
                // Exactly 11 characters enables the get-code button, and 10 or 12 disable it. The
                // presenter's validate rejects fewer than 11 but not more, so this watcher is the
                // stricter gate for requesting a code.
                if (s != null && s.toString().length() == 11) {
                    btn_getcode.setEnabled(true);
                } else {
                    btn_getcode.setEnabled(false);
                }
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


    /**
     * Static entry point that starts this screen from the given activity with a plain intent and
     * no extras.
     */
    public static void inTo(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
    }


}
