/*
 * Runs the screen where the user starts a vehicle-inspection task: a 17-character VIN typed on a
 * custom keyboard or scanned from the licence photo, a loan type and a shot plan picked from tag
 * layouts, and optional car type, stock city, price, contact number, car shop, market and
 * insurance fields. The activity is a passive view: almost every interface method either sets or
 * reads widgets, and InputBaseInfoPresenter makes the decisions and calls them back. User actions
 * go from the listeners to the presenter. Other screens are started with request codes, and their
 * results come back through onActivityResult to the presenter. The loan and shot adapters, the
 * isCreate flag and the countdown listener are the state kept between calls.
 */
package com.calvitia.ecar.module.inputbaseinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.BuildTaskAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.BuildTaskTypeBean;
import com.calvitia.ecar.entity.CarShopInfo;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.carshopsearch.CarShopSearchActivity;
import com.calvitia.ecar.module.completemessage.CompleteMessageActivity;
import com.calvitia.ecar.module.tireinfo.TireInfoActivity;
import com.calvitia.ecar.module.valuation.carcity.CarCityActivity;
import com.calvitia.ecar.module.valuation.sscartype.SSCarTypeActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.module.vlc.shot.VlcShotActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.utils.KeyboardUtil;
import com.calvitia.ecar.utils.NumberCheckUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DownUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.LoantypeDialog;
import com.calvitia.ecar.view.StyleDiyEditText;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.flowlayout.TagFlowLayout;
import com.calvitia.ecar.view.recyclerview.ColorSelectDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class InputBaseInfoActivity extends BaseActivity<InputBaseInfoPresenter> implements InputBaseInfoContract.View {
    @BindView(R.id.editText_InputVIn)
    StyleDiyEditText editText_InputVIn;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.group_LoanType)
    Group group_LoanType;
    @BindView(R.id.tf_loanType)
    TagFlowLayout tf_loanType;
    @BindView(R.id.group_ShotPlan)
    Group group_ShotPlan;
    @BindView(R.id.tf_shotplan)
    TagFlowLayout tf_shotplan;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvquestion_addtask)
    TextView tvquestion_addtask;
    @BindView(R.id.tvNext_addTask)
    TextView tvNext_addTask;
    @BindView(R.id.iv_vlc)
    ImageView iv_vlc;
    @BindView(R.id.tv_selectCarType)
    TextView tv_selectCarType;
    @BindView(R.id.tvitem1_addtask)
    TextView tvitem1_addtask;
    @BindView(R.id.tvCountAddtask)
    EditText tvCountAddtask;
    @BindView(R.id.tvCity_addtask)
    TextView tvCityAddtask;
    @BindView(R.id.tvEditTimeAddtask)
    TextView tvEditTimeAddtask;
    @BindView(R.id.groupCity)
    Group groupCity;
    @BindView(R.id.groupPrice)
    Group groupPrice;
    @BindView(R.id.view_item)
    View view_item;
    @BindView(R.id.mTvContactsContent)
    DiyEditText mTvContactsContent;
    @BindView(R.id.mGroupContacts)
    Group mGroupContacts;
    @BindView(R.id.gp_carType)
    Group gp_carType;
    @BindView(R.id.det_carshopName)
    TextView det_carshopName;
    @BindView(R.id.gp_carmarketinfo)
    Group gp_carmarketinfo;
    @BindView(R.id.det_marketName)
    DiyEditText det_marketName;
    @BindView(R.id.tv_checkAcceptInsurance)
    TextView tv_checkAcceptInsurance;
    @BindView(R.id.gp_acceptInsurance)
    Group gp_acceptInsurance;
    /**
     * True from initView until the first window focus, so that checkHasInput runs only once per
     * creation and not on every later focus gain.
     */
    boolean isCreate = false;
    /**
     * Set only by setLoanTypes, so getSelectLoanType returns null until the presenter has supplied
     * the loan types; shotAdapter works the same way with setShotPlan.
     */
    private BuildTaskAdapter loanAdapter;
    private BuildTaskAdapter shotAdapter;
    /**
     * Replaced on every showKeyboard call, so show and hide each act on a new instance bound to
     * the same VIN field.
     */
    private KeyboardUtil keyboardUtil;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_input_baseinfo;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        isCreate = true;
        // The VIN field uses the custom keyboard, so the system input method is closed as soon as
        // the views are set up.
        InputMethodUtils.hideSoftInput(editText_InputVIn);
        tvquestion_addtask.setText(Html.fromHtml("<u>如何选择正确的产品类型？<u/>"));
        // getAccount() is dereferenced directly, so an account must already be loaded when this
        // screen opens.
        mGroupContacts.setVisibility(AccountManager.getAccount().getIs_track_tel() ? View.VISIBLE : View.GONE);
        // The car type row appears only when the login model equals Account.LOGIN_MODEL_ONLINE; in
        // every other model it is GONE.
        gp_carType.setVisibility(AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE ? View.VISIBLE : View.GONE);
        // Starts hidden; only setCarMarketVisible can show it later.
        gp_carmarketinfo.setVisibility(View.GONE);
    }

	@Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns many times, for example after a dialog closes or when coming back from
        // another screen. Clearing the flag limits the presenter check to the first focus after
        // initView.
        if (hasFocus && isCreate) {
            mPresenter.checkHasInput();
            isCreate = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Losing focus fires the focus listener with false, which hides the custom keyboard before
        // the activity leaves the foreground.
        editText_InputVIn.clearFocus();
    }

    @Override
    protected void initListener() {
        // A click reopens the keyboard even when the field already has focus and so gets no new
        // focus-change event.
        editText_InputVIn.setOnClickListener(view -> showKeyboard(true));
        editText_InputVIn.setOnFocusChangeListener((view, hasFocus) -> showKeyboard(hasFocus));
        editText_InputVIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Spaces are left out of the count, so "LSV 1234" counts as 7 in the "n/17" label.
                int count = editable.toString().replace(" ", "").length();
                String string = "<font color='#3C3C3C'>" + count + "</font>/17";
                tv_count.setText(Html.fromHtml(string));

                // The check is not guarded once the count is 17 or more, so every later edit at
                // that length repeats both presenter calls. For example, replacing one character
                // of a full VIN fires them again.
                if (count >= 17) {
                    mPresenter.checkHistory();
                    mPresenter.getCarTypeByVin(getVin());
                }
            }
        });
        // Returning true consumes the tap; the presenter decides the selection and applies it
        // through selectLoanType, and shot plan taps follow the same route.
        tf_loanType.setOnTagClickListener((view, position, flowLayout) -> {
            mPresenter.onLoanTypeChange(position);
            return true;
        });
        tf_shotplan.setOnTagClickListener((view, position, flowLayout) -> {
            mPresenter.shotPlanChange(position);
            return true;
        });
        titleBar.setLeftIconListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        // All these views share noDoubleClickListener, which dispatches on the view id.
        tvquestion_addtask.setOnClickListener(noDoubleClickListener);
        tvNext_addTask.setOnClickListener(noDoubleClickListener);
        iv_vlc.setOnClickListener(noDoubleClickListener);
        tv_selectCarType.setOnClickListener(noDoubleClickListener);
        tvCityAddtask.setOnClickListener(noDoubleClickListener);
        det_carshopName.setOnClickListener(noDoubleClickListener);
        tv_checkAcceptInsurance.setOnClickListener(noDoubleClickListener);
        mTvContactsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saves on every edit that leaves a valid mobile number, so a partial number saves
                // nothing until it passes NumberCheckUtils.isMobileNO.
                if (editable != null && NumberCheckUtils.isMobileNO(editable.toString()))
                    mPresenter.saveContactNumber(getContactNumber());
            }
        });
        // When the field loses focus, an invalid number only shows a toast and is not saved. A
        // valid one is saved again even if the text watcher already saved it.
        mTvContactsContent.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (!NumberCheckUtils.isMobileNO(getContactNumber())) {
                    ToastUtils.showLong(this, "请输入完整的11位手机号码 (*￣︶￣)", R.mipmap.icon_fail);
                } else {
                    mPresenter.saveContactNumber(getContactNumber());
                }
            }
        });
    }

    /**
     * With show true, the system keyboard is closed, automatic soft input on focus is switched off
     * through reflection, and then the custom keyboard is drawn. With false, the custom keyboard
     * is only hidden.
     */
    private void showKeyboard(boolean show) {
        keyboardUtil = new KeyboardUtil(activity, editText_InputVIn);
        if (show) {
            InputMethodUtils.hideSoftInput(editText_InputVIn);
            // keep the system soft keyboard from popping up over the custom VIN keyboard
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // Each reflection failure is caught and printed, and the custom keyboard is still
                // shown below.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(editText_InputVIn, false);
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

    /**
     * Offers two choices. The chosen entry's name is written into the insurance text view, and
     * getAccaptInsurance later reads it back from there.
     */
    private void showAcceptInsuranceDialog() {
        List<ColorEntity> entities = new ArrayList<>();
        entities.add(new ColorEntity("#ffffff", "是"));
        entities.add(new ColorEntity("#ffffff", "否"));
        ColorSelectDialog dialog = new ColorSelectDialog(getMyActivity(), "请选择是否承保");
        // The position passed back indexes the same entities list, so it is always 0 or 1 here.
        dialog.setData(entities, position -> {
            tv_checkAcceptInsurance.setText(entities.get(position).getColor_name());
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * A field initializer, so the listener exists before initListener attaches it to the views.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tvquestion_addtask:
                    mPresenter.showLoanType();
                    break;

                case R.id.tvNext_addTask:
                    mPresenter.onNextStep();
                    break;
                case R.id.iv_vlc:
                    // Any request code other than 1 leads to intoVlc once the permissions are
                    // granted.
                    requestPermission(2);
                    break;
                case R.id.tv_selectCarType:
                    mPresenter.selectCarType();

                    break;
                case R.id.tvCity_addtask:
                    CarCityActivity.inTo(activity);
                    break;
                case R.id.det_carshopName:
                    // 4369 is the request code that onActivityResult checks to pick up the chosen
                    // car shop.
                    CarShopSearchActivity.into(activity, 4369);
                    break;
                case R.id.tv_checkAcceptInsurance:
                    showAcceptInsuranceDialog();
                    break;
            }
        }
    };

    @Override
    public void setDealCount(String count) {
        tvCountAddtask.setText(count);
    }

    @Override
    public void setLoanTypes(ArrayList<BuildTaskTypeBean> types) {
        // A new adapter replaces the old one on each call, so any earlier selection in the layout
        // goes with it.
        loanAdapter = new BuildTaskAdapter(types);
        tf_loanType.setAdapter(loanAdapter);
    }

    @Override
    public void setShotPlan(ArrayList<BuildTaskTypeBean> types) {
        shotAdapter = new BuildTaskAdapter(types);
        tf_shotplan.setAdapter(shotAdapter);
    }

    /**
     * Returns the item for the first index that the selected set yields, or null if nothing is
     * selected or the adapter is not set yet.
     */
    @Override
    public BuildTaskTypeBean getSelectLoanType() {
        if (tf_loanType == null || loanAdapter == null) {
            return null;
        }
        Set<Integer> selectList = tf_loanType.getSelectedList();
        for (Integer integer : selectList) {
            return loanAdapter.getItem(integer);
        }
        return null;
    }

    @Override
    public BuildTaskTypeBean getSelectShotPlan() {
        if (tf_shotplan == null || shotAdapter == null)
            return null;
        Set<Integer> selectList = tf_shotplan.getSelectedList();
        for (Integer integer : selectList) {
            return shotAdapter.getItem(integer);
        }
        return null;
    }

    @Override
    public void setStockPlace(String cityName) {
        tvCityAddtask.setText(cityName);
        // A blank city keeps the view's compound drawables; a non-blank one removes all four.
        if (!StringUtils.isBlank(cityName))
            tvCityAddtask.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void startCountDown(Long endTime) {
        // The listener field passed here is bound to showOverTime, which opens the expiry dialog.
        DownUtils.startDownCount(tvEditTimeAddtask, endTime, listener);
    }

    @Override
    public void showPlanChangeDialog() {
        // The first registered button listener confirms the plan change through the presenter and
        // then dismisses; the second listener only dismisses.
        new EcarDialog(getMyActivity())
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("变更拍摄方案后，已拍摄的照片将会清空?")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnListener((dialog, btn) -> {
                    mPresenter.changePlanConfirm();
                    dialog.dismiss();
                })
                .setBtnListener((dialog, btn) -> dialog.dismiss())
                .show();
    }

    @Override
    public void setLoanTypeVisiable(int visibleFlag) {
        if (group_LoanType != null)
            group_LoanType.setVisibility(visibleFlag);
    }

    @Override
    public void setShotPlanVisible(int visibleFlag) {
        if (group_ShotPlan != null)
            group_ShotPlan.setVisibility(visibleFlag);
    }

    @Override
    public void setCityVisible(boolean visibleFlag) {
        groupCity.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPriceVisible(boolean flag) {
        groupPrice.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyDialog() {
        // The single button also finishes the activity, so the user leaves the screen when no
        // product type or shot plan is set up.
        new EcarDialog(getMyActivity())
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("提示", "#505050")
                .setTextSecond("未设置产品类型或拍摄方案，请联系客服。", "#505050")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View btn) {
                        dialog.dismiss();
                        getMyActivity().finish();
                    }
                }).show();
    }

    @Override
    public void starScanVLC(String gid, Long endTime) {
        // The scan screen is started with REQUESTCODE_TO_VLCSHOT, and onActivityResult sends its
        // success or skip result to the presenter.
        VlcScanActivity.into(this, gid, AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT, 0, endTime);
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitlebar(title);
    }

    /**
     * Returns the raw View visibility constant (VISIBLE, INVISIBLE or GONE) for the presenter to
     * compare.
     */
    @Override
    public int checkShotVisible() {
        return group_ShotPlan.getVisibility();
    }

    @Override
    public int checkLoanTypeVisible() {
        return group_LoanType.getVisibility();
    }

    @Override
    public void showLoantypeDialog(List<Loantype> loantypes) {
        new LoantypeDialog(this, loantypes).show();
    }

    /**
     * Finishes this screen after starting the next one, so going back does not return to this
     * form.
     */
    @Override
    public void intComplete(String gid, int entrance) {
        CompleteMessageActivity.into(activity, gid, entrance);
        finish();
    }

    @Override
    public void showMsgDialog(String msg) {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener((dialog, btn) -> {
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public int getStockPlaceVisible() {
        return groupCity.getVisibility();
    }

    @Override
    public void setBaseTxtVisible(int visible) {
        tvitem1_addtask.setVisibility(visible);
        view_item.setVisibility(visible);
    }

    @Override
    public void clearShotPlanSelect() {
        if (tf_shotplan != null) {
            // Calls the tag layout's onChanged; skipped if the layout is not bound.
            tf_shotplan.onChanged();
        }
    }

    @Override
    public void shotVLC(String gid) {
        VlcShotActivity.into(this, AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT, gid, true);
    }

    @Override
    public void requestPermission(int requestCode) {
        // The callback runs only when the camera and storage permissions are granted. Code 1 goes
        // to intoShot and any other code to intoVlc.
        PermissionsUtils.requestPermission(this, "系统需要拍摄权限，用于拍摄照片，否则将无法继续", new PermissionCallback() {
            @Override
            public void onGranted() {
                if (requestCode == 1) {
                    mPresenter.intoShot();
                } else {
                    mPresenter.intoVlc();
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void setContactNumber(String text) {
        mTvContactsContent.setText(text);
    }

    @Override
    public String getContactNumber() {
        // Returns the raw text with no trimming; the callers check it with
        // NumberCheckUtils.isMobileNO.
        return mTvContactsContent.getText().toString();
    }

    @Override
    public void loadImage(String path) {
        GlideUtils.loadImgNoCache(path, iv_vlc);
    }

    @Override
    public void setVin(String vinString) {
        // setText fires the VIN TextWatcher. The watcher writes the space-free count, and it also
        // queries the presenter when the VIN reaches 17 characters.
        editText_InputVIn.setText(vinString);
        // Runs after the watcher and counts the raw string length, spaces included. A blank VIN
        // leaves the label as the watcher set it.
        if (!StringUtils.isBlank(vinString)) {
            String string = "<font color='#3C3C3C'>" + vinString.length() + "</font>/17";
            tv_count.setText(Html.fromHtml(string));
        }
    }

    @Override
    public void setCarType(String name) {
        tv_selectCarType.setText(name);
    }

    @Override
    public void intoVi2CarType(String vin, String cartypeid) {
        // The result comes back under carType_requestCode, and onActivityResult writes the chosen
        // name into the car type view.
        SSCarTypeActivity.into(activity, vin, cartypeid, AppConstant.Valuestion.carType_requestCode, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up each @BindView id in the activity's content, so the layout must
        // already be set when this line runs.
        ButterKnife.bind(this);
    }

    @Override
    public String getVin() {
        // Spaces are stripped, so "LSV 1234" is returned as "LSV1234"; this matches the count
        // shown in the label.
        String vin = editText_InputVIn.getText().toString();
        vin = vin.replace(" ", "");
        vin = vin.replaceAll(" ", "");
        return vin;
    }

    @Override
    public String getCarType() {
        return tv_selectCarType.getText().toString();
    }

    @Override
    public void showTimeDialog(final ArrayList<ExamplesImg> examplesImgs) {
        // The first button listener only dismisses. The second calls checkPlanTips and leaves this
        // dialog open.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("温馨提示：")
                .setTextSecond("请您观察当前环境，如光线不足建议您到光源充足的地方或打开闪光灯拍摄（光线不足会大幅度提高驳回概率）")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"取消拍摄", "继续"})
                .setBtnListener((dialog, btn) -> {
                    dialog.dismiss();
                })
                .setBtnListener((dialog, btn) -> {
                    mPresenter.checkPlanTips(examplesImgs);
                })
                .show();
    }

    @Override
    public void setCarMarketVisible(Boolean isShowCardealer) {
        // A null Boolean is treated as false, so the market group stays GONE.
        gp_carmarketinfo.setVisibility(isShowCardealer != null && isShowCardealer ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getCarShopName() {
        return det_carshopName.getText().toString();
    }

    @Override
    public String getCarMarket() {
        return det_marketName.getText().toString();
    }

    @Override
    public void showPlanTips(final ArrayList<ExamplesImg> examplesImgs, String tips) {
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("注意")
                .setTextSecond(tips)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener((dialog, btn) -> {
                    // Dismisses first and then lets the presenter start shooting with the given
                    // example images.
                    dialog.dismiss();
                    mPresenter.toShot(examplesImgs);
                }).show();
    }

    @Override
    public void setAcceptInsuranceVisible(Boolean flag) {
        // The Boolean is unboxed, so callers must pass a non-null value or a NullPointerException
        // is thrown.
        gp_acceptInsurance.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getAccaptInsurance() {
        return tv_checkAcceptInsurance.getText().toString();
    }

    @Override
    public void intoCarinfo(String gid, int entrance) {
        // Like intComplete, this finishes the form after starting the next screen.
        TireInfoActivity.into(this, gid, entrance);
        finish();
    }

    /**
     * A method reference on this activity, created when the activity is constructed.
     */
    DownUtils.CountDownListener listener = this::showOverTime;

    private void showOverTime() {
        // The single button dismisses the dialog and also finishes the activity, so the expired
        // order cannot be edited further.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("该订单已过期，请重新创建")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener((dialog, btn) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success branches read from data without a null check, so those results must come
        // with an Intent.
        if (requestCode == AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT) {
            if (resultCode == AppConstant.VlcScanCode.RESULTCODE_VLCSCAN_SUCCESS) {
                // The scan result is read from the "EXTRA_KEY_RESULT" extra and cast to
                // VlcScanInfo before the presenter gets it.
                mPresenter.intoVLCresult((VlcScanInfo) data.getSerializableExtra("EXTRA_KEY_RESULT"));
            } else if (resultCode == AppConstant.VlcScanCode.RESULTCODE_SKIP) {
                mPresenter.skip();
            }
        } else if (requestCode == AppConstant.Valuestion.carType_requestCode && resultCode == AppConstant.Valuestion.carType_resultCode) {
            // The name is shown at once, and then the presenter reads the rest of the result
            // Intent.
            setCarType(data.getStringExtra("name"));
            mPresenter.processSelectCarTypeResult(data);
        } else if (requestCode == AppConstant.Valuestion.carCity_requestCode && resultCode == AppConstant.Valuestion.carCity_resultCode) {
            mPresenter.processChoiseCity(data);
        } else if (requestCode == 4369 && resultCode == CarShopSearchActivity.EXTRA_CARSHOP) {
            CarShopInfo carShopInfo = (CarShopInfo) data.getSerializableExtra("carshopinfo");
            mPresenter.setShotInfo(carShopInfo);
            // The presenter gets the whole CarShopInfo; the view keeps only its name, which
            // getCarShopName returns.
            det_carshopName.setText(carShopInfo.getName());
        }
    }

    @Override
    public String getStockPlace() {
        return tvCityAddtask.getText().toString();
    }

    @Override
    public String getPrice() {
        return tvCountAddtask.getText().toString();
    }

    @Override
    public void selectShotPlan(int indexOf) {
        // Uses the layout's adapter, so setShotPlan must have run first; selectLoanType depends on
        // setLoanTypes in the same way.
        tf_shotplan.getAdapter().setSelectedList(indexOf);
    }

    @Override
    public void selectLoanType(final int indexOf) {
        tf_loanType.getAdapter().setSelectedList(indexOf);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the shared reference; the countdown itself is disposed when its TextView
        // detaches from the window.
        DownUtils.stopDownCount();
    }

    /**
     * Puts the task id under "GID" and its kind under "type".
     */
    public static void into(Activity activity, String gid, int type) {
        Intent intent = new Intent(activity, InputBaseInfoActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * This overload puts only "checkId" and no "GID" or "type".
     */
    public static void into(Activity activity, String checkId) {
        Intent intent = new Intent(activity, InputBaseInfoActivity.class);
        intent.putExtra("checkId", checkId);
        activity.startActivity(intent);
    }

    /**
     * Same as the two-argument-plus-type launcher, plus an "entrance" extra.
     */
    public static void into(Activity activity, String gid, int type, int entrance) {
        Intent intent = new Intent(activity, InputBaseInfoActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("type", type);
        intent.putExtra("entrance", entrance);
        activity.startActivity(intent);
    }

    /**
     * Returns true when the pattern occurs nowhere in the input. For example, a pattern "[IOQ]" on
     * "ABC" gives true and on "ABQ" gives false.
     */
    public boolean isMatch(Pattern pattern, String input) {
        return !pattern.matcher(input).find();
    }
}
