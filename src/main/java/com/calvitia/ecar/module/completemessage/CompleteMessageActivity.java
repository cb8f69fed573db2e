/*
 * Screen that lets the user fill in the owner name, phone and ID text of a saved car order, shows
 * a countdown to the order's expiry, and leaves each decision to CompleteMessagePresenter through
 * the CompleteMessageContract.View methods it implements. The presenter loads the order by the
 * "GID" extra that into() puts on the intent. It shows or hides and pre-fills the field groups,
 * and reads the fields back when Next is tapped. Back, the title bar's left icon and the end of
 * the countdown each lead either to a dialog or to closing the screen. The name field accepts only
 * characters in U+4E00–U+9FA5, at most 30 of them.
 */
package com.calvitia.ecar.module.completemessage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.Group;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.utils.app.DownUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

/***
 * 完善信息
 */
public class CompleteMessageActivity extends BaseActivity<CompleteMessagePresenter> implements CompleteMessageContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tvEditTime_complete)
    TextView tvEditTimeComplete;
    @BindView(R.id.tvName_complete)
    EditText tvNameComplete;
    @BindView(R.id.tvPhone_complete)
    EditText tvPhoneComplete;
    @BindView(R.id.tvID_complete)
    EditText tvIDComplete;
    @BindView(R.id.cb_complete)
    CheckBox cbComplete;
    @BindView(R.id.tvBlacName_comlete)
    TextView tvBlacNameComlete;
    @BindView(R.id.group_name)
    Group groupName;
    @BindView(R.id.group_phone)
    Group groupPhone;
    @BindView(R.id.group_idCode)
    Group groupIdCode;


    @Override
    protected Integer getContentId() {
        return R.layout.activity_completemessage;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        //CheckBox添加图标
        Drawable drawableTop = getResources().getDrawable(R.drawable.selector_checkbox_bg);
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // first to a square whose sides come from the qb_px_16 dimension.
        drawableTop.setBounds(0, 0, (int) getResources().getDimension(R.dimen.qb_px_16), (int) getResources().getDimension(R.dimen.qb_px_16));
        cbComplete.setCompoundDrawables(drawableTop, null, null, null);

        // The left icon goes through the same presenter call as Back, so both ways out act the
        // same.
        titleBar.setLeftIconListener(listener);
        mPresenter.initView();
        //初始化EditText  限制输入数量  限制输入内容
        initEditText();
    }

    private void initEditText() {
        //限制输入文字
        initNameText();
    }

    /**
     * Rejects a whole insertion if any one of its characters is outside the allowed range.
     * Returning "" drops the typed or pasted text, and null keeps it unchanged. Pasting "张a"
     * inserts nothing. Only the new text is checked, not dest. Filters also run on setText, so a
     * stored name such as "Li 张" is shown as empty.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!isChinese(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    private void initNameText() {
        // The character filter runs first and LengthFilter(30) then caps the result at 30
        // characters.
        tvNameComplete.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(30)});
    }

    /**
     * A one-character string passed through stringFilter1 stays unchanged if the character is in
     * range and becomes empty otherwise, so non-blank means in range: '张' gives "张" and true, 'a'
     * gives "" and false.
     */
    public static boolean isChinese(char c) {
        return !StringUtils.isBlank(stringFilter1("" + c));
    }

    /**
     * 只允许中文
     */
    public static String stringFilter1(String str) throws PatternSyntaxException {
        // Matches any single character outside the range, so replaceAll deletes every such
        // character: "a张b" becomes "张".
        String regEx = "[^\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @OnClick({R.id.tvBlacName_comlete, R.id.tvNext_complete, R.id.tvitem5_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBlacName_comlete:
                mPresenter.checkWeb();
                break;
            case R.id.tvNext_complete:
                // The presenter saves the fields and asks for permissions first. The earlier input
                // screen is then closed at once, whatever the permission answer.
                mPresenter.onNextStep();
                AppManager.finishActivity(InputBaseInfoActivity.class);
                break;
            case R.id.tvitem5_complete:
                // Tapping this item toggles the checkbox, so the row acts as part of it.
                cbComplete.setChecked(!cbComplete.isChecked());
                break;
        }
    }

    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            mPresenter.showOverTimeDialog();
        }
    };


    /**
     * The presenter reads "entrance" with a default of 0, and 0 selects the saved-order dialog
     * when leaving.
     */
    public static void into(Activity activity, String Gid, int entrance) {
        Intent intent = new Intent(activity, CompleteMessageActivity.class);
        intent.putExtra("GID", Gid);
        intent.putExtra("entrance", entrance);
        activity.startActivity(intent);
    }


    @Override
    public String getName() {
        return tvNameComplete.getText().toString();
    }

    @Override
    public String getPhone() {
        return tvPhoneComplete.getText().toString();
    }

    @Override
    public String getIdCode() {
        return tvIDComplete.getText().toString();
    }

    @Override
    public boolean getChecked() {
        return cbComplete.isChecked();
    }

    @Override
    public void setNameVisible(boolean visible) {
        groupName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneVisible(Boolean visible) {
        groupPhone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void seticode(boolean visible) {
        groupIdCode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLinkVisible(int visible) {
    }

    @Override
    public void startCountDown(long time) {
        // The presenter passes the order's end time minus the current time, and when the countdown
        // completes the expired dialog is shown.
        DownUtils.startDownCount(tvEditTimeComplete, time, new DownUtils.CountDownListener() {
            @Override
            public void complete() {
                showOverTime();
            }
        });
    }

    @Override
    public void requestPic() {
        // onGranted is the only path to intoPic, and this method does nothing when permission is
        // denied.
        PermissionsUtils.requestPermission(getMyActivity(),
                "系统需要拍摄权限，用于拍摄照片，否则将无法继续", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        mPresenter.intoPic();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ticks the blacklist checkbox only when request code 4369 returns RESULT_OK, and ignores
        // every other result.
        if (requestCode == 4369 && resultCode == RESULT_OK) {
            cbComplete.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether a dialog appears or the
        // screen closes.
        mPresenter.showOverTimeDialog();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void checkWeb(String url, String title) {
        MessageWebActivity.into(this, url, title);
    }

    @Override
    public void setName(String name) {
        tvNameComplete.setText(name);
    }

    @Override
    public void setPhone(String phone) {
        tvPhoneComplete.setText(phone);
    }

    @Override
    public void setCarNo(String carNo) {
        // The car number from the order fills the ID field, the same field that getIdCode reads
        // back.
        tvIDComplete.setText(carNo);
    }

    @Override
    public void checkBox(boolean b) {
        cbComplete.setChecked(b);
    }

    @Override
    public void showOverTimeDialog(String time) {
        // time is inserted into the text as a number of days. OK closes this screen and
        // InputBaseInfoActivity together.
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("该订单已保存至“编辑订单”功能中，您可在" + time + "天内继续编辑该单")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View v) {
                        dialog.dismiss();
                        AppManager.finishActivity(InputBaseInfoActivity.class);
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    public void setLinkBtn(String blackListLink) {
        tvBlacNameComlete.setText(Html.fromHtml(
                "<u>" + "《" + blackListLink + "》" + "<u/>"));

    }

    /**
     * Unlike showOverTimeDialog, this closes only this screen and gives the button no name.
     */
    private void showOverTime() {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("该订单已过期，请重新创建")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View v) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }
}
