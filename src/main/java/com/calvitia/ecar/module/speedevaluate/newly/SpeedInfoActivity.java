/*
 * Drives the form where an order's vehicle and contact details are filled in, as the passive view
 * of an MVP pair. The presenter pushes values, field visibility and enabled state into the form
 * through the setters, and reads the user's input back through the getters when it validates,
 * confirms or submits. Clicks, tag taps, dialog buttons, picker results and results from the scan,
 * car-type and city screens are handed to the presenter, which decides the next step. Two custom
 * keyboards replace the system keyboard for the VIN and plate fields. Text watchers clamp mileage
 * and price, and trigger presenter checks for VIN, phone and plate input as it is typed.
 */
package com.calvitia.ecar.module.speedevaluate.newly;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.BuildTaskAdapter;
import com.calvitia.ecar.adapter.ColorSelectAdapter;
import com.calvitia.ecar.adapter.ProvinceDialogAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.BuildTaskTypeBean;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.Province;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.speedevaluate.maplist.MapListActivity;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.module.valuation.carcity.CarCityActivity;
import com.calvitia.ecar.module.valuation.cartype.AIVinCarTypeActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.utils.KeyboardUtil;
import com.calvitia.ecar.utils.KeyboardUtil2;
import com.calvitia.ecar.utils.NumberCheckUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.DownUtils;
import com.calvitia.ecar.utils.app.HandlerTool;
import com.calvitia.ecar.utils.app.SoftKeyboardUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.LoantypeDialog;
import com.calvitia.ecar.view.TToastUtil;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.dialog.LocalTimePickerDialog;
import com.calvitia.ecar.view.dialog.WheelCountSelectorDialog;
import com.calvitia.ecar.view.flowlayout.FlowLayout;
import com.calvitia.ecar.view.flowlayout.TagFlowLayout;
import com.calvitia.ecar.view.recyclerview.ColorSelectDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 极速评估订单信息填写界面
 */
