/*
 * A signed-in user enters the current password, a new one and its repeat on this screen, which
 * acts as the passive view for ChangePwdPresenter. Text watchers on the three fields reject
 * non-alphanumeric input at once and ask the presenter to recompute whether the submit button is
 * enabled. The click hands off to the presenter, which reads the fields back through the getters
 * and drives focus, clearing and dialogs through the setters. The isOut extra passed by inTo
 * decides whether leaving with Back also logs the account out.
 */
package com.calvitia.ecar.module.changepwd;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.view.EcarDialog;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements ChangePwdContract.View {


    EditText editOldpassword;
    EditText editNewpassword;
    EditText editRpnewpassword;
    TextView btnModifyPassword;

    /**
     * Read in initData from the launch intent, defaulting to false; when true, pressing Back also
     * logs out.
     */
    private boolean isOut;
    /**
     * Compiled once and used by checkInput; the anchors make find() require the whole text to be
     * ASCII letters and digits, so "ab1" passes and "ab_1" fails.
     */
    private Pattern pattern;

    public ChangePwdActivity(){
        this.pattern = Pattern.compile("^[A-Za-z0-9]+$");
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_changepwd;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }


    /**
     * Submit handler; all validation and the network request happen in the presenter's
     * modifyPassword.
     */
    public void onClick(View view){
        mPresenter.modifyPassword();
    }

    @Override
    protected void initView() {
        ErrorMsg.showMsg();
        // The button starts dimmed and disabled; checkInputText re-enables it only once all three
        // fields hold text.
        setBtnEnabled(false);
    }

    @Override
    public void setBtnEnabled(boolean isEnable) {
        btnModifyPassword.setEnabled(isEnable);
        // Alpha mirrors the enabled state, so a disabled button is drawn at 40% opacity.
        if(isEnable) {
            btnModifyPassword.setAlpha(1f);
        }else{
            btnModifyPassword.setAlpha(0.4f);
        }
    }

    @Override
    public String getOldPassword() {
        return editOldpassword.getText().toString();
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
        // Null, empty or whitespace-only input all become an empty field.
        editNewpassword.setText(StringUtils.isBlank(newPassword)?"":newPassword);
    }

    @Override
    public void setRpnNewPassword(String newPassword) {
        editRpnewpassword.setText(StringUtils.isBlank(newPassword)?"":newPassword);
    }

    @Override
    public void setFocusInView(int viewType) {

        // Each presenter focus constant moves focus to its field and opens the soft keyboard
        // there; any other value does nothing.
        switch (viewType){
            case ChangePwdPresenter.FOCUS_IN_OLD_PASSWORD:
                requestFocus(editOldpassword);
                InputMethodUtils.showSoftInput(editOldpassword);
                break;
            case ChangePwdPresenter.FOCUS_IN_NEW_PASSWORD:
                requestFocus(editNewpassword);
                InputMethodUtils.showSoftInput(editNewpassword);
                break;
            case ChangePwdPresenter.FOCUS_IN_RPN_NEW_PASSWORD:
                requestFocus(editRpnewpassword);
                InputMethodUtils.showSoftInput(editRpnewpassword);
                break;
            default:
                break;
        }
    }

    @Override
    public void setOldPassword(String oldPassword) {
        editOldpassword.setText(StringUtils.isBlank(oldPassword)?"":oldPassword);
    }

    @Override
    public void showOutLogin() {
        // Shown after a successful change: a single-button dialog whose button closes it and logs
        // the account out, so the user must sign in again.
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("密码修改成功，请重新登录")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View v) {
                        ecarDialog.dismiss();
                        AccountManager.outLogin();
                    }
                }).show();
    }

    @Override
    protected void initData() {
        isOut = getIntent().getBooleanExtra("isOut", false);
    }

    /**
     * Launch helper; isOut travels as an intent extra that initData reads back under the same key.
     */
    public static void inTo(Activity activity, boolean isOut){
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        intent.putExtra("isOut", isOut);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Logout runs after the default back handling, and only for launches with isOut true.
        super.onBackPressed();
        if(isOut) {
            AccountManager.outLogin();
        }
    }

    @Override
    protected void initListener() {
        // All three watchers share one flow: after every edit checkInput screens the text, and
        // only accepted text triggers the presenter's button-state check.
        editOldpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable s) {
                if(checkInput(s.toString(),editOldpassword)){
                    mPresenter.checkInputText();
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
                if(checkInput(s.toString(),editNewpassword)){
                    mPresenter.checkInputText();
                }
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
                if(checkInput(s.toString(),editRpnewpassword)){
                    mPresenter.checkInputText();
                }
            }
        });
    }


    /**
     * Blank text is accepted so that emptying a field is allowed. Text with any other character,
     * such as "abc!", is wiped and a failure toast shown. The setText("") call re-enters the same
     * watcher with empty text, which passes, so the button state is still refreshed.
     */
    private boolean checkInput(String s,EditText editText){
        if(!StringUtils.isBlank(s)) {
            if (!pattern.matcher(s).find()) {
                editText.setText("");
                showToast("密码只能输入英文字母及数字，请重新输入！", R.mipmap.icon_fail);
                return false;
            }
        }
        return true;
    }
}
