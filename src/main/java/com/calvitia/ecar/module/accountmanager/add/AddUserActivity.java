/*
 * A form screen for adding a user, or for editing the one passed in through into, with fields for
 * phone, name, ID number and a validity period. The presenter picks the mode in initData and
 * pushes title, button text and field values through the View setters. On confirm it reads the
 * values back through the getters. The period comes from a picker dialog that writes its chosen
 * label into the date field.
 */
package com.calvitia.ecar.module.accountmanager.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ColorSelectAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.view.ClearEdittext;
import com.calvitia.ecar.view.recyclerview.ColorSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class AddUserActivity extends BaseActivity<AddUserPresenter> implements AddUserContract.View {

    @BindView(R.id.ce_inputPhone)
    ClearEdittext ce_inputPhone;
    @BindView(R.id.ce_inputName)
    ClearEdittext ce_inputName;
    @BindView(R.id.ce_inputIdcard)
    ClearEdittext ce_inputIdcard;
    @BindView(R.id.ce_inputDate)
    ClearEdittext ce_inputDate;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.view_inputDate)
    View view_inputDate;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_add_user;
    }

    /**
     * Hands this screen to the presenter as its view, and every presenter call on mView depends on
     * this.
     */
    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Mode setup and prefill happen here, so they rely on the intent extra that into set.
     */
    @Override
    protected void initData() {
        mPresenter.initData();
    }

    /**
     * ButterKnife wires this method to the back icon, the confirm button and view_inputDate, and a
     * tap on view_inputDate opens the period picker.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.view_inputDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_inputDate:
                showColorSelectDialog();
                break;
            case R.id.tv_confirm:
                mPresenter.confirm();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The item callback captures the same colorList that setData receives, so the tapped position
     * indexes the label shown. Choosing an item writes that label into ce_inputDate and closes the
     * dialog.
     */
    private void showColorSelectDialog() {
        List<ColorEntity> colorList = getData();
        ColorSelectDialog colorSelectDialog = new ColorSelectDialog(getMyActivity(), "请选择有效日期");
        colorSelectDialog.setData(colorList, new ColorSelectAdapter.onItemClickLisener() {
            @Override
            public void onItemClick(int position) {
                String color_name = colorList.get(position).getColor_name();
                ce_inputDate.setText(color_name);
                colorSelectDialog.dismiss();
            }
        });
        colorSelectDialog.show();
    }

    /**
     * The three period options reuse ColorEntity, with the label as the name. The presenter later
     * keeps only the digits, so "12个月" is sent as "12".
     */
    private List<ColorEntity> getData() {
        List<ColorEntity> list = new ArrayList<>();
        list.add(new ColorEntity("#00000000", "3个月"));
        list.add(new ColorEntity("#00000000", "6个月"));
        list.add(new ColorEntity("#00000000", "12个月"));
        return list;
    }

    /**
     * Passing null opens add mode and passing a UserInfo opens edit mode. The presenter reads the
     * value back with getSerializableExtra.
     */
    public static void into(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, AddUserActivity.class);
        intent.putExtra("userInfo", userInfo);
        activity.startActivity(intent);
    }

    @Override
    public void setTitle(String text) {
        tv_title.setText(text);
    }

    /**
     * Only the date input is hidden here, which happens in edit mode, where no period is sent.
     */
    @Override
    public void setSelectDateVisible(int visible) {
        ce_inputDate.setVisibility(visible);
    }

    @Override
    public void setPhone(String phone) {
        ce_inputPhone.setText(phone);
    }

    @Override
    public void setName(String name) {
        ce_inputName.setText(name);
    }

    @Override
    public void setIdcard(String idcard) {
        ce_inputIdcard.setText(idcard);
    }

    @Override
    public String getTel() {
        return ce_inputPhone.getText();
    }

    @Override
    public String getName() {
        return ce_inputName.getText();
    }

    @Override
    public String getIdcard() {
        return ce_inputIdcard.getText();
    }

    @Override
    public String getDate() {
        return ce_inputDate.getText();
    }

    @Override
    public void setBtnTxt(String text) {
        tv_confirm.setText(text);
    }

    /**
     * Only the phone field is toggled, and the presenter disables it when an admin is being
     * edited.
     */
    @Override
    public void setEnable(boolean enable) {
        ce_inputPhone.setEnabled(enable);
    }

    @Override
    protected boolean getFullFlag() {
        return false;
    }
}
