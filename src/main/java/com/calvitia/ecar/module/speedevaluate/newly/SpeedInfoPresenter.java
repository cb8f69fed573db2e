/*
 * Drives the quick-valuation order form: it creates a new SpeedOrder or loads a saved one by the
 * intent's GID, then uses the loan type's AIConfigEntity to decide which fields, loan types and
 * shot plans the view shows. Confirming the VIN triggers a history lookup; if that fails, it
 * builds a fresh order and queries the car model from the VIN, and the model detail then feeds
 * date inference in syncDate. next() validates, saves and checks the series on the server;
 * nextTip() then routes to shooting or creates and submits the AI order. mSpeedOrder and entity
 * are shared by nearly every method, so onStart and initData must run before the rest.
 */
package com.calvitia.ecar.module.speedevaluate.newly;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.AIConfigEntity;
import com.calvitia.ecar.entity.AreaByLicenceEntity;
import com.calvitia.ecar.entity.BuildTaskTypeBean;
import com.calvitia.ecar.entity.CheckAdvancedEntity;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.Province;
import com.calvitia.ecar.entity.ProvinceEntity;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.SsCartypeEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.module.vlc.shot.VlcShotActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.NetworkUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.VinUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.MemoryUtils;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;
import com.calvitia.ecar.utils.app.UUIDUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.EcarDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * mView is inherited from SpeedInfoContract.Presenter; every method reads and writes the form
 * through it and mirrors values into mSpeedOrder.
 */
public class SpeedInfoPresenter extends SpeedInfoContract.Presenter {
    /**
     * Resolved in onStart; every order read, save, delete and network call below goes through it,
     * so nothing here works before onStart has run.
     */
    private SpeedCarOrderRepository mSpeedCarOrderRepositorys;
    private ValueAddRespository mValueAddRespository;
    private CarOrderRepository mCarOrderRepository;
    /**
     * The order being edited. It is replaced as a whole by getHistoryByVin (with the server's
     * order, or with a fresh one on failure), so callbacks should re-read the field rather than
     * keep an older reference.
     */
    private SpeedOrder mSpeedOrder;
    /**
     * Filled on the first getRegion response and reused by provinceProcess; clickProvince indexes
     * into it, so it must be loaded before a province can be picked.
     */
    private ArrayList<Province> provinceList;
    private ShotPlanDatabase shotPlanDatabase;
    /**
     * Model id string from the car type picker or from processCarModel; getHistoryByVin clears it
     * when a server order is adopted. saveData parses it, and a null or non-numeric value leaves
     * ss_car_typeid untouched because the exception is caught.
     */
    private String modelid;
    /**
     * Starts at 0, becomes -1 when the picker result lacks the extra, and is set to 0 by an
     * automatic VIN model match; saveData copies it onto the order.
     */
    private int mIsSelectCartype;
    private boolean isNewOrder;
    /**
     * Config for the current loan type, set in initInfoConfig and changeLoanType; it is null when
     * SpeedOrderUtils has no entry for the id.
     */
    private AIConfigEntity entity;
    /**
     * Model year from the VIN lookup or the model detail. confirmVin resets it to 0 so a new
     * lookup can replace it, and syncDate falls back to "yyyy-06-01" from it when no factory date
     * exists.
     */
    private int yyyy;
    /**
     * Set from the picker result and cleared by processCarModel; while true, checkInputIsActivity
     * keeps the prefilled fields editable.
     */
    private boolean isDiff;

    /**
     * Runs before initData; all four repositories are fetched through the Injector here.
     */
    @Override
    protected void onStart() {
        mSpeedCarOrderRepositorys = Injector.provideRepository(SpeedCarOrderRepository.class);
        mValueAddRespository = Injector.provideRepository(ValueAddRespository.class);
        mCarOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
    }

    @Override
    public void initData() {
        // A blank or absent GID means a new draft; otherwise the saved order with that GID is
        // loaded.
        String gid = mView.getMyActivity().getIntent().getStringExtra("GID");
        if (StringUtils.isBlank(gid)) {
            createTaskSpeed();
            // checkData returns true when there is no loan product config at all; it has already
            // shown the empty dialog, so initialization stops and isNewOrder stays false.
            if (checkData())
                return;
            isNewOrder = true;
            // New orders start unconfirmed, so checkInputSecond blocks submission until confirmVin
            // succeeds.
            mSpeedOrder.setIs_confirm_vin(0);
        } else {
            mSpeedOrder = mSpeedCarOrderRepositorys.getOrder(gid);
            // checkOrderPlan also returns true, without a dialog, when the loaded order has no
            // loantypeId, which ends setup here as well.
            if (checkOrderPlan())
                return;
            mView.loadVlcImg(mSpeedOrder.getVlcPath());
            isNewOrder = false;
        }
        // Config runs first so entity, the loan type list and the shot plans exist before loadInfo
        // fills values; countDown needs the endTime set by createTaskSpeed or stored with the
        // order.
        initInfoConfig();
        countDown();
        loadInfo();
        // Null and 0 both show the VIN as unconfirmed.
        mView.setConfirmVinSelect(mSpeedOrder.getIs_confirm_vin() == null || mSpeedOrder.getIs_confirm_vin() == 0 ? false : true);
        // These three calls override what checkInputIsActivity just set inside loadInfo, so
        // factory date, register date and car model start out locked on every initial load.
        mView.setBirthDayEnable(false);
        mView.setRegisterEnable(false);
        mView.setCarModelEnable(false);


    }

    /**
     * Pushes the whole order into the view. It runs again after a history order is adopted, after
     * a fresh order replaces a failed lookup, and after model detail arrives, so it must read only
     * from mSpeedOrder and isDiff.
     */
    private void loadInfo() {
        setFirstInfo();
        setContactsNumber();
        setSecondInfo();
        checkInputIsActivity();

    }

    /**
     * A field is editable while the order has no value for it, or while isDiff is set. The
     * register date is the reverse and opens only once a factory date exists. For example, a
     * factory date of "2018-05-01" with isDiff false locks the factory date and unlocks the
     * register date.
     */
    private void checkInputIsActivity() {
        mView.setBirthDayEnable(StringUtils.isBlank(mSpeedOrder.getCar_FactoryDate()) || isDiff);
        mView.setRegisterEnable(!StringUtils.isBlank(mSpeedOrder.getCar_FactoryDate()));
        mView.setCarModelEnable(StringUtils.isBlank(mSpeedOrder.getSs_car_name()) || isDiff);
        mView.setFractoryTypeEnable(StringUtils.isBlank(mSpeedOrder.getCar_FactoryType()) || isDiff);
        mView.setEngineNoEnable(StringUtils.isBlank(mSpeedOrder.getCar_EngineNo()) || isDiff);
        mView.setCarSeatsEnable(StringUtils.isBlank(mSpeedOrder.getCar_Seats()) || isDiff);
    }

