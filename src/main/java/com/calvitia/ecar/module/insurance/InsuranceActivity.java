/*
 * Runs the claim-history lookup screen (出险查询). The user enters a VIN, an engine number, a plate
 * with its province prefix and an area, then searches and pays through a payment dialog. Two
 * custom keyboard helpers replace the system soft keyboard, one for the VIN field and one for the
 * plate field. The activity forwards clicks and dialog choices to the presenter and exposes the
 * form values through getters. The presenter calls back with dialogs, region text and the record
 * count. onResume re-queries pay status and count, and the region picked on RegionActivity returns
 * through onActivityResult with request code 1000.
 */
package com.calvitia.ecar.module.insurance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ProvinceDialogAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.Province;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.maintenance.ExampleActivity;
import com.calvitia.ecar.module.maintenance.PaySucessActivity;
import com.calvitia.ecar.module.maintenancehis.MaintenanceHisActivity;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.utils.KeyboardUtil;
import com.calvitia.ecar.utils.KeyboardUtil2;
import com.calvitia.ecar.utils.LogUtils;
import com.calvitia.ecar.utils.PayUtils;
import com.calvitia.ecar.utils.UpperCaseTransform;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.PayChooseDialog;
import com.calvitia.ecar.view.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class InsuranceActivity extends BaseActivity<InsurancePresenter> implements InsuranceContract.View {
    TitleBar titleBar;
    DiyEditText editTextInputVIn;
    TextView ivTakeInsurance;
    EditText editEngine;
    EditText editLicence;
    TextView editArea;
    TextView tvSearchVinsSearch;
    View root;
    TextView tvProvince;
    private PopupWindow popupWindow;

    /**
     * Replaced by a new dialog on each payCancle call.
     */
    private EcarDialog dialog;//支付取消提示对话框

    //支付选择弹框的监听
    private PayChooseDialog.DialogClicklisenter payClickListener = new PayChooseDialog.DialogClicklisenter() {
        @Override
        public void pay(String money, int payType) {
            mPresenter.pay(payType);
        }
    };
    /**
     * Recreated on every focus change of the VIN field, so it stays null until that field has
     * gained or lost focus once.
     */
    private KeyboardUtil keyboardUtil;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_insurance;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }
    /**
     * Same pattern for the plate field: a new KeyboardUtil2 on each focus change, and null before
     * the first one.
     */
    private KeyboardUtil2 keyboardUtil2;

    @Override
    protected void initView() {
        titleBar.setRightIcon(R.mipmap.icon_history).setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //历史记录
                MaintenanceHisActivity.inTo(activity, 2);
            }
        });
        //隐藏软键盘
        InputMethodUtils.hideSoftInput(editTextInputVIn);
        InputMethodUtils.hideSoftInput(editEngine);
        // The counter shows typed characters out of 17, the standard VIN length. It starts at 0 in
        // a darker colour than the one used once text changes.
        ivTakeInsurance.setText(Html.fromHtml("<font color='#3C3C3C'>0</font>/17"));
        // The engine number is shown in upper case through a transformation method, which changes
        // only the display.
        editEngine.setTransformationMethod(new UpperCaseTransform());
    }


    @Override
    protected void initData() {
        // A null flag counts the same as false: the user is warned that only history can be
        // viewed, but the region list is still loaded.
        if (AccountManager.getAccount().getIs_buybaoxian() == null || !AccountManager.getAccount().getIs_buybaoxian()) {
            showToast("数据维护中，仅支持查看历史查询记录", R.mipmap.icon_fail);
        }
        mPresenter.getRegion();//获取填单城市
    }

    @Override
    protected void initListener() {
        //vin键盘
        editTextInputVIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A fresh helper is built on both gain and loss of focus, so hideKeyboard runs on
                // a new instance rather than on the one that showed the keyboard.
                keyboardUtil = new KeyboardUtil(activity, editTextInputVIn);
                if (hasFocus) {
                    InputMethodUtils.hideSoftInput(editTextInputVIn);
                    try {
                        // setShowSoftInputOnFocus(false) is called through reflection so that
                        // focusing the field does not raise the system keyboard. If the lookup or
                        // the call fails, the stack trace is printed and only the earlier
                        // hideSoftInput is left in effect.
                        Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                        setShowSoftInputOnFocus.setAccessible(false);
                        setShowSoftInputOnFocus.invoke(editTextInputVIn, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    keyboardUtil.showKeyboard();

                } else {
                    keyboardUtil.hideKeyboard();
                }
            }
        });
        editTextInputVIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter follows the field's current length. For example, after 5 characters
                // it reads "5/17" with the count in grey.
                String left = "<font color='#B5B5B5'>" + s.toString().length() + "</font>/17";
                ivTakeInsurance.setText(Html.fromHtml(left));
            }
        });
        //车牌键盘
        editLicence.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                keyboardUtil2 = new KeyboardUtil2(activity, editLicence);
                if (hasFocus) {
                    InputMethodUtils.hideSoftInput(editLicence);
                    try {
                        // Same reflective call as for the VIN field, applied to the plate field.
                        Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                        setShowSoftInputOnFocus.setAccessible(false);
                        setShowSoftInputOnFocus.invoke(editLicence, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    keyboardUtil2.showKeyboard();
                } else {
                    keyboardUtil2.hideKeyboard();
                }
            }
        });
    }

    //出险查询的入口
    public static void inTo(Activity from) {
        from.startActivity(new Intent(from, InsuranceActivity.class));
    }


    /**
     * Dispatches clicks by view id. Opening one custom keyboard first hides the other if it is
     * showing, so both are never visible together.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editText_InputVIn:
                if (keyboardUtil2 != null && keyboardUtil2.isShow()) {
                    keyboardUtil2.hideKeyboard();
                }
                // Uses keyboardUtil without a null check, which relies on the VIN field's focus
                // listener having created it already.
                keyboardUtil.showKeyboard();
                break;
            case R.id.edit_area:
                //列表
                RegionActivity.goInto(this, 1000, mPresenter.getRegionList(), mPresenter.getSelectList());
                break;
            case R.id.edit_licence:
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                keyboardUtil2.showKeyboard();
                break;
            case R.id.tvQuestion_insurance:
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("type", AppConstant.H5Type.INSURANCE);
                startActivity(intent);
                break;
            case R.id.tvSearch_vinsSearch:
                // The same null-or-false gate as initData. Here it returns before the presenter's
                // search is called.
                if (AccountManager.getAccount().getIs_buybaoxian() == null || !AccountManager.getAccount().getIs_buybaoxian()) {
                    showToast("数据维护中，仅支持查看历史查询记录", R.mipmap.icon_fail);
                    return;
                }
                mPresenter.search();
                break;
            case R.id.tvsimple_insurance:
                ExampleActivity.inTo(activity, 1);
                break;
            case R.id.tv_province:
                if (keyboardUtil2 != null && keyboardUtil2.isShow()) {
                    keyboardUtil2.hideKeyboard();
                }
                // Both keyboards are hidden before the province picker opens, so neither covers
                // the popup.
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                mPresenter.provinceProcess();
                break;
        }
    }


    @Override
    public String getVinCode() {
        return editTextInputVIn.getText().toString();
    }


    //显示付款对话框 传入的是钱的金额
    @Override
    public void showPaySelectDialog(float maintenanceprice) {
        // The amount is turned into text by string concatenation. For example, 9.9f becomes "9.9"
        // and 10f becomes "10.0".
        PayChooseDialog payChooseDialog = new PayChooseDialog(activity, maintenanceprice + "", "出险查询");
        payChooseDialog.show();
        payChooseDialog.setDialogClicklisenter(payClickListener);
    }

    @Override
    public void showProvinceDialog(ArrayList<Province> list) {
        View contentView = LayoutInflater.from(getMyActivity()).inflate(R.layout.dialog_province, null, false);
        // A focusable popup that spans the full width and wraps its content height; the last
        // argument makes it take focus.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置焦点
        popupWindow.setFocusable(true);
        //设置可点击
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The outside-touch flag and a background drawable together let a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int height = getWindowManager().getDefaultDisplay().getHeight();
        GridView gv_province_dialog = contentView.findViewById(R.id.gv_province_dialog);
        gv_province_dialog.setAdapter(new ProvinceDialogAdapter(list));
        //设置PopupWindow在父控件的底部显示
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        //设置添加屏幕的背景透明度
        setBackground(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackground(1f);
            }
        });
        gv_province_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the grid position is passed on; the presenter matches it to the list it
                // supplied.
                mPresenter.provinceItemClickProcess(position);
            }
        });
    }

    //设置屏幕的背景透明度
    private void setBackground(float i) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = i;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void setProvince(String str) {
        tvProvince.setText(str);
    }

    @Override
    public void dismissProvinceDialog() {
        // The popup exists only after showProvinceDialog has run, so this can be called safely
        // before then.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void setRegion(String fullName) {
        editArea.setText(fullName);
    }

    @Override
    public String getProvince() {
        return tvProvince.getText().toString();
    }

    @Override
    public String getLicence() {
        return editLicence.getText().toString();
    }

    @Override
    public String getArea() {
        return editArea.getText().toString();
    }

    @Override
    public String getEngine() {
        return editEngine.getText().toString();
    }

    //微信支付成功
    public void wxPaySuccess(PayResp resp) {
        LogUtils.LOG_D(PayUtils.class, "出险支付成功.");
        mPresenter.paySucess();
        showToast("支付成功", R.mipmap.icon_success);
    }

    //支付取消
    @Override
    public void payCancle() {
        // Builds a one-button notice whose only button closes the dialog.
        dialog = new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("您已取消支付")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog target, View btnView) {
                        target.dismiss();
                    }
                });
        dialog.show();
    }

    //支付成功后进入结果页
    @Override
    public void finishActivity() {
        // Opens the result page with type 2 and then calls the presenter's onDestory. This method
        // does not call finish() on the activity itself.
        PaySucessActivity.inTo(activity, 2);
        mPresenter.onDestory();
    }

    @Override
    public void setCount(String count) {
        titleBar.setNum(count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after the payment flow
        // or RegionActivity, so pay status and the title count are refreshed.
        mPresenter.checkPaystatus();
        mPresenter.getCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the result is OK, data is read without a null check. Its "selectProvin" extra holds
        // the text shown in the area field.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setRegion(data.getStringExtra("selectProvin"));
        }
    }
}
