/*
 * Query screen where the user types a code on a custom keyboard, watches a live n/17 character
 * counter and starts a paid search through the presenter. Search is allowed only when the
 * account's Is_buyweibao flag is true; otherwise a toast says only the history can be viewed. The
 * presenter reads the input through getVinCode, asks for a payment choice through
 * showPaySelectDialog, and on the outcome calls finishActivity or payCancle. Each resume rechecks
 * the payment status and refreshes the count on the title bar.
 */
package com.calvitia.ecar.module.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.maintenancehis.MaintenanceHisActivity;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.utils.KeyboardUtil;
import com.calvitia.ecar.utils.LogUtils;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.PayChooseDialog;
import com.calvitia.ecar.view.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.OnClick;

public class MaintenanceActivity extends BaseActivity<MaintenancePresenter> implements MaintenanceContract.View {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editText_InputVIn)
    DiyEditText editTextInputVIn;
    @BindView(R.id.ivTakeMaintenance)
    TextView ivTakeMaintenance;
    @BindView(R.id.tvSearch_vinsSearch)
    TextView tvSearch_vinsSearch;
    private KeyboardUtil keyboardUtil;
    private EcarDialog dialog;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_maintenance;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);

    }

    @Override
    protected void initView() {
        // The history icon opens the history screen with 1.
        titleBar.setRightIcon(R.mipmap.icon_history).setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaintenanceHisActivity.inTo(activity, 1);
            }
        });
        InputMethodUtils.hideSoftInput(editTextInputVIn);
        // The counter starts at 0/17, and the number is wrapped in a font tag so that only the
        // number takes the dark colour.
        ivTakeMaintenance.setText(Html.fromHtml("<font color='#3C3C3C'>" + 0 + "</font>/17"));
    }

    @Override
    protected void initData() {
        // A null flag counts as not purchased, the same as false; the search button is guarded by
        // the same check.
        if (AccountManager.getAccount().getIs_buyweibao() == null || !AccountManager.getAccount().getIs_buyweibao()) {
            showToast("数据维护中，仅支持查看历史查询记录", R.mipmap.icon_fail);
        }
    }

    @Override
    protected void initListener() {
        editTextInputVIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A new KeyboardUtil bound to this field is built on every focus change, whether
                // focus is gained or lost.
                keyboardUtil = new KeyboardUtil(activity, editTextInputVIn);
                if (hasFocus) {
                    // When the field gains focus, the system keyboard is hidden and
                    // setShowSoftInputOnFocus(false) is called by reflection so focusing the field
                    // does not bring it back. Reflection failures are only printed, and the custom
                    // keyboard is shown either way.
                    InputMethodUtils.hideSoftInput(editTextInputVIn);//先隐藏系统键盘
                    //设置它不需要灰色调出系统键盘，因为是直接显示自己的键盘
                    try {
                        Class<EditText> cls = EditText.class;
                        Method setShowSoftInputOnFocus;
                        setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                        setShowSoftInputOnFocus.setAccessible(false);
                        setShowSoftInputOnFocus.invoke(editTextInputVIn, false);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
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
                // Counts the characters of the whole text after each edit, so five typed
                // characters show 5/17; Html.fromHtml turns the font tag into coloured text.
                String str = "<font color='#3C3C3C'>" + s.toString().length() + "</font>" + "/17";
                ivTakeMaintenance.setText(Html.fromHtml(str));
            }
        });
    }

    public static void inTo(Activity activity) {
        activity.startActivity(new Intent(activity, MaintenanceActivity.class));
    }

    @OnClick({R.id.tvsimple_maintenance, R.id.editText_InputVIn, R.id.tvQuestion_maintenance, R.id.tvSearch_vinsSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvsimple_maintenance:
                ExampleActivity.inTo(activity, 2);
                break;
            case R.id.editText_InputVIn:
                keyboardUtil.showKeyboard();
                break;
            case R.id.tvQuestion_maintenance:
                // Opens the web page chosen by the WEIBAO_QA type.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("type", AppConstant.H5Type.WEIBAO_QA);
                startActivity(intent);
                break;
            case R.id.tvSearch_vinsSearch:
                // The presenter's search runs only when the purchase flag is true.
                if (AccountManager.getAccount().getIs_buyweibao() == null || !AccountManager.getAccount().getIs_buyweibao()) {
                    showToast("数据维护中，仅支持查看历史查询记录", R.mipmap.icon_fail);
                } else {
                    mPresenter.search();
                }
                break;
        }
    }


    @Override
    public String getVinCode() {
        // Returns the raw text as typed, with no trimming or length check here.
        return editTextInputVIn.getText().toString();
    }

    @Override
    public void showPaySelectDialog(String price, final String rank) {
        // The dialog's callback supplies the chosen payment type. The rank given to this method is
        // captured and passed to pay along with that type; the price the callback receives is not
        // used.
        PayChooseDialog payChooseDialog = new PayChooseDialog(activity, price);
        payChooseDialog.show();
        payChooseDialog.setDialogClicklisenter(new PayChooseDialog.DialogClicklisenter() {
            @Override
            public void pay(String price, int type) {
                //上传选择的支付类型
                mPresenter.pay(type, rank);
            }
        });
    }

    @Override
    public void finishActivity() {
        // Opens the success screen with 1, then calls the presenter's onDestory.
        LogUtils.LOG_D(MaintenancePresenter.class, "要跳转成功页面了");
        PaySucessActivity.inTo(activity, 1);
        mPresenter.onDestory();
    }

    /**
     * The payment response is not inspected; every call just tells the presenter the payment
     * succeeded.
     */
    public void wxPaySuccess(PayResp resp) {
        mPresenter.paySucess();
    }

    @Override
    public void payCancle() {
        // Stored in the dialog field, replacing any earlier one; its single button only dismisses
        // it.
        dialog = new EcarDialog(activity);
        dialog.setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("您已取消支付")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void setCount(String count) {
        // Shows the count text from the presenter on the title bar.
        titleBar.setNum(count);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen returns to the foreground, the payment status is rechecked first
        // and then the count is refreshed.
        mPresenter.checkPaystatus();
        mPresenter.getCount();
    }
}