    private void setSecondInfo() {
        mView.setShotRemark(mSpeedOrder.getShot_remark());
        mView.setCarSeats(mSpeedOrder.getCar_Seats());
        // Engine number, factory type, plate and owner are written only when non-blank, so values
        // already in the view (for example from a licence scan) are not cleared by an empty order
        // field.
        if (!StringUtils.isBlank(mSpeedOrder.getCar_FactoryType()))
            mView.setCarFractoryType(mSpeedOrder.getCar_FactoryType());
        mView.setDealCount(mSpeedOrder.getCar_TransferNumber());
        mView.setCarColor(mSpeedOrder.getCar_Color());
        if (!StringUtils.isBlank(mSpeedOrder.getCar_EngineNo()))
            mView.setCarEngineNo(mSpeedOrder.getCar_EngineNo());
        // The city and the plate number are written together, and only when the order has a plate.
        if (!StringUtils.isBlank(mSpeedOrder.getCar_Licences())) {
            mView.setCarCity(mSpeedOrder.getCar_Licences_area());
            mView.setCarNum(mSpeedOrder.getCar_Licences());
        }

        if (!StringUtils.isBlank(mSpeedOrder.getCar_Owner()))
            mView.setCarOwner(mSpeedOrder.getCar_Owner());

        mView.setProvince(mSpeedOrder.getCar_Licences_homeLocation());
    }