public class SpeedInfoActivity extends BaseActivity<SpeedInfoPresenter> implements SpeedInfoContract.View {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.gp_price)
    Group gp_price;

    @BindView(R.id.tv_countDown)
    TextView tv_countDown;
    @BindView(R.id.tf_shotplan)
    TagFlowLayout tf_shotplan;
    @BindView(R.id.gp_remark)
    Group gp_remark;
    /**
     * Custom keyboard for the VIN field. It stays null until the VIN field first changes focus,
     * because the focus listener in setEditKeyListner creates it, and it is recreated on every
     * later focus change. hideKeyboard therefore checks for null before using it.
     */
    private KeyboardUtil keyboardUtil;
    /**
     * Custom keyboard for the plate field. Like keyboardUtil, it is created anew by the plate
     * field's focus listener each time that field gains or loses focus, so it is null before the
     * first focus change.
     */
    private KeyboardUtil2 keyboardUtil2;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_useType)
    TextView tv_useType;
    @BindView(R.id.gp_useType)
    Group gp_useType;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.gp_transfer)
    Group gp_transfer;
    @BindView(R.id.tv_fare)
    TextView tv_fare;
    @BindView(R.id.gp_peopleNum)
    Group gp_peopleNum;
    /**
     * The VIN row container, used here only as the anchor the province popup is shown against at
     * the bottom of the screen.
     */
    @BindView(R.id.pv_vin)
    ConstraintLayout root;
    @BindView(R.id.det_VinInput)
    DiyEditText det_VinInput;
    @BindView(R.id.edt_contactsContent)
    EditText edt_contactsContent;
    @BindView(R.id.tv_choiceBirthDay)
    TextView tv_choiceBirthDay;
    @BindView(R.id.tv_choiceCarModel)
    TextView tv_choiceCarModel;
    @BindView(R.id.tv_choiceRegisteDate)
    TextView tv_choiceRegisteDate;

    @BindView(R.id.tv_carColorHint)
    TextView tv_carColorHint;
    @BindView(R.id.edt_mileage)
    EditText edt_mileage;

    @BindView(R.id.edt_price)
    EditText edt_price;
    @BindView(R.id.gp_LoanType)
    Group gp_LoanType;
    @BindView(R.id.gp_birthDay)
    Group gp_birthDay;
    @BindView(R.id.gp_CarModel)
    Group gp_CarModel;

    @BindView(R.id.gp_regist)
    Group gp_regist;
    @BindView(R.id.gp_orderuser)
    Group gp_orderuser;

    @BindView(R.id.view_business)
    View view_business;
    @BindView(R.id.tv_contacts_title)
    View tv_contacts_title;

    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.gp_carcolor)
    Group gp_carcolor;
    @BindView(R.id.gp_shopplan)
    Group gp_shopplan;
    @BindView(R.id.gp_owner)
    Group gp_owner;
    @BindView(R.id.gp_engine)
    Group gp_engine;
    @BindView(R.id.gp_city)
    Group gp_city;
    @BindView(R.id.gp_carNum)
    Group gp_carNum;
    @BindView(R.id.tf_loanType)
    TagFlowLayout tf_loanType;

    @BindView(R.id.edt_remark)
    EditText edt_remark;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.edt_owner)
    EditText edt_owner;
    @BindView(R.id.edt_carNum)
    EditText edt_carNum;
    @BindView(R.id.tv_choiceCity)
    TextView tv_choiceCity;
    @BindView(R.id.gp_CPXH)
    Group gp_CPXH;
    @BindView(R.id.edt_CPXH)
    EditText edt_CPXH;
    @BindView(R.id.edt_engineNo)
    EditText edt_engineNo;
    @BindView(R.id.iv_vlc)
    ImageView iv_vlc;

    /**
     * Plate-to-area lookup that the plate watcher posts with a 200 ms delay. Keeping one instance
     * lets the watcher remove the pending post before re-posting it.
     */
    Runnable runnable = () -> mPresenter.getAreaByLicensePlate();

    @Override
    protected Integer getContentId() {
        return R.layout.activity_speedorder;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Sets the link-style prompt that opens the loan-type help dialog through the presenter
        // when tv_question is tapped.
        tv_question.setText(Html.fromHtml("<u>如何选择正确的产品类型？<u/>"));
        // Car model selection starts disabled; only the presenter can turn it on, through
        // setCarModelEnable.
        tv_choiceCarModel.setEnabled(false);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        setEditKeyListner();
        setTagListener();
        setListener();
    }

    private void setListener() {
        // On the title bar's back icon the presenter is told first and the page then finishes.
        // onBackPressed runs the same two steps in the opposite order.
        title_bar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBack();
                finish();
            }
        });
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.confirmVin();
            }
        });
    }

    private void setTagListener() {
        tf_loanType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag's bean is read back from the adapter at the same position and
                // passed to the presenter along with the index. Returning true marks the tap as
                // handled.
                mPresenter.changeLoanType(position, (BuildTaskTypeBean) tf_loanType.getAdapter().getItem(position));
                return true;
            }
        });
    }

    @Override
    public void setSubmitTxt(String txt) {
        tv_next.setText(txt);
    }

    @Override
    public void showEmptyDialog() {
        // The single button both dismisses and finishes the page, so the form cannot be used when
        // this dialog appears.
        new EcarDialog(getMyActivity())
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("提示","#505050")
                .setTextSecond("未设置产品类型或拍摄方案，请联系客服。",  "#505050")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                        getMyActivity().finish();
                    }
                })
                .show();
    }

    @Override
    public void showConfirmInfo(SpeedOrder speedOrder) {
        // Asks the user to check the VIN and car name. Two button listeners are registered in
        // turn: the first dismisses and continues through nextTip, the second only dismisses.
        new EcarDialog(getMyActivity())
                .setTextModel(EcarDialog.TEXT_MODEL_THREE)
                .setTextFirst("请确认车架号及车型是否真实", "#505050")
                .setTextSecond(speedOrder.getCar_vin(), "#50B6FF")
                .setTextThird(speedOrder.getSs_car_name(), "#50B6FF")
                .setFirstTextGravity(Gravity.CENTER)
                .setSecondTextGravity(Gravity.LEFT)
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setTextGravity(Gravity.LEFT)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                        mPresenter.nextTip();
                    }
                })
                .setBtnListener((dialog, view) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onBackPressed() {
        // The base behaviour runs first and the presenter is notified afterwards. This is the
        // reverse of the title-bar back icon handler.
        super.onBackPressed();
        mPresenter.onBack();
    }

    @Override
    public void intoMapList(String gid) {
        MapListActivity.into(this, gid);
    }

    @Override
    public void intoSuccess(String tradeId, int typeSpeedUpload) {
        UploadSucceedActivity.into(getMyActivity(), typeSpeedUpload, tradeId);
    }

    @Override
    public String getRemark() {
        return edt_remark.getText().toString();
    }

    @Override
    public void setBirthDayEnable(boolean enable) {
        tv_choiceBirthDay.setEnabled(enable);
    }

    @Override
    public void setCarModelEnable(boolean enable) {
        tv_choiceCarModel.setEnabled(enable);
    }

    @Override
    public void setFractoryTypeEnable(boolean enable) {
        edt_CPXH.setEnabled(enable);
    }

    @Override
    public void setCarSeatsEnable(boolean enable) {
        tv_fare.setEnabled(enable);
    }

    @Override
    public void setEngineNoEnable(boolean enable) {
        edt_engineNo.setEnabled(enable);
    }

    @Override
    public void setRegisterEnable(boolean enable) {
        tv_choiceRegisteDate.setEnabled(enable);
    }

    @Override
    public void setTradePrice(String tradeprice) {
        edt_price.setText(tradeprice);
    }

    @Override
    public void selectShotPlan(int index) {
        // Expects setShotPlan to have installed an adapter on tf_shotplan already, because the
        // selection is set on that adapter.
        tf_shotplan.getAdapter().setSelectedList(index);
    }

    @Override
    public void setOrderUserVisiable(boolean visiable) {
        gp_orderuser.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBaseInfoTitleVisible(boolean visiable) {
        view_business.setVisibility(visiable ? View.VISIBLE : View.GONE);
        tv_contacts_title.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimeDialog(String gid) {
        // Shows a lighting notice before shooting. The first registered listener dismisses the
        // dialog; the second opens the map list for the given order id.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("温馨提示：")
                .setTextSecond("请您观察当前环境，如光线不足建议您到光源充足的地方或打开闪光灯拍摄（光线不足会大幅度提高驳回概率）")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"取消拍摄", "继续"})
                .setBtnListener((dialog, view) -> dialog.dismiss())
                .setBtnListener((dialog, view) -> {
                    intoMapList(gid);
                }).show();
    }

    @Override
    public void setUseTypeVisible(boolean visiable) {
        gp_useType.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getUseType() {
        return tv_type.getText().toString();
    }

    @Override
    public void setUseType(String useCharacter) {
        tv_type.setText(useCharacter);
    }

    @Override
    public void setProvinceColor(int colorRes) {
        tv_province.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void showDialog(String s) {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("提示")
                .setTextSecond(s)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener((dialog, view) -> dialog.dismiss())
                .show();
    }

    @Override
    public void setRegisterVisible(boolean flag) {
        // Unlike most visibility setters here, this one checks the bound Group for null before
        // using it.
        if (gp_regist != null) {
            gp_regist.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void loadVlcImg(String vlcPath) {
        GlideUtils.loadImgNoCache(vlcPath, iv_vlc);
    }

    @Override
    public void startCountDown(long time) {
        // DownUtils shows the remaining time in tv_countDown and calls complete() once the count
        // reaches its end.
        DownUtils.startDownCount(tv_countDown, time, new DownUtils.CountDownListener() {
            @Override
            public void complete() {
                // When the countdown runs out, only the expired-order dialog is shown; the page
                // stays open until its button is tapped.
                showOverTime();
            }
        });
    }

    @Override
    public void setLoanTypes(ArrayList<BuildTaskTypeBean> list) {
        // Replaces the loan-type tag adapter. Indices later passed to selectLoanType and
        // getSelectLoanType refer to positions in this list.
        tf_loanType.setAdapter(new BuildTaskAdapter(list));
    }

    @Override
    public void selectLoanType(int indexOf) {
        if (tf_loanType != null) {
            tf_loanType.getAdapter().setSelectedList(indexOf);
        }
    }

    @Override
    public void setLoanTypeVisiable(int visible) {
        // Takes a raw View visibility constant rather than the boolean used by the sibling
        // visibility setters.
        if (gp_LoanType != null) {
            gp_LoanType.setVisibility(visible);
        }
    }

    @Override
    public void setBirthDayTime(boolean flag) {
        if (gp_birthDay != null) {
            gp_birthDay.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCarModelVisiable(boolean flag) {
        if (gp_CarModel != null) {
            gp_CarModel.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setContactsNumber(String txt) {
        edt_contactsContent.setText(txt);
    }

    @Override
    public void setVin(String vin) {
        det_VinInput.setText(vin);
    }

    @Override
    public void setRegisterDate(String registerDate) {
        tv_choiceRegisteDate.setText(registerDate);
    }

    @Override
    public void setCatKm(String car_km) {
        edt_mileage.setText(car_km);
    }

    @Override
    public void setCarFractoryDate(String car_factoryDate) {
        tv_choiceBirthDay.setText(car_factoryDate);
    }

    @Override
    public void setCarType(String ss_car_name) {
        tv_choiceCarModel.setText(ss_car_name);
    }

    @Override
    public void setConfirmVinSelect(boolean select) {
        tv_confirm.setSelected(select);
    }

    @Override
    public String getVin() {
        return det_VinInput.getText().toString();
    }

    @OnClick({R.id.tv_province, R.id.tv_choiceCarModel,
            R.id.tv_choiceBirthDay, R.id.tv_type, R.id.tv_count, R.id.tv_fare, R.id.tv_choiceCity,
            R.id.det_VinInput, R.id.tv_choiceRegisteDate, R.id.tv_carColorHint, R.id.iv_vlc
            , R.id.tv_next, R.id.tv_question})
    public void onViewClicked(View view) {
        // Making the contact field non-focusable drops its focus if it had it. Its focus listener
        // then validates or stores the phone number. The field's own click listener restores
        // focusability.
        edt_contactsContent.setFocusable(false);
        // Any visible keyboard is closed before the clicked action opens a dialog, picker or
        // another screen.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_next:
                mPresenter.next();
                break;
            case R.id.tv_question:
                mPresenter.showLoanType();
                break;
            case R.id.tv_province:
                mPresenter.provinceProcess();
                break;
            case R.id.iv_vlc:
                startScan();
                break;
            case R.id.tv_choiceCity:
                CarCityActivity.inTo(this);
                break;
            case R.id.tv_carColorHint:
                showColorSelectDialog();
                break;
            case R.id.det_VinInput:
                keyboardUtil.showKeyboard();
                break;
            case R.id.edt_carNum:
                //车牌号
                keyboardUtil2.showKeyboard();
                break;
            // Type 0 selects the factory date picker; any other type selects the registration
            // date, with its range bounded by the factory date.
            case R.id.tv_choiceBirthDay:
                showTimePickerDialog(0, "出厂日期");
                break;
            case R.id.tv_choiceRegisteDate:
                showTimePickerDialog(1, "上牌日期");
                break;
            case R.id.tv_type:
                showUseTypeDialog();
                break;
            case R.id.tv_fare:
                //核定载客
                showPeopleNumSelectDialog();
                break;
            case R.id.tv_count:
                //过户次数
                showShiftCountDialog();
                break;
            case R.id.tv_choiceCarModel:
                mPresenter.intoVi2CarType();
                break;
        }
    }

    private void showUseTypeDialog() {
        // The use-type list reuses ColorEntity with a white swatch for every entry; only the name
        // is copied into tv_type when an entry is picked.
        List<ColorEntity> token = new ArrayList<>();
        token.add(new ColorEntity("#ffffff", "营运"));
        token.add(new ColorEntity("#ffffff", "非营运"));
        token.add(new ColorEntity("#ffffff", "营转非"));
        token.add(new ColorEntity("#ffffff", "预约出租客运"));
        token.add(new ColorEntity("#ffffff", "预约出租转非"));
        token.add(new ColorEntity("#ffffff", "租赁"));
        token.add(new ColorEntity("#ffffff", "租赁转非"));
        token.add(new ColorEntity("#ffffff", "出租客运"));
        token.add(new ColorEntity("#ffffff", "出租客运转非"));
        ColorSelectDialog dialog = new ColorSelectDialog(getMyActivity(), "请选择使用性质");
        dialog.setData(token, position -> {
            tv_type.setText(token.get(position).getColor_name());
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showShiftCountDialog() {
        WheelCountSelectorDialog wheelCountSelectorDialog = new WheelCountSelectorDialog(SpeedInfoActivity.this);
        wheelCountSelectorDialog.setOnResultListener(new WheelCountSelectorDialog.OnResultListener() {
            @Override
            public void onResult(int count) {
                tv_count.setText(count + "");
                wheelCountSelectorDialog.dismiss();
            }
        });
        // Transfer count wheel covers 0 to 20, with unit 次.
        wheelCountSelectorDialog.setModel(0, 20, "次", "过户次数");
        wheelCountSelectorDialog.show();
    }

    private void showPeopleNumSelectDialog() {
        WheelCountSelectorDialog wheelCountSelectorDialog = new WheelCountSelectorDialog(SpeedInfoActivity.this);
        wheelCountSelectorDialog.setOnResultListener(new WheelCountSelectorDialog.OnResultListener() {
            @Override
            public void onResult(int count) {
                tv_fare.setText(count + "");
                tv_fare.setTextColor(getResources().getColor(R.color.color_51b6ff));
                wheelCountSelectorDialog.dismiss();
            }
        });
        // Seat count wheel covers 2 to 20. A pick also recolours the text to the selected colour.
        wheelCountSelectorDialog.setModel(2, 20, "人", "核定载客");
        wheelCountSelectorDialog.show();
    }


    private void showColorSelectDialog() {
        // The picked colour's name goes through setCarColor, which is the same path the presenter
        // uses. getCarColor later reads that name back.
        List<ColorEntity> colorList = getSelectColor();
        ColorSelectDialog colorSelectDialog = new ColorSelectDialog(getMyActivity());
        colorSelectDialog.setData(colorList, new ColorSelectAdapter.onItemClickLisener() {
            @Override
            public void onItemClick(int position) {
                String color = colorList.get(position).getColor_name();
                setCarColor(color);
                colorSelectDialog.dismiss();
            }
        });
        colorSelectDialog.show();
    }

    private List<ColorEntity> getSelectColor() {
        List<ColorEntity> colorList = new ArrayList<>();
        colorList.add(new ColorEntity("#000000", "黑色"));
        colorList.add(new ColorEntity("#f6f6f6", "白色"));
        colorList.add(new ColorEntity("#e20000", "红色"));
        colorList.add(new ColorEntity("#c1c1c1", "银色"));
        colorList.add(new ColorEntity("#006fbd", "蓝色"));
        colorList.add(new ColorEntity("#660088", "紫色"));
        colorList.add(new ColorEntity("#5c2d00", "棕色"));
        colorList.add(new ColorEntity("#009301", "绿色"));
        colorList.add(new ColorEntity("#eeee14", "黄色"));
        colorList.add(new ColorEntity("#e45b00", "橙色"));
        colorList.add(new ColorEntity("#828282", "灰色"));
        colorList.add(new ColorEntity("#df004b", "粉色"));
        return colorList;
    }

    private void startScan() {
        String message = "系统需要拍摄权限及储存权限，用于行驶证扫描，否则将无法继续";
        // Asks for camera and storage permissions with an explanation. Only on grant does the
        // presenter start the scan, whose result returns through onActivityResult.
        PermissionsUtils.requestPermission(getMyActivity(), message, new PermissionCallback() {
            @Override
            public void onGranted() {
                mPresenter.intoScan();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void setCarColor(String color) {
        tv_carColorHint.setText(color);
    }

    @Override
    public void setShotplanVisible(boolean is_shot) {
        gp_shopplan.setVisibility(is_shot ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOwnerVisible(boolean is_car_owner) {
        gp_owner.setVisibility(is_car_owner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCarNumVisible(boolean is_car_licences) {
        gp_carNum.setVisibility(is_car_licences ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCityVisible(boolean is_car_licences_area) {
        gp_city.setVisibility(is_car_licences_area ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEngineNumVisible(boolean is_car_engineNo) {
        gp_engine.setVisibility(is_car_engineNo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCarColorVisible(boolean is_car_color) {
        gp_carcolor.setVisibility(is_car_color ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCountVisible(boolean is_car_transferNumber) {
        gp_transfer.setVisibility(is_car_transferNumber ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCPXHVisible(boolean is_car_factoryType) {
        gp_CPXH.setVisibility(is_car_factoryType ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPeopleVisible(boolean is_car_seats) {
        gp_peopleNum.setVisibility(is_car_seats ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRemarVisible(boolean is_shot_remark) {
        gp_remark.setVisibility(is_shot_remark ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShotRemark(String shot_remark) {
        edt_remark.setText(shot_remark);
    }

    @Override
    public void setCarSeats(String car_seats) {
        tv_fare.setText(car_seats);
    }

    @Override
    public void setDealCount(String car_transferNumber) {
        tv_count.setText(car_transferNumber);
    }

    @Override
    public String getTradprice() {
        return edt_price.getText().toString();
    }

    @Override
    public String getDealCount() {
        return tv_count.getText().toString();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        perms.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the matching request code and the matching success result code.
        // Any other pair, such as a cancelled scan, is ignored.
        if (requestCode == AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT && resultCode == AppConstant.VlcScanCode.RESULTCODE_VLCSCAN_SUCCESS) {
            // The scan result arrives as a Serializable extra and is handed to the presenter to
            // fill the form.
            VlcScanInfo vlcScanInfo = (VlcScanInfo) data.getSerializableExtra("EXTRA_KEY_RESULT");
            mPresenter.syncScanResult(vlcScanInfo);

        } else if (requestCode == AppConstant.Valuestion.catTypeVin_requestCode && resultCode == AppConstant.Valuestion.catTypeVin_resultCode) {
            // The car-type and city screens return their whole Intent, which the presenter
            // unpacks.
            mPresenter.selectCarType(data);
        } else if (requestCode == AppConstant.Valuestion.carCity_requestCode && resultCode == AppConstant.Valuestion.carCity_resultCode) {
            mPresenter.selectCity(data);
        }
    }

    @Override
    public void intoVi2CarType(SpeedOrder speedOrder, String year, boolean isClickConfirm, boolean isConfig) {
        // Opens the car-type screen with the order's selected ids, the VIN and model currently
        // shown in the form, and the isConfig flag.
        AIVinCarTypeActivity.into(this, speedOrder.getSs_select_ids(), getVin(), getCarModel(), isConfig);
    }

    @Override
    public String getCarModel() {
        return tv_choiceCarModel.getText().toString();
    }

    @Override
    public void showLoantypeDialog(List<Loantype> loantypes) {
        new LoantypeDialog(this, loantypes).show();
    }

    @Override
    public String getTel() {
        return edt_contactsContent.getText().toString();
    }

    @Override
    public String getRegisteDate() {
        return tv_choiceRegisteDate.getText().toString();
    }

    @Override
    public String getMileage() {
        return edt_mileage.getText().toString();
    }

    @Override
    public BuildTaskTypeBean getSelectLoanType() {
        if (tf_loanType != null) {
            // Returns the bean for the first index the selected set yields. It returns null when
            // nothing is selected or the view is not bound.
            for (Integer integer : tf_loanType.getSelectedList()) {
                return (BuildTaskTypeBean) tf_loanType.getAdapter().getItem(integer);
            }
        }
        return null;
    }

    @Override
    public BuildTaskTypeBean getSelectShotPlan() {
        if (tf_shotplan != null) {
            // Same rule as getSelectLoanType: the first selected shot plan, or null when none is
            // selected.
            for (Integer integer : tf_shotplan.getSelectedList()) {
                return (BuildTaskTypeBean) tf_shotplan.getAdapter().getItem(integer);
            }
        }
        return null;
    }

    @Override
    public void setCarOwner(String owner) {
        edt_owner.setText(owner);
    }

    @Override
    public void setCarFractoryType(String model) {
        edt_CPXH.setText(model);
    }

    @Override
    public void setCarEngineNo(String engineNo) {
        edt_engineNo.setText(engineNo);
    }

    @Override
    public void setCarNum(String carNum) {
        edt_carNum.setText(carNum);
    }

    @Override
    public String getCarNum() {
        return edt_carNum.getText().toString();
    }

    @Override
    public String getCity() {
        return tv_choiceCity.getText().toString();
    }

    @Override
    public String getCarOwner() {
        return edt_owner.getText().toString();
    }

    @Override
    public String getCPXH() {
        return edt_CPXH.getText().toString();
    }

    @Override
    public String getCarEngineNo() {
        return edt_engineNo.getText().toString();
    }

    @Override
    public String getCarColor() {
        return tv_carColorHint.getText().toString();
    }

    @Override
    public String getCarSeat() {
        return tv_fare.getText().toString();
    }

    @Override
    public void setPriceVisiable(boolean visiable) {
        gp_price.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showProvinceDialog(ArrayList<Province> provinceList) {
        View view = LayoutInflater.from(getMyActivity()).inflate(R.layout.dialog_province, null, false);
        // The popup takes focus so it can receive touch and key events first. Together with
        // outside-touchable and a non-null background, a tap outside the popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        GridView gv_height = (GridView) view.findViewById(R.id.gv_province_dialog);
        gv_height.setAdapter(new ProvinceDialogAdapter(provinceList));
        // The popup is pinned to the bottom of the window, and the window is dimmed to 60% alpha
        // while it is open.
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        setBackground(0.6f);
        // Every dismissal restores full window alpha, whether it comes from an item pick or an
        // outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackground(1.0f);
            }
        });
        gv_height.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed; the presenter maps it back to its own province
                // list, which must match the order given to the adapter.
                mPresenter.clickProvince(position);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void setProvince(String province) {
        // Blank values are ignored, so the placeholder and its colour stay until a real province
        // is set. A real value switches the text to black.
        if (!StringUtils.isBlank(province)) {
            tv_province.setTextColor(getResources().getColor(R.color.textBlack));
            tv_province.setText(province);
        }
    }

    @Override
    public String getProvince() {
        return tv_province.getText().toString();
    }

    @Override
    public void setCarCity(String city) {
        tv_choiceCity.setText(city);
    }

    @Override
    public void setShotPlan(ArrayList<BuildTaskTypeBean> shotPlans) {
        // A null or empty plan list hides the whole shot-plan group and leaves the previous
        // adapter in place.
        if (shotPlans != null && shotPlans.size() > 0) {
            gp_shopplan.setVisibility(View.VISIBLE);
            tf_shotplan.setAdapter(new BuildTaskAdapter(shotPlans));
        } else {
            gp_shopplan.setVisibility(View.GONE);
        }
    }

    private void setBackground(float alpha) {
        // Changes the alpha of the whole activity window, which dims or restores everything behind
        // the province popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public String getCarFactoryDate() {
        return tv_choiceBirthDay.getText().toString();
    }

    public void showTimePickerDialog(final int type, String title) {
        // Both the year range and the later today-check are relative to the device clock at the
        // moment the dialog is opened.
        final Calendar calendar = Calendar.getInstance();
        int startYear = 1990;
        int endYear;
        if (type == 0) {
            // Factory date range runs from 1990 to the current year.
            endYear = calendar.get(Calendar.YEAR);
        } else if (StringUtils.isBlank(getCarFactoryDate())) {
            // A registration date with no factory date yet also gets 1990 to the current year.
            endYear = calendar.get(Calendar.YEAR);
        } else {
            // With a factory date, the registration range starts at the factory year and spans
            // four years. For example, a factory year of 2018 gives a range of 2018 to 2021.
            startYear = Integer.valueOf(DateUtils.changeStringFormat(getCarFactoryDate(), DateUtils.DATE_FORMAT_YYYYMMDD, DateUtils.DATE_FORMAT_YYYY));
            endYear = startYear + 3;
        }
        LocalTimePickerDialog localTimePickerDialog = new LocalTimePickerDialog(this);
        localTimePickerDialog.setOnResultListener((s, calendar1) -> {
            // A comparison result of 1 is treated as the picked date being later than today, as
            // the toast texts state; that pick is rejected.
            int result = DateUtils.timeComparison(s, DateUtils.getNowDateString());
            if (type == 0) {
                if (result == 1) {
                    showToast("出厂日期不能晚于今天，请重新选择", R.mipmap.icon_fail);
                } else {
                    setCarFractoryDate(s);
                    // The registration picker is enabled only once a non-blank factory date has
                    // been stored.
                    setRegisterEnable(!StringUtils.isBlank(s));
                }
                // The presenter's year rule check runs after every factory-date pick, including a
                // rejected one.
                mPresenter.confirYearRule();
            } else {
                if (result == 1) {
                    showToast("上牌日期不能晚于今天，请重新选择", R.mipmap.icon_fail);
                } else {
                    // A rejected registration date leaves the previous value in place.
                    setRegisterDate(s);
                }
            }
        });
        localTimePickerDialog.setData(title, calendar, startYear, endYear);
        localTimePickerDialog.show();
    }

    private void hideKeyboard() {
        //隐藏自定义键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        } else {
            if (SoftKeyboardUtils.isSoftShowing(this)) {
                SoftKeyboardUtils.hideSystemSoftKeyboard(this);
            }
        }
    }

    //键盘监听
    private void setEditKeyListner() {
        //车牌号
        edt_carNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A new plate keyboard is built on every focus change, gaining or losing, so the
                // field always refers to the newest instance.
                keyboardUtil2 = new KeyboardUtil2(SpeedInfoActivity.this, edt_carNum);
                if (hasFocus) {
                    // Hides any system keyboard already shown. setShowSoftInputOnFocus(false),
                    // invoked by reflection, then stops the field from raising it again on focus,
                    // so only the custom plate keyboard appears.
                    InputMethodUtils.hideSoftInput(edt_carNum);
                    //通过反射设置禁止弹出键盘
                    try {
                        Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                        method.setAccessible(false);
                        method.invoke(edt_carNum, false);
                    } catch (Exception e) {
                        // If the reflective call fails, the error is only logged and the custom
                        // keyboard is still shown.
                        e.printStackTrace();
                    }

                    keyboardUtil2.showKeyboard();
                } else {
                    //隐藏自定义键盘
                    keyboardUtil2.hideKeyboard();
                }
            }
        });
        det_VinInput.setOnFocusChangeListener((v, hasFocus) -> {
            // The VIN field repeats the plate field's pattern: a fresh custom keyboard on each
            // focus change, the system keyboard suppressed on focus, and the custom one hidden on
            // blur.
            keyboardUtil = new KeyboardUtil(this, det_VinInput);
            if (hasFocus) {
                InputMethodUtils.hideSoftInput(det_VinInput);
                //通过反射设置禁止弹出键盘
                try {
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(false);
                    method.invoke(det_VinInput, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                keyboardUtil.showKeyboard();
            } else {
                //隐藏自定义键盘
                keyboardUtil.hideKeyboard();
            }
        });
        // Any inserted chunk containing a non-CJK character is dropped as a whole by returning an
        // empty string; returning null keeps the input unchanged. For example, typing or pasting
        // "张3" inserts nothing.
        edt_owner.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (isNotChina(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // Once the VIN reaches 17 characters, every further change resets the VIN type and re-runs
        // the validity check in the presenter.
        det_VinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.length() >= 17) {
                        mPresenter.resetVinType();
                        mPresenter.checkVinVaild();
                    }
                }
            }
        });

        edt_mileage.addTextChangedListener(new TextWatcher() {

            // Works in onTextChanged, and calls setText from inside it, which re-enters this
            // watcher with the corrected text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    String carMil = s.toString();
                    if (carMil.contains(".")) {
                        // The substring includes the dot, so a length over 3 means more than two
                        // decimals. For example, "12.345" gives ".345", and the last character is
                        // dropped to make "12.34".
                        String msub = carMil.substring(carMil.indexOf("."));
                        if (msub.length() > 3) {
                            carMil = carMil.substring(0, carMil.length() - 1);
                            edt_mileage.setText(carMil);
                            edt_mileage.setSelection(carMil.length());
                        }
                    }
                    try {
                        // The trimmed value is range-checked: below 0 becomes "0", and above 30
                        // becomes "30" with the cursor after both digits and a toast.
                        Double mil = Double.valueOf(carMil);
                        if (mil < 0) {
                            edt_mileage.setText(String.valueOf(0));
                        } else if (mil > 30) {
                            edt_mileage.setText(String.valueOf(30));
                            edt_mileage.setSelection(2);
                            TToastUtil.showLong(activity, "不能大于30", R.mipmap.icon_fail);
                        }

                    } catch (Exception e) {
                        // Text that does not parse as a number, such as a lone ".", is left as
                        // typed and the error is only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each edit that forms a valid mobile number is saved to preferences at once, so a later
        // visit can read it back under the same key.
        edt_contactsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (NumberCheckUtils.isMobileNO(s.toString())) {
                        PreferencesUtils.putString(activity, "REVIEW_CONTACT_NUMBER", getTel());
                    }
                }
            }
        });
        // On losing focus, an invalid number only shows a toast and is not saved. A valid one is
        // saved again.
        edt_contactsContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!NumberCheckUtils.isMobileNO(getTel())) {
                    ToastUtils.showLong(activity, "请输入完整的11位手机号码 (*￣︶￣)", R.mipmap.icon_fail);
                } else {
                    PreferencesUtils.putString(activity, "REVIEW_CONTACT_NUMBER", getTel());
                }
            }
        });
        // Undoes the setFocusable(false) done in onViewClicked, so the field can take focus again
        // when tapped.
        edt_contactsContent.setOnClickListener(v -> {
            edt_contactsContent.setFocusable(true);
            edt_contactsContent.setFocusableInTouchMode(true);
        });

        edt_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String mprice = s.toString();
                    if (!StringUtils.isBlank(mprice)) {
                        // The split is only used to find a decimal part and to keep the integer
                        // part.
                        String[] split = mprice.split("\\.");
                        if (split.length > 1) {
                            // With a decimal part that fails the pattern of digits plus up to two
                            // decimals, the text is cut to its integer part and a toast is shown.
                            // For example, "12.345" becomes "12".
                            if (!mprice.matches("^[0-9]+(.[0-9]{1,2})?$")) {
                                edt_price.setText(split[0]);
                                showToast("请输入至多2位小数", R.mipmap.icon_fail);
                                return;
                            }
                        }
                        // Values above 99.99 are replaced with "99.99". The setText re-enters the
                        // watcher, but "99.99" passes both checks, so the recursion stops.
                        float price = Float.parseFloat(mprice);
                        if (price > 99.99f) {
                            edt_price.setText("99.99");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any text that fails to parse is replaced with the maximum "99.99".
                    edt_price.setText("99.99");
                }
            }
        });
        edt_carNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starting from six characters, each edit restarts the lookup timer.
                if (edt_carNum.getText().toString().toUpperCase().length() >= 6) {
                    // Removing the pending post before re-posting means only the last edit within
                    // 200 ms triggers the presenter's area lookup.
                    HandlerTool.getInstance().removeRunnable(runnable).executeDelayed(runnable, 200);
                }
            }
        });
    }

    /**
     * 判断是否为非汉字字符
     */
    private boolean isNotChina(char c) {
        // A character counts as Chinese only if it lies in U+4E00 to U+9FA5; digits, letters,
        // punctuation and rarer CJK characters all return true.
        if (Pattern.compile("[^\u4e00-\u9fa5]").matcher(c + "").find()) {
            return true;
        } else {
            return false;
        }
    }


    private void showOverTime() {
        // Shown when the countdown completes. Its single button dismisses the dialog and closes
        // the page.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("该订单已过期，请重新创建")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * 界面进入
     *
     * @param activity 界面上下文
     * @param gid      订单号
     */
    public static void into(Activity activity, String gid) {
        // The order id travels under the "GID" extra.
        Intent intent = new Intent(activity, SpeedInfoActivity.class);
        intent.putExtra("GID", gid);
        activity.startActivity(intent);
    }
}