    private void initInfoConfig() {
        // getEntity may return null for an unknown loan type; setShotPlan handles that, and
        // setGroupVis then changes nothing.
        entity = SpeedOrderUtils.getEntity(mSpeedOrder.getLoantypeId());
        // Any exception is printed and swallowed; if setLoanType throws, setShotPlan and
        // setGroupVis are skipped for this load.
        try {
            setLoanType();
            setShotPlan();
            setGroupVis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shot plan choices from the config's plan ids, resolving each one in the local
     * ShotPlanDatabase for the current user. Ids that are not found are dropped silently. A null
     * entity clears the list, while an empty id list leaves the view's current list unchanged.
     */
    private void setShotPlan() {
        if (entity != null) {
            ArrayList<Integer> shotplanid = entity.getShotplanid();
            if (shotplanid != null && shotplanid.size() > 0) {
                ArrayList<BuildTaskTypeBean> shotPlans = new ArrayList<>();
                if (entity.isIs_nullSel())
                    shotPlans.add(new BuildTaskTypeBean().setId(-1).setName("无照片（预评估）").setEnable(true));
                for (Integer aLong : shotplanid) {
                    ShotPlan shotPlansById = shotPlanDatabase.getShotPlansById(AccountManager.getUserId(), aLong);
                    if (shotPlansById != null) {
                        shotPlans.add(new BuildTaskTypeBean().setId(shotPlansById.getId()).setName(shotPlansById.getName()).setEnable(true));
                    }
                }
                mView.setShotPlan(shotPlans);
                if (mSpeedOrder != null && mSpeedOrder.getPlanid() != null) {
                    // Reselects the order's saved plan; getIndex falls back to position 0 when the
                    // plan is no longer offered.
                    mView.selectShotPlan(getIndex(shotPlans, mSpeedOrder.getPlanid()));
                }
            }
        } else {
            mView.setShotPlan(new ArrayList<>());
        }
    }

    /**
     * Lists one loan type per config map entry, in the map's iteration order, and hides the
     * selector when the map is empty. The saved loantypeId is reselected by position.
     */
    private void setLoanType() throws NullPointerException {
        ArrayList<BuildTaskTypeBean> anctionProductList = new ArrayList<>();
        for (Map.Entry<Integer, AIConfigEntity> integerAIConfigEntityEntry : SpeedOrderUtils.getMap().entrySet()) {
            AIConfigEntity value = integerAIConfigEntityEntry.getValue();
            anctionProductList.add(new BuildTaskTypeBean().setId(value.getLoantypeid()).setName(value.getLoantype()).setEnable(true));
        }
        mView.setLoanTypes(anctionProductList);
        if (mSpeedOrder.getLoantypeId() != null && mSpeedOrder.getLoantypeId() != null) {
            if (anctionProductList.size() > 0)
                mView.selectLoanType(getIndex(anctionProductList, mSpeedOrder.getLoantypeId()));
        }
        if (anctionProductList.size() == 0)
            mView.setLoanTypeVisiable(View.GONE);
    }

    /**
     * Linear scan that returns the first position whose id matches planid, and 0 when none does.
     * For example, ids [-1, 7, 9] with planid 9 give 2, and with planid 5 give 0, which quietly
     * selects the first entry.
     */
    private int getIndex(ArrayList<BuildTaskTypeBean> shotPlans, Integer planid) {
        for (int i = 0; i < shotPlans.size(); i++) {
            BuildTaskTypeBean buildTaskTypeBean = shotPlans.get(i);
            if (buildTaskTypeBean.getId() == planid) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Maps each show-flag of the config to one view section. The base-info title shows if either
     * the price or the order-user section does; a null entity leaves every visibility as it was.
     */
    private void setGroupVis() {
        if (entity != null) {
            mView.setBirthDayTime(entity.isIs_car_FactoryDate());
            mView.setRegisterVisible(entity.isIs_car_RegDate());
            mView.setCarModelVisiable(entity.isIs_ss_car_name());
            mView.setPriceVisiable(entity.isIs_tradeprice());
            mView.setOrderUserVisiable(entity.isIs_orderUser());
            mView.setBaseInfoTitleVisible(entity.isIs_tradeprice() || entity.isIs_orderUser());
            mView.setShotplanVisible(entity.isIs_shot());
            mView.setOwnerVisible(entity.isIs_car_Owner());
            mView.setCarNumVisible(entity.isIs_car_Licences());
            mView.setCityVisible(entity.isIs_car_Licences_area());
            mView.setEngineNumVisible(entity.isIs_car_EngineNo());
            mView.setCarColorVisible(entity.isIs_car_Color());
            mView.setCountVisible(entity.isIs_car_TransferNumber());
            mView.setCPXHVisible(entity.isIs_car_FactoryType());
            mView.setPeopleVisible(entity.isIs_car_Seats());
            mView.setRemarVisible(entity.isIs_shot_remark());
            mView.setUseTypeVisible(entity.isIs_car_Usetype());

        }

    }

    /**
     * Reformats the view's factory date from the full-date format to a year string via DateUtils;
     * intoVi2CarType and confirYearRule use it.
     */
    public String getBirthYear() {
        return DateUtils.changeStringFormat(mView.getCarFactoryDate(), DateUtils.DATE_FORMAT_YYYYMMDD, DateUtils.DATE_FORMAT_YYYY);
    }


    @Override
    public void intoVi2CarType() {
        // Does nothing while offline. The year passed to the picker is "0" when the factory date
        // is hidden by config or blank, otherwise the factory year.
        if (NetworkUtils.checkNetworkConnected(mView.getMyActivity())) {
            if (entity.isIs_car_FactoryDate()) {
                String birthYear = getBirthYear();
                if (StringUtils.isBlank(birthYear)) {
                    mView.intoVi2CarType(mSpeedOrder, "0", false, false);
                } else {
                    mView.intoVi2CarType(mSpeedOrder, birthYear, false, false);
                }
            } else {
                mView.intoVi2CarType(mSpeedOrder, "0", false, false);
            }
        }
    }

    @Override
    public void showLoanType() {
        // Same map walk as setLoanType, but it builds Loantype items that also carry the product
        // definition, for the description dialog.
        List<Loantype> anctionProductList = new ArrayList<>();
        for (Map.Entry<Integer, AIConfigEntity> integerAIConfigEntityEntry : SpeedOrderUtils.getMap().entrySet()) {
            AIConfigEntity value = integerAIConfigEntityEntry.getValue();
            Loantype loantype = new Loantype();
            loantype.setId(value.getLoantypeid());
            loantype.setName(value.getLoantype());
            loantype.setProductdefinition(value.getProductdefinition());
            anctionProductList.add(loantype);
        }
        mView.showLoantypeDialog(anctionProductList);

    }

    @Override
    public void confirmVin() {
        // Resetting yyyy lets the model year from this VIN's lookup replace one left by an earlier
        // VIN. The order is marked confirmed before the async history lookup runs.
        String vin = mView.getVin();
        yyyy = 0;
        if (!StringUtils.isBlank(vin)) {
            mSpeedOrder.setCar_vin(vin);
            mView.setConfirmVinSelect(true);
            mSpeedOrder.setIs_confirm_vin(1);
            getHistoryByVin(vin);
        } else {
            mView.showToast("请先填写车架号", R.mipmap.icon_fail);
        }
    }

    @Override
    public void confirYearRule() {
        // Runs only when both a VIN and a factory year exist. VinUtils.getVinYear returning -1
        // means no year could be read from the VIN; otherwise the factory year must satisfy
        // VinUtils.isConfirRuleOfYear.
        String vin = mView.getVin();
        if (!StringUtils.isBlank(vin) && !StringUtils.isBlank(getBirthYear())) {
            Integer vinYear = VinUtils.getVinYear(vin);
            Integer birthYearInt = Integer.valueOf(getBirthYear());
            if (vinYear == -1)
                mView.showToast("请确认车架号是否填写正确。", R.mipmap.icon_fail);
            else if (!VinUtils.isConfirRuleOfYear(vinYear, birthYearInt)) {
                mView.showToast("请检查出厂日期是否正确。", R.mipmap.icon_fail);
            }
        }
    }

    @Override
    public void resetVinType() {
        mView.setConfirmVinSelect(false);
        mSpeedOrder.setIs_confirm_vin(0);

    }

    @Override
    public void checkVinVaild() {
        String vin = mView.getVin();
        // The server answers 0 for an invalid VIN; any other value moves on to the local year
        // check. The loading dialog is dismissed only in onSuccess here.
        mSpeedCarOrderRepositorys.checkVinValid(mView.getMyActivity(), vin, new EmptyDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                if (data == 0) {
                    mView.showToast("车架号错误，请重新输入o(╥﹏╥)o", R.mipmap.icon_fail);
                } else {
                    confirYearRule();
                }

            }
        });
    }


    @Override
    public void intoScan() {
        // Scan type 2 opens the shot activity and any other type opens the scan activity; both use
        // the same request code and the order's GID.
        if (AccountManager.getAccount().getScantype() == 2) {
            VlcShotActivity.into(mView.getMyActivity(), AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT, mSpeedOrder.getGid(), false);
        } else {
            VlcScanActivity.into(mView.getMyActivity(), mSpeedOrder.getGid(), AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT, 1);
        }

    }

    /**
     * Records the scanned licence image as an unuploaded TaskFile with sn 0 for this order,
     * stamped with the current time and location. If reading the file fails, the IOException is
     * printed and the entity is still saved, possibly without size or MD5.
     */
    private void saveVlcDataToDb(String vlcPath) {
        TaskFile entity = new TaskFile();
        entity.setFilePath(vlcPath);
        entity.setSn(0);
        entity.setType(AppConstant.SHOT_TYPE.PICTURE);
        entity.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        entity.setGid(mSpeedOrder.getGid());
        entity.setVideoTime(0);
        entity.setName("行驶证");
        entity.setNeed(1);
        entity.setShottime(System.currentTimeMillis());
        entity.setRejectreason("");
        // getLocationEntity's result is read directly for latitude and longitude.
        LocationService.LocationEntity locationEntity = LocationService.getInstance().getLocationEntity();
        entity.setLatitude(locationEntity.latitude);
        entity.setLongitude(locationEntity.longitude);
        try {
            File file = new File(vlcPath);
            entity.setFileSize(file.length());
            entity.setMd5(MD5.md5(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Injector.provideRepository(TaskFileDatabase.class).save(entity);
    }

    @Override
    public void syncScanResult(VlcScanInfo data) {
        mSpeedOrder.setVlcPath(data.getVlcPath());
        mSpeedOrder.setScantype(AccountManager.getAccount().getScantype());
        mSpeedCarOrderRepositorys.saveSpeedCarOrder(mSpeedOrder);

        mView.loadVlcImg(data.getVlcPath());
        setVlcInfo(data);
        if (AccountManager.getAccount().getScantype() == 1) {
            saveVlcDataToDb(data.getVlcPath());
        }
    }

    @Override
    public void provinceProcess() {
        // A cached non-empty list is shown at once; otherwise the list is fetched and the dialog
        // opens when the response arrives.
        if (provinceList != null && provinceList.size() > 0) {
            mView.showProvinceDialog(provinceList);
        } else {
            getProvinceList();
        }

    }

    @Override
    public void clickProvince(int which) {
        // which is a position in provinceList, so the list loaded by provinceProcess must still be
        // present.
        String shortName = provinceList.get(which).getShortName();
        mView.setProvince(shortName);
        // When a plate number is already typed, the city is looked up again for the new province
        // plus that number.
        if (!StringUtils.isBlank(mView.getCarNum())) {  // 判断车牌 如果有车牌就去获取
            getAreaByLicensePlate();
        }
    }

    @Override
    public void selectCarType(Intent data) {
        // Reads the picker result into the order. isSelectCartype defaults to -1 when the extra is
        // missing. The model detail request that follows may still reject the model and clear its
        // name.
        modelid = data.getStringExtra("id");
        mIsSelectCartype = data.getIntExtra("isSelectCartype", -1);
        String ssCarTypes = data.getStringExtra("ssCarTypes");
        isDiff = data.getBooleanExtra("isDiff", false);
        mSpeedOrder.setSs_select_ids(ssCarTypes);
        mSpeedOrder.setIsMultiple(data.getBooleanExtra("isMultiple", false));
        mSpeedOrder.setIsMultipleHight(data.getBooleanExtra("isMultipleHight", false));
        mSpeedOrder.setSs_car_name(data.getStringExtra("name"));
        getSSCarTypeDetail(modelid);

    }

    @Override
    public void selectCity(Intent data) {
        String city = data.getStringExtra("city");
        String province = data.getStringExtra("province");
        // Shown as "province-city"; for example province "A" and city "B" give "A-B".
        mView.setCarCity(province + "-" + city);
    }


    @Override
    public void next() {
        // Checks run in a fixed order and stop at the first failure, so the free-space check
        // happens only after both input checks pass.
        if (checkInputFirst() && checkInputSecond() && checkMemory()) {
            // carType 1 comes from the model detail. It is accepted only when the view's selected
            // loan type has the new-energy flag set in its config.
            if (mSpeedOrder.getCarType() == 1) {
                AIConfigEntity entity = SpeedOrderUtils.getEntity(mView.getSelectLoanType().getId());
                if (!entity.isIs_NewEnergy()) {
                    mView.showToast("暂时不开放此类车型的AI快评...", R.mipmap.icon_fail);
                    return;
                }
            }
            // The draft is saved before the date check, so a factory/register date conflict still
            // keeps the user's edits.
            saveData();
            if (!checkDate()) return;

            String ss_select_ids_str = mSpeedOrder.getSs_select_ids();
            String ss_select_ids1 = null;
            String ss_select_ids2 = null;
            if(!StringUtils.isBlank(ss_select_ids_str)){
                // ss_select_ids is a JSON map whose firstID and secondID hold strings, as
                // processCarModel writes them; blank ids are sent as null.
                Map ss_select_ids = JsonUtils.json2Object(ss_select_ids_str, Map.class);
                ss_select_ids1 = (String) ss_select_ids.get("firstID");
                ss_select_ids2=(String) ss_select_ids.get("secondID");
            }
            // The server checks the loan type against brand, series and register date. Success
            // opens the confirmation with the saved order; failure shows the server's message.
            mSpeedCarOrderRepositorys.checkSerialId(mSpeedOrder.getLoantypeId(), ss_select_ids1, ss_select_ids2, mSpeedOrder.getRegisterDate(), new EmptyDataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    mView.showConfirmInfo(mSpeedOrder);
                }

                @Override
                public void onError(Throwable e) {
                    mView.showToast(e.getMessage(), R.mipmap.icon_fail);

                }
            });

        }
    }

    @Override
    public void nextTip() {
        // Calendar.MONTH is zero-based, so the first test covers February to November; the second
        // covers hours 7 to 16. For example, January at 10:00 goes to the map list, while December
        // at 18:00 or January at 06:00 shows the time dialog.
        if (isShotPic()) {
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            if ((month >= 1 && month < 11) || (hour > 6 && hour < 17)) {
                mView.intoMapList(mSpeedOrder.getGid());
            } else {
                mView.showTimeDialog(mSpeedOrder.getGid());
            }
        } else {
            // Without a shot plan, the AI order is created and submitted straight away.
            addAIAndSub();
        }
    }


    @Override
    public void changeLoanType(int position, BuildTaskTypeBean item) {
        changeSubmitTxt(item.getId(), "");
        entity = SpeedOrderUtils.getEntity(item.getId());
        setShotPlan();
        setGroupVis();
    }

    @Override
    public void onBack() {
        if (isNewOrder)
            Toast.makeText(mView.getMyActivity(), "已保存到草稿,稍后可到草稿箱里继续做本单哦~~", Toast.LENGTH_SHORT).show();
        saveData();
    }

    private void addAIAndSub() {
        // Creates the AI order remotely, marks it as submitting, saves it locally, then chains
        // submitEnd. The loading dialog shown here is closed in submitEnd's callbacks.
        LoadingDialogUtils.show(mView.getMyActivity(), "提交中,请稍后...");
        mSpeedCarOrderRepositorys.createOrderAI(mSpeedOrder, new EmptyDataCallback<SpeedOrder>() {
            @Override
            public void onSuccess(SpeedOrder speedOrder) {
                mSpeedOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_ING);
                mSpeedCarOrderRepositorys.saveSpeedCarOrder(mSpeedOrder);
                submitEnd();
            }
        });
    }

    private void submitEnd() {
        // Submits using the order's tradeId. On success the order is marked istate 5 and
        // submit-ended, removed from local storage, and the success screen opens.
        mSpeedCarOrderRepositorys.submitAI(mSpeedOrder.getTradeId(), "", new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                //订单标记完成
                mSpeedOrder.setIstate(5);
                mSpeedOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_END);
                mSpeedCarOrderRepositorys.deleteCarOrder(mSpeedOrder);
                mView.intoSuccess(mSpeedOrder.getTradeId(),SubmitSucceedFactory.TYPE_SPEED_UPLOAD);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }

    private boolean isShotPic() {
        // Shooting is needed only when the config asks for it and a real plan is chosen; the "no
        // photo" option leaves planid null, so this returns false for it.
        return entity.isIs_shot() && mSpeedOrder.getPlanid() != null;
    }

    /**
     * A date that fails to parse skips the check. For example, factory 2020-03-01 with register
     * 2020-01-15 fails, and equal dates pass because after is strict.
     */
    private boolean checkDate() {
        String registerDate = mSpeedOrder.getRegisterDate();
        String car_factoryDate = mSpeedOrder.getCar_FactoryDate();
        Date parse = DateUtils.string2Date(registerDate, DateUtils.DATE_FORMAT_YYYYMMDD);
        Date parse1 = DateUtils.string2Date(car_factoryDate, DateUtils.DATE_FORMAT_YYYYMMDD);
        if (parse != null && parse1 != null && parse1.after(parse)) {
            mView.showToast("出厂日期无法晚于上牌日期", R.mipmap.icon_fail);
            return false;
        }
        return true;
    }

    private void saveData() {
        // Copies every form field into the order and persists it. next() and onBack() both rely on
        // this before leaving the form.
        BuildTaskTypeBean selectLoanType = mView.getSelectLoanType();
        mSpeedOrder.setCar_vin(mView.getVin());
        mSpeedOrder.setRegisterDate(mView.getRegisteDate());
        mSpeedOrder.setCar_km(mView.getMileage());

        if (selectLoanType != null) {
            mSpeedOrder.setLoantypeId(selectLoanType.getId());
            mSpeedOrder.setLoanTypeName(selectLoanType.getName());
        }
        mSpeedOrder.setUser_phonecode(AccountManager.getAccount().getDeviceNum());
        mSpeedOrder.setUser_tel(AccountManager.getUser_tel());
        mSpeedOrder.setTradeprice(mView.getTradprice());
        mSpeedOrder.setShot_remark(mView.getRemark());
        mSpeedOrder.setSs_car_name(mView.getCarModel());
        mSpeedOrder.setCar_FactoryDate(mView.getCarFactoryDate());
        mSpeedOrder.setIsSelectCartype(mIsSelectCartype);
        mSpeedOrder.setContactsNumber(mView.getTel());
        // Integer.valueOf throws for a null or non-numeric modelid; the exception is caught and
        // the previous ss_car_typeid stays.
        try {
            mSpeedOrder.setSs_car_typeid(Integer.valueOf(modelid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSpeedOrder.setCar_Owner(mView.getCarOwner());

        mSpeedOrder.setCar_Licences(mView.getCarNum());

        mSpeedOrder.setCar_Licences_homeLocation(mView.getProvince());
        mSpeedOrder.setCar_Licences_area(mView.getCity());
        mSpeedOrder.setCar_EngineNo(mView.getCarEngineNo());
        mSpeedOrder.setCar_Color(mView.getCarColor());
        mSpeedOrder.setCar_TransferNumber(mView.getDealCount());
        mSpeedOrder.setCar_FactoryType(mView.getCPXH());
        mSpeedOrder.setCar_Seats(mView.getCarSeat());

        // This must run before planid is overwritten below, because it compares the stored plan
        // with the current selection; the files of the old plan are deleted when they differ.
        if (isModifyShotPlan()) {
            mSpeedCarOrderRepositorys.deleteTaskFiles(mSpeedOrder);
        }
        // 判断是否是无照片拍摄方案
        BuildTaskTypeBean selectShotPlan = mView.getSelectShotPlan();
        // The "no photo" entry (id -1) or a plan missing from the database resets maxAdd and
        // coverSn to 0 and clears planid; with no selection at all, the plan fields are left as
        // they were.
        if (selectShotPlan != null) {
            int id = mView.getSelectShotPlan().getId();
            ShotPlan shotPlansById = shotPlanDatabase.getShotPlansById(AccountManager.getUserId(), id);
            if (shotPlansById != null) {
                mSpeedOrder.setMaxAdd(shotPlansById.getMaxAdd());
                mSpeedOrder.setCoverSn(shotPlansById.getCoverSn());
                mSpeedOrder.setPlanid(id);
            } else {
                mSpeedOrder.setMaxAdd(0);
                mSpeedOrder.setCoverSn(0);
                mSpeedOrder.setPlanid(null);
            }
        }
        // Use type is stored only while the config shows that field; otherwise it is saved as
        // null.
        mSpeedOrder.setUseType(entity.isIs_car_Usetype() ? mView.getUseType() : null);
        mSpeedCarOrderRepositorys.saveSpeedCarOrder(mSpeedOrder);
    }

    public boolean isModifyShotPlan() {
        // True only when the order already had a plan and now either nothing is selected or a
        // different id is. An order with no previous plan gives false.
        return mSpeedOrder.getPlanid() != null && (mView.getSelectShotPlan() == null || !mSpeedOrder.getPlanid().equals(mView.getSelectShotPlan().getId()));
    }

    private boolean checkMemory() {
        // Free space below 100, as measured by MemoryUtils, shows its dialog and blocks next().
        if (MemoryUtils.getSaveMemory(mView.getMyActivity()) < 100l) {
            MemoryUtils.showDialog(100l, mView.getMyActivity());
            return false;
        }
        return true;
    }

    private void getSSCarTypeDetail(String id) {
        // Fetches model detail asynchronously. checkVinRecord is started right after the request
        // is sent, not after the response.
        mSpeedCarOrderRepositorys.getModelDetail(id, new EmptyDataCallback<SsCartypeEntity>() {
            @Override
            public void onSuccess(SsCartypeEntity data) {
                int cartype = data.getCartype();
                BuildTaskTypeBean selectLoanType = mView.getSelectLoanType();

                // Same new-energy rule as in next(): a cartype 1 model under a loan type without
                // the flag is refused and its name cleared.
                if (cartype == 1 && selectLoanType != null) {
                    AIConfigEntity entity = SpeedOrderUtils.getEntity(selectLoanType.getId());
                    if (!entity.isIs_NewEnergy()) {
                        mView.showToast("暂时不开放此类车型的AI快评...", R.mipmap.icon_fail);
                        mView.setCarType("");
                        return;
                    }
                }

                // yyyy is taken from the detail only while still 0, so a year from processCarModel
                // wins. Date inference runs once any year is known.
                if (yyyy == 0) {
                    yyyy = data.getYyyy();
                }
                if (yyyy != 0) {
                    syncDate();
                }
                String referprice_new = data.getReferprice_new();
                // A reference price of "0" or "0.00" means the model is refused and nothing from
                // the detail is stored.
                if (referprice_new.equals("0") || referprice_new.equals("0.00")) {
                    mView.showToast("暂时不开放此类车型的AI快评...", R.mipmap.icon_fail);
                    mView.setCarType("");
                    return;
                }

                mSpeedOrder.setCar_Kw(data.getEngine_MaxPower());
                mSpeedOrder.setCar_Ml(data.getEngine_Exhaust());
                // getSeats normalizes the seat text. Storing cartype lets next() apply the
                // new-energy rule again before saving.
                mSpeedOrder.setCar_Seats(getSeats(data));
                mSpeedOrder.setCar_pricing(data.getReferprice_new());
                mSpeedOrder.setCarType(cartype);
                loadInfo();

            }
        });
        checkVinRecord();
    }

    /**
     * Fills a missing register date with the 15th of the month after the factory date, with no
     * zero padding. For example, factory 2019-03-10 (getMonth 2) gives "2019-4-15", and December
     * 2019 gives "2020-01-15". With no factory date but yyyy 2018, it gives "2018-06-01".
     */
    private void syncDate() {
        if (entity != null) {
            if (entity.isIs_setregdate() && StringUtils.isBlank(mSpeedOrder.getRegisterDate())) {
                String registerDate = "";
                if (!StringUtils.isBlank(mSpeedOrder.getCar_FactoryDate())) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = DateUtils.string2Date(mSpeedOrder.getCar_FactoryDate(), formatter);
                    // Date.getYear counts from 1900 and getMonth from 0. The int sums run before
                    // the string concatenation, so 119 + 1900 becomes 2019.
                    if (date.getMonth() != 11) {
                        registerDate = date.getYear() + 1900 + "-" + (date.getMonth() + 2) + "-15";
                    } else {
                        registerDate = date.getYear() + 1900 + 1 + "-01-15";
                    }
                } else if (yyyy != 0) {
                    registerDate = yyyy + "-06-01";
                }
                mSpeedOrder.setRegisterDate(registerDate);
                mView.setRegisterDate(registerDate);
            }
            // Runs after the register step, so it can build on a just-inferred register date. The
            // factory date becomes the 1st of the previous month: register 2019-04-15 gives
            // "2019-3-01", and January gives "-12-01" of the prior year. With both dates blank and
            // yyyy 2018, the result is "2018-5-01".
            if (entity.isIs_setfactorydate() && StringUtils.isBlank(mSpeedOrder.getCar_FactoryDate())) {
                String carFactoryDate = "";
                if (!StringUtils.isBlank(mSpeedOrder.getRegisterDate())) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = DateUtils.string2Date(mSpeedOrder.getRegisterDate(), formatter);
                    if (date.getMonth() != 0) {
                        carFactoryDate = date.getYear() + 1900 + "-" + (date.getMonth()) + "-01";
                    } else {
                        carFactoryDate = date.getYear() + 1900 - 1 + "-12-01";
                    }
                }
                mView.setCarFractoryDate(carFactoryDate);
                mSpeedOrder.setCar_FactoryDate(carFactoryDate);
                // An inferred factory date locks its own field and unlocks the register date; an
                // empty result does the reverse.
                mView.setBirthDayEnable(StringUtils.isBlank(carFactoryDate));
                mView.setRegisterEnable(!StringUtils.isBlank(carFactoryDate));
            }

        }
    }

    /**
     * Round-trips the text through an int to normalize it, so "05" becomes "5". Null or
     * non-numeric text, such as "5-7", gives an empty string.
     */
    private String getSeats(SsCartypeEntity data) {
        String seats = data.getSeats();
        try {
            return Integer.parseInt(seats) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Normalizes a VIN-lookup production date to the full-date format, or returns null. Blank
     * text, or text that starts with "0" or ends with "00", is rejected first.
     */
    private String processDate(String dateStr) {
        if (StringUtils.isBlank(dateStr)) {
            return null;
        }
        if (dateStr.endsWith("00") || dateStr.startsWith("0")) {
            return null;
        }
        if (!DateUtils.isFormat(dateStr, DateUtils.SPECIAL_FORMAT_DATE, DateUtils.DATE_FORMAT_YYYYMMDD)) {
            // Each formatter returns its input unchanged on failure, so equality with dateStr
            // means failure. For example, "2019-05" fails the "yyyy.MM" parse, then passes
            // "yyyy-MM" and becomes that month's 15th.
            String s = formatDate1(dateStr);
            if (dateStr.equalsIgnoreCase(s)) {
                s = formatDate2(dateStr);
                if (dateStr.equalsIgnoreCase(s)) {
                    return null;
                }
            }
            return s;
        } else {
            // Text in the special format is converted; text already in the full-date format is
            // returned as it is.
            return DateUtils.isFormat(dateStr, DateUtils.SPECIAL_FORMAT_DATE) ? formatDate3(dateStr) : dateStr;
        }
    }

    /**
     * Converts from SPECIAL_FORMAT_DATE to DATE_FORMAT_YYYYMMDD, returning the input unchanged if
     * anything throws.
     */
    private String formatDate3(String dateStr) {
        try {
            return DateUtils.date2String(DateUtils.string2Date(dateStr, DateUtils.SPECIAL_FORMAT_DATE), DateUtils.DATE_FORMAT_YYYYMMDD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    private String formatDate2(String dateStr) {
        // The parse here is only a gate; the actual value comes from appending "-15" and parsing
        // with DATE_FORMAT_YYYYMMDD. Any failure returns the input unchanged.
        SimpleDateFormat simpleDateFile = new SimpleDateFormat("yyyy-MM");
        try {
            simpleDateFile.parse(dateStr);
            return DateUtils.date2String(DateUtils.string2Date(dateStr + "-15", DateUtils.DATE_FORMAT_YYYYMMDD), DateUtils.DATE_FORMAT_YYYYMMDD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    private String formatDate1(String dateStr) {
        // Gate on "yyyy.MM"; if it passes, ".15" is appended and the text is parsed with
        // SPECIAL_FORMAT_DATE before formatting to the full-date format.
        SimpleDateFormat simpleDateFile = new SimpleDateFormat("yyyy.MM");
        try {
            simpleDateFile.parse(dateStr);
            return DateUtils.date2String(DateUtils.string2Date(dateStr + ".15", DateUtils.SPECIAL_FORMAT_DATE), DateUtils.DATE_FORMAT_YYYYMMDD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    @Override
    public void getAreaByLicensePlate() {
        // The full plate is the province short name followed by the typed number. The answer fills
        // the city as "region-city".
        String plate = mView.getProvince() + mView.getCarNum();
        mSpeedCarOrderRepositorys.getAreaByLicensePlate(plate, new EmptyDataCallback<AreaByLicenceEntity>() {
            @Override
            public void onSuccess(AreaByLicenceEntity data) {
                mView.setCarCity(data.getName() + "-" + data.getCity().getName());
            }
        });
    }

    private void getProvinceList() {
        // onStart shows the loading dialog; both success and error dismiss it. Success caches the
        // list before showing the dialog.
        mValueAddRespository.getRegion(new EmptyDataCallback<List<ProvinceEntity>>() {
            @Override
            public void onSuccess(List<ProvinceEntity> data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                provinceList = processProvinceData(data);
                mView.showProvinceDialog(provinceList);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity(), "加载中，请稍后...");
            }
        });
    }


    /**
     * Maps each entity's l to the short name and n to the long name. A null response gives an
     * empty list, so provinceProcess will fetch again next time.
     */
    private ArrayList<Province> processProvinceData(List<ProvinceEntity> data) {
        ArrayList<Province> result = new ArrayList<>();
        if (data != null) {
            for (ProvinceEntity datum : data) {
                Province province = new Province();
                province.setShortName(datum.l);
                province.setLongName(datum.n);
                result.add(province);
            }
        }
        return result;
    }

    private void setVlcInfo(VlcScanInfo data) {
        // The view always receives the scanned register date, but the order takes it only when it
        // is non-blank.
        mView.setVin(data.getVin());
        mView.setRegisterDate(data.getRegisterDate());
        if (!StringUtils.isBlank(data.getRegisterDate())) {
            mSpeedOrder.setRegisterDate(data.getRegisterDate());
        }
        mView.setCarOwner(data.getOwner());
        mView.setCarFractoryType(data.getModel());
        mView.setCarEngineNo(data.getEngineNo());
        // checkUseType returns null for any value outside its fixed list, which is passed to the
        // view as it is.
        mView.setUseType(checkUseType(data));
        try {
            String plateNo = data.getPlateNo();
            // The first character is the province and the rest is the number; for example "X12345"
            // gives "X" and "12345". A null or empty plate throws, which is caught, and both plate
            // fields keep their old values.
            String numberPlate = plateNo.substring(1);
            mView.setCarNum(numberPlate);
            mView.setProvince(plateNo.substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Accepts only the nine listed use-character values, compared ignoring case; anything else,
     * including blank, yields null.
     */
    private String checkUseType(VlcScanInfo data) {
        if (!StringUtils.isBlank(data.getUseCharacter()) && (
                data.getUseCharacter().equalsIgnoreCase("非营运") ||
                data.getUseCharacter().equalsIgnoreCase("营运") ||
                data.getUseCharacter().equalsIgnoreCase("营转非") ||
                data.getUseCharacter().equalsIgnoreCase("预约出租客运") ||
                data.getUseCharacter().equalsIgnoreCase("预约出租转非") ||
                data.getUseCharacter().equalsIgnoreCase("租赁") ||
                data.getUseCharacter().equalsIgnoreCase("租赁转非") ||
                data.getUseCharacter().equalsIgnoreCase("出租客运") ||
                data.getUseCharacter().equalsIgnoreCase("出租客运转非"))
        ) {
            return data.getUseCharacter();
        }
        return null;
    }

    /**
     * 根据VIN码查询历史订单,查询失败则重新建单并根据VIN码获取车型
     */
    private void getHistoryByVin(String vin) {
        // Requires a selected loan type, whose new-energy flag is sent with the lookup. The
        // loading dialog is closed on success, or in getCarModel's callbacks on the failure path.
        LoadingDialogUtils.show(mView.getMyActivity(), false);
        BuildTaskTypeBean selectLoanType = mView.getSelectLoanType();
        if (selectLoanType != null) {
            AIConfigEntity entity = SpeedOrderUtils.getEntity(selectLoanType.getId());
            mSpeedCarOrderRepositorys.getHistoryByVin(entity.isIs_NewEnergy(),vin, mSpeedOrder, new EmptyDataCallback<SpeedOrder>() {
                @Override
                public void onSuccess(SpeedOrder data) {
                    // The server's order replaces the local one, and modelid is cleared so a stale
                    // picker id is not saved onto it.
                    mSpeedOrder = data;
                    modelid = null;
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                    loadInfo();
                    checkVinRecord();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The current draft is deleted before a fresh order with a new GID replaces
                    // it. The fresh order is marked confirmed because the VIN was just confirmed,
                    // and the typed VIN stays in the view since setFirstInfo fills only an empty
                    // VIN field.
                    mSpeedCarOrderRepositorys.deleteCarOrder(mSpeedOrder);
                    // 创建一个新的订单
                    createTaskSpeed();
                    mSpeedOrder.setIs_confirm_vin(1);
                    loadInfo();
                    getCarModel(vin);
                }
            });
        } else {
            LoadingDialogUtils.dismiss(mView.getMyActivity());
            mView.showToast("请选择贷款产品", R.mipmap.icon_fail);
        }


    }


    /**
     * Warns when the server reports a recent valuation for the view's VIN. A blank answer, or the
     * literal text "null", means no history; the mView check skips the dialog if the view is gone.
     */
    private void checkVinRecord() {
        mCarOrderRepository.checkVinHistory(mView.getVin(), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mView == null) return;
                if (!StringUtils.isBlank(data) && !data.equalsIgnoreCase("null")) {
                    new EcarDialog(mView.getMyActivity())
                            .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                            .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                            .setTextFirst("提示")
                            .setTextSecond("该车架号近期有评估过的订单，\n订单的系统号为：" + data)
                            .setBtnListener((dialog, view) -> {
                                dialog.dismiss();
                            }).show();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Falls back to the manual car type picker with year "0" and both flags set, when the VIN
     * lookup finds no model.
     */
    private void queryOneToOne() {
        mView.intoVi2CarType(mSpeedOrder, "0", true, true);
    }

    private void getCarModel(String vin) {
        // A model found from the VIN is applied to the order, then its detail is fetched; a null
        // result, or the service's "no result for this VIN" message, opens manual picking. Any
        // other error is toasted.
        mSpeedCarOrderRepositorys.checkAdvanced341(vin, new EmptyDataCallback<CheckAdvancedEntity>() {
            @Override
            public void onSuccess(CheckAdvancedEntity data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                if (data != null) {
                    //自动评估接口 : 获取车型成功  走这
                    processCarModel(data);
                    getSSCarTypeDetail(modelid);
                } else {
                    queryOneToOne();
                }
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                if (e.getMessage().equals("该VIN码暂无查询结果。")) {
                    queryOneToOne();
                } else {
                    ToastUtils.showShort(mView.getMyActivity(), e.getMessage(), R.mipmap.icon_fail);
                }
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });


    }


    /**
     * Stores the brand, series and model ids as a JSON string map; for example brandid 12 becomes
     * "12" under firstID, the key next() reads back. It resets the multiple flags and isDiff, and
     * takes yyyy from the result; the production date goes through processDate and may become
     * null.
     */
    private void processCarModel(CheckAdvancedEntity data) {
        Map<String, String> map = new HashMap() ;
        map.put("firstID",data.getBrandid()+"");
        map.put("secondID",data.getSerialid()+"");
        map.put("thirdID",data.getModelid()+"");
        String ss_select_ids = JsonUtils.toJson(map);
        modelid = String.valueOf(data.getModelid());
        mIsSelectCartype=0;
        Boolean isMultiple=false;
        isDiff=false;
        if (!StringUtils.isBlank(ss_select_ids)) {
            mSpeedOrder.setSs_select_ids(ss_select_ids);
        }
        mSpeedOrder.setCar_Color(data.getBodyColor());
        mSpeedOrder.setCar_FactoryDate(processDate(data.getPpsDate()));
        mSpeedOrder.setCar_EngineNo(data.getEngineNumber());
        mSpeedOrder.setCar_FactoryType(data.getGbCode());
        mSpeedOrder.setSs_car_name(data.getFullname());
        mSpeedOrder.setSs_car_typeid(data.getModelid());
        mSpeedOrder.setIsMultiple(isMultiple);
        mSpeedOrder.setIsMultipleHight(isMultiple);
        yyyy = data.getYyyy();
    }


    private void setFirstInfo() {
        // The VIN is copied into the view only when the view's VIN is empty, so a VIN the user
        // just typed is not overwritten by the order's.
        if (StringUtils.isBlank(mView.getVin())) {
            mView.setVin(mSpeedOrder.getCar_vin());
        }
        mView.setRegisterDate(mSpeedOrder.getRegisterDate());
        mView.setCatKm(mSpeedOrder.getCar_km());

        mView.setCarFractoryDate(mSpeedOrder.getCar_FactoryDate());
        mView.setCarType(mSpeedOrder.getSs_car_name());
        mView.setTradePrice(mSpeedOrder.getTradeprice());
    }

    private void setContactsNumber() {
        String contact_number = "";
        // New orders prefill the contact number last stored in preferences; saved orders show
        // their own. A blank value leaves the view untouched.
        if (isNewOrder) {
            contact_number = PreferencesUtils.getString(mView.getMyActivity(), "REVIEW_CONTACT_NUMBER");
        } else {
            contact_number = mSpeedOrder.getContactsNumber();
        }
        if (!StringUtils.isBlank(contact_number)) {
            mView.setContactsNumber(contact_number);
        }
    }

    private void countDown() {
        // Passes the milliseconds left until endTime, which is negative for a draft that has
        // already expired.
        mView.startCountDown(mSpeedOrder.getEndTime() - System.currentTimeMillis());
    }

    /**
     * Starts a new local order with istate 1, a random GID and the first configured loan type.
     */
    private void createTaskSpeed() {
        mSpeedOrder = new SpeedOrder();
        mSpeedOrder.setUserId(AccountManager.getUserId());
        mSpeedOrder.setIstate(1);
        mSpeedOrder.setGid(UUIDUtils.uuid());
        mSpeedOrder.setCreateTime(System.currentTimeMillis());
        // End time is creation plus the account's valid days times 86,400,000 ms; for example "3"
        // days adds 259,200,000 ms. A blank setting counts as 0 days, so endTime equals
        // createTime.
        mSpeedOrder.setEndTime(mSpeedOrder.getCreateTime() + Long.valueOf(StringUtils.isBlank(AccountManager.getAccount().getOrderValidTime()) ? "0" : AccountManager.getAccount().getOrderValidTime()) * 24l * 60l * 60l * 1000l);
        mSpeedOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_UNLOAD);
        mSpeedOrder.setIsMultiple(false);
        mSpeedOrder.setIsMultipleHight(false);
        setFirstLoanType();
    }

    private void setFirstLoanType() {
        // Takes only the first entry in the map's iteration order, then breaks; an empty map
        // leaves the loan type unset.
        for (Map.Entry<Integer, AIConfigEntity> integerAIConfigEntityEntry : SpeedOrderUtils.getMap().entrySet()) {
            AIConfigEntity value = integerAIConfigEntityEntry.getValue();
            mSpeedOrder.setLoantypeId(value.getLoantypeid());
            mSpeedOrder.setLoanTypeName(value.getLoantype());
            changeSubmitTxt(value.getLoantypeid(), value.getLoantype());
            break;
        }
    }

    /**
     * The label reads "next step" when the loan type's config requires shooting and "submit"
     * otherwise; name is not used.
     */
    public void changeSubmitTxt(int id, String name) {
        if (SpeedOrderUtils.getEntity(id).isIs_shot()) {
            mView.setSubmitTxt("下一步");
        } else {
            mView.setSubmitTxt("提交");
        }
    }

    /**
     * 判断是否有贷款产品配置,没有则提示
     */
    private boolean checkData() {
        // Returns true, after showing the empty dialog, when the loan product map is null or
        // empty.
        HashMap<Integer, AIConfigEntity> anctionProductList = SpeedOrderUtils.getMap();
        if (anctionProductList != null && anctionProductList.size() > 0) {
            return false;
        }
        mView.showEmptyDialog();
        return true;
    }


    private boolean checkOrderPlan() {
        // Returns true to stop initData. The empty dialog appears only when a loan type is set but
        // has no config; a null loan type stops silently.
        boolean isEmpty = true;
        if (mSpeedOrder.getLoantypeId() != null) {
            if (SpeedOrderUtils.getEntity(mSpeedOrder.getLoantypeId()) == null) {
                mView.showEmptyDialog();
            } else {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    /**
     * 检查车辆基本信息
     */
    public boolean checkInputFirst() {
        // The 17 is a byte count in the platform's default charset, so a 17-character VIN
        // containing multibyte characters is rejected.
        if (TextUtils.isEmpty(mView.getVin()) || mView.getVin().getBytes().length != 17) {
            mView.showToast("请填写车架号", R.mipmap.icon_fail);
            return false;
        }
        // Factory and register dates are required only when the config shows them; the model,
        // mileage and loan type are checked regardless.
        if (inputIsEmpty(entity.isIs_car_FactoryDate(), mView.getCarFactoryDate())) {
            mView.showToast("请选择出厂日期", R.mipmap.icon_fail);
            return false;
        }

        if (inputIsEmpty(entity.isIs_car_RegDate(), mView.getRegisteDate())) {
            mView.showToast("请选择上牌日期", R.mipmap.icon_fail);
            return false;
        }
        if (StringUtils.isBlank(mView.getCarModel())) {
            mView.showToast("请选择品牌车型", R.mipmap.icon_fail);
            return false;
        }
        if (TextUtils.isEmpty(mView.getMileage())) {
            mView.showToast("请填写里程表显", R.mipmap.icon_fail);
            return false;
        }
        if (mView.getSelectLoanType() == null || entity == null) {
            mView.showToast("请选择产品类型", R.mipmap.icon_fail);
            return false;
        }

        // When the config limits price, a car_pricing above 150 is refused. The dialog names every
        // loan type marked as recommended, joined with no separator.
        if (entity.isCar_pricing_islimit() && !StringUtils.isBlank(mSpeedOrder.getCar_pricing()) && Float.parseFloat(mSpeedOrder.getCar_pricing()) > 150) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<Integer, AIConfigEntity> integerAIConfigEntityEntry : SpeedOrderUtils.getMap().entrySet()) {
                AIConfigEntity value = integerAIConfigEntityEntry.getValue();
                if (value.isRecommend_loantype()) {
                    sb.append(value.getLoantype());
                }
            }

            mView.showDialog("该车指导价超150万，请选择" + sb.toString() + "的拍摄方案！");
            return false;
        }

        return true;
    }

    /**
     * 检查所有人和车牌号 城市等信息
     */
    public boolean checkInputSecond() {
        // The province also fails when it still equals the placeholder text "省份", and its label
        // turns red as a hint.
        if (inputIsEmpty(entity.isIs_car_Licences(), mView.getProvince()) || "省份".equalsIgnoreCase(mView.getProvince())) {
            mView.showToast("请选择车牌所属地区", R.mipmap.icon_fail);
            mView.setProvinceColor(R.color.colorRed);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_Licences(), mView.getCarNum())) {
            mView.showToast("请填写车牌号", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_Licences_area(), mView.getCity())) {
            mView.showToast("请选择上牌地区", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_Owner(), mView.getCarOwner())) {
            mView.showToast("请填写所有人", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_FactoryType(), mView.getCPXH())) {
            mView.showToast("请填厂牌型号", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_EngineNo(), mView.getCarEngineNo())) {
            mView.showToast("请填写发动机号", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_Color(), mView.getCarColor())) {
            mView.showToast("请选择车身颜色", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_Seats(), mView.getCarSeat())) {
            mView.showToast("请输入核载人数", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_Usetype(), mView.getUseType())) {
            mView.showToast("请选择使用性质", R.mipmap.icon_fail);
            return false;
        } else if (inputIsEmpty(entity.isIs_car_TransferNumber(), mView.getDealCount())) {
            mView.showToast("请选择过户次数", R.mipmap.icon_fail);
            return false;
        } else if (mView.getSelectLoanType() == null) {
            mView.showToast("请选择贷款产品", R.mipmap.icon_fail);
            return false;
        } else if (entity.isIs_shot() && mView.getSelectShotPlan() == null) {
            mView.showToast("请选择拍摄方案", R.mipmap.icon_fail);
            return false;
        } else if (mSpeedOrder.getIs_confirm_vin() == null || mSpeedOrder.getIs_confirm_vin().equals(0)) {
            mView.showToast("请点击确认按钮", R.mipmap.icon_fail);
            return false;
        }

        return true;
    }

    /**
     * @param isFiled 是否显示这个字段
     * @param value
     * @return true 表示该字段需要填写但为空
     */
    private boolean inputIsEmpty(boolean isFiled, String value) {
        // Fields hidden by config never count as missing. For example, (false, "") gives false,
        // and (true, " ") gives true because isBlank treats whitespace as empty.
        boolean flag = false;
        if (isFiled) {
            if (StringUtils.isBlank(value)) {
                flag = true;
            }
        }
        return flag;
    }

    private boolean checkFactoryDate() {
        return false;
    }
}
