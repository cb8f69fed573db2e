/*
 * Drives a screen that creates or edits a car order's base information before photos are shot:
 * loan product, shooting plan, VIN and licence scan, car type, stock place, price, contact number
 * and insurance choice. initData either builds a fresh CarOrder or loads a stored one by GID,
 * checks that usable local plans and loan types exist, then fills the view. User actions call the
 * public methods, which fill shared fields such as carTypes, vlcScanInfo, cityId and carShopInfo.
 * onNextStep validates input and fetches a trade id, then onNextPage copies the collected values
 * into carOrder, stores it, and routes to the car info page, the shooting flow or completion. The
 * lists handed to the view stay parallel to loantypeBuildTasks and shotPlanBuildList, so indices
 * reported by the view index straight into them.
 */
package com.calvitia.ecar.module.inputbaseinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ExamplesCache;
import com.calvitia.ecar.auxiliary.Relationship;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.BuildTaskTypeBean;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.CarShopInfo;
import com.calvitia.ecar.entity.CheckAdvancedEntity;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.SLRelationship;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.repository.AccountRepository;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.database.LoantypeDatabase;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.NumberCheckUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.MemoryUtils;
import com.calvitia.ecar.utils.app.UUIDUtils;
import com.calvitia.ecar.utils.db.DbUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.EcarDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InputBaseInfoPresenter extends InputBaseInfoContract.Presenter {
    /**
     * Passed unchanged from the "entrance" extra to the next screens; 0 when the extra is absent.
     */
    private int entrance;
    /**
     * Trade type for a new order, read from the "type" extra with 1 as the default; value 2 can
     * trigger the pre-create notice.
     */
    private int orderType;
    /**
     * GID from the launching intent; blank means a new order is being created, any other value
     * loads a stored order for editing.
     */
    private String mGid;
    private static final String CARTYPE = "cartype";
    private static final String CARTYPEID = "cartypeid";
    private static final String CARTYPEIDS = "cartypeids";
    /**
     * Car type from the VIN lookup or a manual choice, keyed by the three constants above;
     * writeInfo copies it into the order only when the map is non-empty.
     */
    private Map<String, String> carTypes;
    private String checkId;
    /**
     * One-character strings of punctuation that replaceErrorChar strips from scanned licence
     * fields; filled in onStart.
     */
    private String[] errorString;
    /**
     * Latest licence scan, either from the scanner or rebuilt from the stored order; while it is
     * null, saveCarTrade copies nothing but the VIN.
     */
    private VlcScanInfo vlcScanInfo;
    private LoantypeDatabase loantypeRepository;
    private ShotPlanDatabase shotPlanRepository;
    /**
     * Shooting plans in the same order as shown in the view, so a view index maps straight into
     * this list; each enable flag follows the selected loan type's relationships.
     */
    private ArrayList<BuildTaskTypeBean> shotPlanBuildList;
    /**
     * Loan types in view order; onLoanTypeChange indexes into it.
     */
    private ArrayList<BuildTaskTypeBean> loantypeBuildTasks;
    private OrderDatabase orderDatabase;
    private CarOrderRepository mCarOrderRepository;
    private CarOrder carOrder;
    private TaskFileDatabase taskFileDatabase;
    private AccountRepository accountRepository;
    /**
     * Region code saved with the order; set by a city choice or from the stored config
     * "stock_place_code".
     */
    private String cityId;
    private SpeedCarOrderRepository mSpeedCarOrderRepositorys;
    private CarShopInfo carShopInfo;
    /**
     * Time of the last accepted checkHistory call, used as a 500 ms throttle; the start value 0
     * lets the first call through.
     */
    private Long checkHistoryTime=0l;
    @Override
    protected void onStart() {
        // Repositories are looked up here, so initData and every later method depend on onStart
        // having run first.
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
        shotPlanRepository = Injector.provideRepository(ShotPlanDatabase.class);
        loantypeRepository = Injector.provideRepository(LoantypeDatabase.class);
        accountRepository = Injector.provideRepository(AccountRepository.class);
        mSpeedCarOrderRepositorys = Injector.provideRepository(SpeedCarOrderRepository.class);
        mCarOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        String errorStr = "@#$%^&*)({}[]`~<>,?/\\";
        char[] c = errorStr.toCharArray();
        int l = c.length;
        // Splits the punctuation set into single-character strings, e.g. "@#" would give {"@",
        // "#"}, so replaceErrorChar can remove each one with String.replace.
        errorString = new String[l];
        for (int i = 0; i < errorString.length; i++) {
            errorString[i] = String.valueOf(c[i]);
        }
        carTypes = new HashMap<>();
    }
    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        Intent intent = mView.getMyActivity().getIntent();
        mGid = intent.getStringExtra("GID");
        entrance = intent.getIntExtra("entrance", 0);
        checkId = intent.getStringExtra("checkId");
        // A blank GID builds a fresh order in memory only; it is not stored until writeInfo calls
        // insertOrReplace. Both branches return before initViewData when plans or loan types are
        // unusable, leaving the empty dialog on screen.
        if (StringUtils.isBlank(mGid)) {
            orderType = intent.getIntExtra("type", 1);
            showOrderType(orderType);
            createTask();
            if (checkNativeData()) {
                //没有本地方案 结束
                return;
            }
        } else {
            // An existing order must still find both its plan and its loan type locally, otherwise
            // the view is never filled.
            carOrder = orderDatabase.getEntityByGid(mGid);
            if(checkOrderPlan()){
                return;
            }
        }
        initViewData();
    }
    /**
     * Shows the account's "preCreate" notice only for trade type 2 and only when not logged in
     * offline; a blank notice shows nothing.
     */
    private void showOrderType(int orderType) {
        Account account = AccountManager.getAccount();
        if (orderType == 2 && account.getLoginModel() != Account.LOGIN_MODEL_OFFLINE) {
            String note = account.getAboutWorkTime().getNotice().get("preCreate");
            if (!StringUtils.isBlank(note)) {
                mView.showMsgDialog(note);
            }
        }
    }
    /**
     * Returns true to stop initialization. An order missing its plan id or loan type id stops
     * silently with no dialog; one whose plan or loan type can no longer be found for this user
     * shows the empty dialog.
     */
    private boolean checkOrderPlan() {
        Account account = AccountManager.getAccount();
        boolean isError=true;
        if (carOrder.getPlanid() == null ||  (carOrder.getLoantypeId()==null)) {
            return isError;
        }
        ShotPlan plan = shotPlanRepository.getShotPlansById(account.getUserId(), carOrder.getPlanid());
        Loantype loantype = loantypeRepository.getLoanTypeById(account.getUserId(), carOrder.getLoantypeId());
        if (plan == null || loantype == null) {
            //本地方案有其中一项被禁用
            mView.showEmptyDialog();
        } else {
            isError=false;
        }
        return isError;
    }
    /**
     * Returns true, after showing the empty dialog, when the user has no enabled shooting plans or
     * no enabled loan types. With exactly one loan type it also stops if no enabled plan passes
     * hasId for that type's relationships; with two or more types the relationship is checked per
     * choice, later, through checkShotPlanEnable.
     */
    private boolean checkNativeData() {
        Account account = AccountManager.getAccount();
        List<ShotPlan> shotPlans = shotPlanRepository.getShotPlansByEnable(account.getUserId());
        List<Loantype> loantypes = loantypeRepository.getLoanTypesByEnable(account.getUserId());
        boolean result = false;
        if (shotPlans == null || shotPlans.size() <= 0 || loantypes == null || loantypes.size() <= 0) {
            //无本地方案
            mView.showEmptyDialog();
            result = true;
        } else {
            if (loantypes.size() == 1) {
                List<SLRelationship> item = Relationship.getItem(loantypes.get(0).getId());
                boolean has = false;
                for (ShotPlan plan : shotPlans) {
                    if (hasId(item, plan.getId())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    //本地数据个数1  和 方案无有效关联
                    mView.showEmptyDialog();
                    result = true;
                }
            }
        }
        return result;
    }
    @Override
    public void onLoanTypeChange(int record) {
        // record is the index the view reports, so this relies on loantypeBuildTasks keeping the
        // order of the list given to setLoanTypes.
        changeShotPlan(loantypeBuildTasks.get(record).getId());
    }
    @Override
    public void changePlanConfirm() {
        // Goes straight to onNextPage without repeating validation; because the plan still differs
        // from the stored one, writeInfo will delete the order row and its task files.
        onNextPage();
    }
    @Override
    public void intoVlc() {
        // Scan type 2 takes a photo of the licence; any other value opens the scanner, which also
        // receives the order's end time.
        if (AccountManager.getAccount().getScantype() == 2) {
            mView.shotVLC(carOrder.getGid());
        } else {
            mView.starScanVLC(carOrder.getGid(), carOrder.getEndTime());
        }
    }
    @Override
    public void skip() {
        mView.getMyActivity().finish();
    }
    @Override
    public void showLoanType() {
        Account account = AccountManager.getAccount();
        // Enabled loan types plus the order's current one if disabled; a null repository result
        // becomes an empty list, so the dialog can receive nothing.
        List<Loantype> list = loantypeRepository.getLoanTypesByEnable(account.getUserId());
        if (list == null) {
            list = new ArrayList<>();
        }
        Loantype current = null;
        if (carOrder.getLoantypeId() != null) {
            current = loantypeRepository.getLoanTypeById(account.getUserId(), carOrder.getLoantypeId());
            // A disabled (istate 0) current loan type is still offered so an existing order can
            // show its own choice.
            if (current != null && current.getIstate() == 0) {
                list.add(current);
            }
        }
        //过滤掉无拍摄方案的贷款产品
        List<Loantype> filterList = new ArrayList<>();
        for (Loantype b : list) {
            if (!StringUtils.isBlank(b.getProductdefinition())) {
                filterList.add(b);
            }
        }
        InputBaseInfoContract.View v = mView;
        v.showLoantypeDialog(filterList);
    }
    @Override
    public void checkHasInput() {
        // Skips the form when checkStep finds nothing left for the user to fill in; otherwise
        // nothing happens and the screen waits for input.
        if (checkStep()) {
            onNextStep();
        }
    }
    @Override
    public void onScanBack() {
        // After a scan returns, closes the screen when there is nothing else to enter.
        if (checkStep()) {
            mView.getMyActivity().finish();
        }
    }
    @Override
    public void intoVLCresult(VlcScanInfo vlcScanInfo) {
        mView.loadImage(vlcScanInfo.getVlcPath());
        mView.setVin(vlcScanInfo.getVin());
        // Kept for saveCarTrade, which copies the scan into the order only during onNextPage.
        this.vlcScanInfo = vlcScanInfo;
    }
    /**
     * Rebuilds a scan record from fields already stored on the order, so editing without
     * rescanning still rewrites the same values in saveCarTrade.
     */
    private VlcScanInfo getVlcScanInfo(TaskFile taskFile) {
        VlcScanInfo vlcScanInfo = new VlcScanInfo();
        vlcScanInfo.setGid(carOrder.getGid());
        vlcScanInfo.setVlcPath(taskFile.getFilePath());
        vlcScanInfo.setPlateNo(carOrder.getPlateno());
        vlcScanInfo.setOwner(carOrder.getOwner());
        vlcScanInfo.setModel(carOrder.getBrandModel());
        vlcScanInfo.setUseCharacter(carOrder.getUseCharacter());
        vlcScanInfo.setRegisterDate(carOrder.getRegisterDate());
        vlcScanInfo.setIssueDate(carOrder.getIssueDate());
        vlcScanInfo.setAddress(carOrder.getOwnerAddress());
        vlcScanInfo.setVehicleType(carOrder.getVehicleType());
        vlcScanInfo.setVin(carOrder.getVin());
        vlcScanInfo.setEngineNo(carOrder.getEngineNo());
        return vlcScanInfo;
    }
    @Override
    public void saveContactNumber(String contactNumber) {
        // Stored under the key that syncContactNumber reads back when the next new order starts.
        PreferencesUtils.putString(mView.getMyActivity(), "REVIEW_CONTACT_NUMBER", contactNumber);
    }
    @Override
    public void intoShot() {
        // Examples are fetched only online and only when the order has car type ids. The ids
        // string is both the cache key and a JSON object whose firstID and secondID go out with
        // the plan id, matching the JSON built in getCarType. On a cache hit, offline, or without
        // ids, the flow continues at once.
        if (!StringUtils.isBlank(carOrder.getCarTypeIds()) &&
                AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE) {
            //获取车型的拍摄样例
            ArrayList<ExamplesImg> cache = ExamplesCache.getCache(carOrder.getCarTypeIds());
            if (cache == null) {
                try {
                    JSONObject jsonObject = new JSONObject(carOrder.getCarTypeIds());
                    mCarOrderRepository.getExample(jsonObject.getString("firstID"), jsonObject.getString("secondID"),
                            carOrder.getPlanid(), new DataCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    List<ExamplesImg> list = GsonUtils.getInstance().
                                            fromJson(data, new TypeToken<List<ExamplesImg>>() {
                                            }.getType());
                                    // Gson builds an ArrayList for a List target by default, which
                                    // this cast relies on; caching under the ids string lets later
                                    // calls skip the request.
                                    ArrayList<ExamplesImg> cache = (ArrayList<ExamplesImg>) list;
                                    ExamplesCache.addCache(carOrder.getCarTypeIds(), cache);
                                    gotoShotAct(cache);
                                }
                                @Override
                                public void onError(Throwable t) {
                                    // A failed request still continues to shooting, just without
                                    // examples.
                                    gotoShotAct(null);
                                }
                                @Override
                                public void onStart() {
                                    // The loading dialog shown here is dismissed in toShot.
                                    LoadingDialogUtils.show(mView.getMyActivity());
                                }
                            });
                } catch (JSONException e) {
                    // Invalid JSON in the ids falls back to shooting without examples.
                    e.printStackTrace();
                    gotoShotAct(null);
                }
            } else {
                gotoShotAct(cache);
            }
        } else {
            gotoShotAct(null);
        }
    }
    private void gotoShotAct(ArrayList<ExamplesImg> cache) {
        // Calendar.MONTH is zero-based and && binds tighter than ||, so the tips path runs when
        // the month is February to November or the hour is 7 to 16. For example, January at 18:00
        // (month 0, hour 18) fails both tests and shows the time dialog instead.
        Calendar instance = Calendar.getInstance();
        int month = instance.get(Calendar.MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        if (month >= 1 && month < 11 || hour > 6 && hour < 17) {
            checkPlanTips(cache);
        } else {
            InputBaseInfoContract.View v = mView;
            v.showTimeDialog(cache);
        }
    }
    @Override
    public void toShot(ArrayList<ExamplesImg> cache) {
        // Last step of the shooting path: opens the picture list for this order with the examples,
        // which may be null, and closes this screen.
        LoadingDialogUtils.dismiss(mView.getMyActivity());
        PicListActivity.into(mView.getMyActivity(), carOrder.getGid(), entrance, cache);
        mView.getMyActivity().finish();
    }
    @Override
    public void shotPlanChange(int record) {
        // record indexes shotPlanBuildList. Online, the plan's dealer flag decides whether the car
        // market field shows; offline it is always hidden.
        if (AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE) {
            BuildTaskTypeBean bean = shotPlanBuildList.get(record);
            ShotPlan plan = shotPlanRepository.getShotPlansById(AccountManager.getUserId(), bean.getId());
            mView.setCarMarketVisible(plan.getIsShowCardealer());
        }else{
            mView.setCarMarketVisible(false);
        }
    }
    @Override
    public void setShotInfo(CarShopInfo carShopInfo) {
        this.carShopInfo = carShopInfo;
    }
    @Override
    public void checkPlanTips(ArrayList<ExamplesImg> cache) {
        // Looks the selected plan up again to read its tips settings. Plans that ask for tips show
        // them and pass the examples along; others go straight to toShot.
        ShotPlan shotPlan = shotPlanRepository.getShotPlansById(AccountManager.getUserId(), mView.getSelectShotPlan().getId());
        if (shotPlan.getIsShowPlanTips()) {
            InputBaseInfoContract.View v = mView;
            v.showPlanTips(cache, shotPlan.getPlanTipsMsg());
        } else {
            toShot(cache);
        }
    }
    @Override
    public void checkHistory() {
        // Allows one request per 500 ms; e.g. calls at 1000 ms and 1300 ms send only the first.
        if(System.currentTimeMillis()-checkHistoryTime>500){
            checkHistoryTime=System.currentTimeMillis();
            mCarOrderRepository.checkVinHistory(mView.getVin(), new EmptyDataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Skips the dialog when mView has been cleared before the reply arrives.
                    if(mView!=null) {
                        // A blank reply or the literal text "null" means no earlier order;
                        // anything else is shown as the earlier order's number.
                        if (!StringUtils.isBlank(data)&&!data.equalsIgnoreCase("null")) {
                            new EcarDialog(mView.getMyActivity())
                                    .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                                    .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                                    .setTextFirst("提示")
                                    .setTextSecond("该车架号近期有评估过的订单，\n订单的系统号为：" + data)
                                    .setBtnListener((dialog, view) -> {
                                        dialog.dismiss();
                                    })
                                    .show();
                        }
                    }
                }
            });
        }
    }
    @Override
    public void getCarTypeByVin(String vin) {
        // Offline nothing happens. Online, calls within 500 ms of the last accepted one are
        // ignored, tracked in vinTimeLimt. The loading dialog opened here is closed on an invalid
        // VIN, on error, or by getCarType's callbacks.
        if(AccountManager.getLoginModel()!= Account.LOGIN_MODEL_OFFLINE) {
            if (System.currentTimeMillis() - vinTimeLimt < 500) {
                return;
            }
            vinTimeLimt = System.currentTimeMillis();
            LoadingDialogUtils.show(mView.getMyActivity(), "加载车型中...");
            mSpeedCarOrderRepositorys.checkVinValid(mView.getMyActivity(), vin, new EmptyDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    //检查车架号是否有效
                    //1: 有效  0:无效
                    if (data == 0) {
                        // 0 marks an invalid VIN; any other value goes on to the car type lookup,
                        // which keeps the loading dialog open until it finishes.
                        LoadingDialogUtils.dismiss(mView.getMyActivity());
                        mView.showToast("车架号错误，请重新输入o(╥﹏╥)o", R.mipmap.icon_fail);
                    } else {
                        getCarType(vin);
                    }
                }
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                }
            });
        }
    }
    /**
     * Time of the last accepted getCarTypeByVin call; starts at 0 so the first call always passes.
     */
    private long vinTimeLimt;
    @Override
    public void selectCarType() {
        // Hands the current type name and its ids to the selection screen.
        mView.intoVi2CarType(carOrder.getCarType(),carOrder.getCarTypeIds());
    }
    @Override
    public void processSelectCarTypeResult(Intent data) {
        // A manual choice replaces all three entries; the name is read from the view, not from the
        // result intent.
        carTypes.put(CARTYPE, mView.getCarType());
        carTypes.put(CARTYPEID, data.getStringExtra("id"));
        carTypes.put(CARTYPEIDS, data.getStringExtra("ssCarTypes"));
    }
    @Override
    public void processChoiseCity(Intent data) {
        // The city name goes to the view and its code to cityId, which writeInfo and
        // saveBaseInfoHint store.
        cityId = data.getStringExtra("cityId");
        mView.setStockPlace(data.getStringExtra("city"));
    }
    private void getCarType(String vin) {
        // Clearing first means a failed lookup leaves carTypes empty, so writeInfo keeps the
        // order's previous car type rather than a stale result.
        carTypes.clear();
        mSpeedCarOrderRepositorys.checkAdvanced341(vin, new DataCallback<CheckAdvancedEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckAdvancedEntity data) {
                // The shown name joins brand and series with no separator.
                mView.setCarType(data.getMasterbrand() + data.getSerialname());
                //获取车型验证
                Map<String, String> ssCarTypes = new HashMap<String, String>();
                // Same firstID/secondID JSON that intoShot parses; the series id also becomes the
                // single car type id.
                ssCarTypes.put("firstID", data.getBrandid() + "");
                ssCarTypes.put("secondID", data.getSerialid() + "");
                String ssCarType = JsonUtils.toJson(ssCarTypes);
                carTypes.put(CARTYPE, mView.getCarType());
                carTypes.put(CARTYPEID, data.getSerialid() + "");
                carTypes.put(CARTYPEIDS, ssCarType);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // Prompt text tells the user to choose the type by hand.
                mView.setCarType("识别失败，请手动选择 >");
            }
        });
    }
    private void changeShotPlan(int loanTypeId) {
        // Runs only with more than one plan; a single plan keeps the flag set in setShotPlan.
        // Plans unrelated to the new loan type are disabled through hasId. When the new type is
        // the one stored on the order, the order's own plan is re-enabled so an existing choice
        // stays selectable.
        if (shotPlanBuildList.size() > 1) {
            mView.clearShotPlanSelect();
            List<SLRelationship> item = Relationship.getItem(loanTypeId);
            for (BuildTaskTypeBean b : shotPlanBuildList) {
                //按关联关系设置是否可选
                b.setEnable(hasId(item, b.getId()));
            }
            if (carOrder.getLoantypeId() != null && carOrder.getPlanid() != null) {
                if (carOrder.getLoantypeId().equals(loanTypeId)) {
                    for (BuildTaskTypeBean b : shotPlanBuildList) {
                        if (carOrder.getPlanid().equals(b.getId())) {
                            b.setEnable(true);
                            break;
                        }
                    }
                }
            }
            InputBaseInfoContract.View v = mView;
            v.setShotPlan(shotPlanBuildList);
        }
    }
    private void initViewData() {
        // Loan types are set before plans because setShotPlan reads the selected loan type;
        // setHint runs after both.
        initVlc();
        initShotLoan();
        setHint();
        countDown();
    }
    private void initVlc() {
        // Sequence 0 holds the licence image that saveVlcFile records.
        TaskFile taskFile = taskFileDatabase.getEntityBySn(carOrder.getGid(), 0);
        if (taskFile != null) {
            mView.loadImage(taskFile.getFilePath());
            vlcScanInfo = getVlcScanInfo(taskFile);
        }
        mView.setVin(carOrder.getVin());
        if (!StringUtils.isBlank(carOrder.getCarType())) {
            mView.setCarType(carOrder.getCarType());
        }
    }
    private void countDown() {
        // Remaining time in milliseconds; negative once the end time has passed.
        mView.startCountDown(carOrder.getEndTime() - System.currentTimeMillis());
    }
    private void writeInfo() {
        Account account = AccountManager.getAccount();
        if (account.getShowTradeprice()) {
            // A blank price is saved as "0".
            carOrder.setTradeprice(StringUtils.isBlank(mView.getPrice()) ? "0" : mView.getPrice());
        }
        if (account.getShowStockplace()) {
            carOrder.setStockplace(mView.getStockPlace());
        }
        //地区
        carOrder.setCityId(cityId);
        carOrder.setLoantypeId(mView.getSelectLoanType().getId());
        carOrder.setLoanTypeName(mView.getSelectLoanType().getName());
        carOrder.setUser_tel(account.getUser_tel());
        carOrder.setUser_phonecode(account.getDeviceNum());
        // Must be evaluated before setPlanid overwrites the old plan id. When the plan changed,
        // the stored order row and its task files are deleted, and insertOrReplace below writes
        // the order again with the new plan.
        if (isModifyShotPlan()) {
            //修改了拍摄方案 需要删除所有文件
            DbUtils.getDaoSession().delete(carOrder);
            orderDatabase.deleteTaskFiles(carOrder);
        }
        carOrder.setPlanid(mView.getSelectShotPlan().getId());
        ShotPlan shotPlan = shotPlanRepository.getShotPlansById(account.getUserId(), mView.getSelectShotPlan().getId());
        carOrder.setMaxAdd(shotPlan.getMaxAdd());
        carOrder.setCoverSn(shotPlan.getCoverSn());
        // The contact number is kept only when it is a valid mobile number; otherwise the old
        // value stays.
        if (NumberCheckUtils.isMobileNO(mView.getContactNumber())) {
            carOrder.setContactNumber(mView.getContactNumber());
        }
        if (carShopInfo != null) {
            carOrder.setCarShopid(carShopInfo.getId());
        }
        carOrder.setMarketName(mView.getCarMarket());
        // Only a non-empty map overwrites the order's car type, so an untouched or failed lookup
        // keeps the stored one.
        if (carTypes != null && carTypes.size() > 0) {
            carOrder.setCarType(carTypes.get(CARTYPE));
            carOrder.setCarTypeId(carTypes.get(CARTYPEID));
            carOrder.setCarTypeIds(carTypes.get(CARTYPEIDS));
        }
        if (!StringUtils.isBlank(checkId)) {
            carOrder.setCheckId(checkId);
        }
        if (account.getIs_accidentCheck()) {
            carOrder.setAcceptInsurance(getAcceptInsurance());
        }
        carOrder.insertOrReplace();
    }
    /**
     * Maps the insurance answer: the text 是 gives 1, any other non-blank text gives 0, and blank
     * gives null.
     */
    private Integer getAcceptInsurance() {
        Integer result = null;
        String accaptInsurance = mView.getAccaptInsurance();
        if (!StringUtils.isBlank(accaptInsurance)) {
            if (accaptInsurance.equalsIgnoreCase("是")) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }
    /**
     * True when the account collects none of owner, phone or ID number; onNextPage then requests
     * permission code 1 instead of going to completion.
     */
    private boolean isShot() {
        Account account = AccountManager.getAccount();
        if (!account.getIs_owner() && !account.getIs_tel() && !account.getIs_cardNo()) {
            return true;
        }
        return false;
    }
    /**
     * True only when nothing is left to fill in: stock place and price are hidden and both
     * selectors are GONE, which setLoanType and setShotPlan set when their list has one entry.
     */
    private boolean checkStep() {
        Account account = AccountManager.getAccount();
        if (!account.getShowStockplace() && !account.getShowTradeprice()
                && checkShotPlanNum() && checkLoanTypeNum()) {
            return true;
        } else {
            return false;
        }
    }
    private boolean checkLoanTypeNum() {
        int loanTypeVisiable = mView.checkLoanTypeVisible();
        if (loanTypeVisiable == View.GONE) {
            return true;
        } else {
            return false;
        }
    }
    private boolean checkShotPlanNum() {
        int loanTypeVisiable = mView.checkShotVisible();
        if (loanTypeVisiable == View.GONE) {
            return true;
        } else {
            return false;
        }
    }
    private void initShotLoan() {
        // Any exception is printed and swallowed; one thrown in setLoanType also skips
        // setShotPlan.
        try {
            setLoanType();
            setShotPlan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setLoanType() throws NullPointerException {
        Account account = AccountManager.getAccount();
        carOrder.getLoantypeId();
        // Enabled loan types plus the order's current one if disabled (istate 0), copied into
        // loantypeBuildTasks in the same order so indices match.
        List<Loantype> list = loantypeRepository.getLoanTypesByEnable(account.getUserId());
        Loantype current = null;
        if (carOrder.getLoantypeId() != null) {
            current = loantypeRepository.getLoanTypeById(account.getUserId(), carOrder.getLoantypeId());
            if (current != null && current.getIstate() == 0) {
                list.add(current);
            }
        }
        loantypeBuildTasks = new ArrayList<>();
        for (Loantype b : list) {
            BuildTaskTypeBean bean = new BuildTaskTypeBean();
            bean.setId(b.getId());
            bean.setName(b.getName());
            bean.setEnable(true);
            loantypeBuildTasks.add(bean);
        }
        InputBaseInfoContract.View v = mView;
        v.setLoanTypes(loantypeBuildTasks);
        if (carOrder.getLoantypeId() != null && current != null) {
            // Selects the current type by its index in list, which equals its view index; a
            // disabled current type, appended last, sits at the end.
            mView.selectLoanType(list.lastIndexOf(current));
        }
        // A single option is selected automatically and its selector hidden, which lets checkStep
        // skip the form.
        if (loantypeBuildTasks.size() == 1) {
            mView.selectLoanType(0);
            mView.setLoanTypeVisiable(View.GONE);
        }
    }
    private void setShotPlan() throws NullPointerException {
        Account account = AccountManager.getAccount();
        // Same pattern as setLoanType, but each plan's enable flag follows the relationships of
        // the loan type already selected in the view. With no selection, item stays null and hasId
        // enables every plan; the order's own plan is always enabled.
        List<ShotPlan> list = shotPlanRepository.getShotPlansByEnable(account.getUserId());
        // A null list returns before shotPlanBuildList is assigned.
        if (list == null) return;
        ShotPlan current = null;
        if (carOrder.getPlanid() != null) {
            current = shotPlanRepository.getShotPlansById(account.getUserId(), carOrder.getPlanid());
            if (current != null && current.getIstate() == 0) {
                list.add(current);
            }
        }
        BuildTaskTypeBean b = mView.getSelectLoanType();
        List<SLRelationship> item = null;
        if (b != null) {
            item = Relationship.getItem(b.getId());
        }
        shotPlanBuildList = new ArrayList<>();
        for (ShotPlan bean : list) {
            BuildTaskTypeBean shotBean = new BuildTaskTypeBean();
            shotBean.setId(bean.getId());
            shotBean.setName(bean.getName());
            //是否允许显示
            shotBean.setEnable(hasId(item, bean.getId()));
            shotPlanBuildList.add(shotBean);
            if (carOrder.getPlanid() != null) {
                if (carOrder.getPlanid() != null && carOrder.getPlanid().equals(bean.getId())) {
                    //符合条件 强制显示
                    shotBean.setEnable(true);
                }
            }
        }
        InputBaseInfoContract.View v = mView;
        v.setShotPlan(shotPlanBuildList);
        if (carOrder.getPlanid() != null && current != null) {
            mView.selectShotPlan(list.lastIndexOf(current));
            // Selecting the current plan also updates the car market field through shotPlanChange.
            shotPlanChange(list.lastIndexOf(current));
        }
        if (shotPlanBuildList.size() == 1) {
            mView.selectShotPlan(0);
            mView.setShotPlanVisible(View.GONE);
        }
    }
    /**
     * Returns true when the relationship list is null or empty, when no entry is active (istate
     * 1), or when an active entry has the given plan id. Example: entries {istate 1, planid 5} and
     * {istate 0, planid 7} give true for 5 and false for 7, since the inactive entry is ignored.
     */
    public boolean hasId(List<SLRelationship> list, int value) {
        boolean has = false;
        boolean hasOther = false;
        //所有都可选
        if (list == null || list.size() <= 0) {
            has = true;
        } else {
            for (SLRelationship ship : list) {
                if (ship.getIstate() == 1) {
                    hasOther = true;
                    if (ship.getPlanid() == value) {
                        has = true;
                        break;
                    }
                }
            }
            if (!hasOther) {
                has = true;
            }
        }
        return has;
    }
    private void createTask() {
        Account account = AccountManager.getAccount();
        carOrder = new CarOrder();
        // The order lives only in memory here. Valid days from the account become milliseconds:
        // e.g. "3" gives 3 × 86,400,000 = 259,200,000 ms after creation, and a blank setting makes
        // the end time equal the create time.
        carOrder.setUserId(account.getUserId());
        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_NEW);
        carOrder.setGid(UUIDUtils.uuid());
        carOrder.setCreateTime(System.currentTimeMillis());
        carOrder.setEndTime(carOrder.getCreateTime() + (StringUtils.isBlank(account.getOrderValidTime()) ? 0 : Long.valueOf(account.getOrderValidTime())) * 24 * 60 * 60 * 1000);
        carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_NOTALLOW_UPLOAD);
        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_UNCACHE);
        carOrder.setTradeType(orderType);
    }
    private void setHint() {
        // syncStockPlace runs before syncPrice, which reads the stock place visibility to decide
        // whether to hide the whole base text group.
        syncContactNumber();
        syncStockPlace();
        syncPrice();
        syncAcceptInsurance();
    }
    private void syncAcceptInsurance() {
        Account account = AccountManager.getAccount();
        if (account != null) {
            Boolean is_isAcceptInsurance = account.getIs_isAcceptInsurance();
            // A null flag counts as false.
            mView.setAcceptInsuranceVisible(is_isAcceptInsurance == null ? false : is_isAcceptInsurance.booleanValue());
        }
    }
    private void syncContactNumber() {
        //新建订单时取上次保存的联系电话
        String contactNumber;
        // New orders reuse the number saved by saveContactNumber; edited orders show their own.
        if (StringUtils.isBlank(mGid)) {
            contactNumber = PreferencesUtils.getString(mView.getMyActivity(), "REVIEW_CONTACT_NUMBER");
        } else {
            contactNumber = carOrder.getContactNumber();
        }
        if (!StringUtils.isBlank(contactNumber)) {
            mView.setContactNumber(contactNumber);
        }
    }
    private void syncPrice() {
        if (AccountManager.getAccount().getShowTradeprice()) {
            if (!StringUtils.isBlank(carOrder.getTradeprice())) {
                mView.setDealCount(carOrder.getTradeprice());
            }
        } else {
            mView.setPriceVisible(false);
            // With price hidden and stock place GONE too, the group label is hidden as well.
            if (mView.getStockPlaceVisible() == View.GONE) {
                mView.setBaseTxtVisible(View.GONE);
            }
        }
    }
    private void syncStockPlace() {
        if (AccountManager.getAccount().getShowStockplace()){
            // Online, the order's own place wins; otherwise the values last stored by
            // saveBaseInfoHint fill the field and cityId. Offline, or with the flag off, the city
            // field is hidden.
            if(AccountManager.getLoginModel()== Account.LOGIN_MODEL_ONLINE) {
                if (!StringUtils.isBlank(carOrder.getStockplace())) {
                    mView.setStockPlace(carOrder.getStockplace());
                } else {
                    String stockPlace = accountRepository.getConfigOrNull("stock_place_two",
                            AccountManager.getUserId());
                    if (!StringUtils.isBlank(stockPlace)) {
                        mView.setStockPlace(stockPlace);
                        cityId = accountRepository.getConfigOrNull("stock_place_code", AccountManager.getUserId());
                    }
                }
            }else {
                mView.setCityVisible(false);
            }
        }else {
            mView.setCityVisible(false);
        }
    }
    @Override
    public void onNextStep() {
        // Proceeds only with an order, enough storage and valid input. The trade id arrives
        // asynchronously and a blank reply keeps the old one; a changed plan waits for the user in
        // the plan-change dialog.
        if (carOrder != null && checkMemory() && check()) {
            //得到系统流水号
            mCarOrderRepository.getTid(carOrder.getGid(), new EmptyDataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!StringUtils.isBlank(data)) {
                        carOrder.setTradeId(data);
                    }
                    if (!isModifyShotPlan()) {
                        onNextPage();
                    } else {
                        mView.showPlanChangeDialog();
                    }
                }
            });
        }
        // Runs on every call, even when validation fails, and before the trade id reply comes
        // back.
        saveContactNumber(mView.getContactNumber());
    }
    public void onNextPage() {
        // isModifyOrderInfo and buyWeibaoReport compare the stored order with the view before
        // saveCarTrade and writeInfo overwrite those fields. Routing then prefers the car info
        // page, then the shooting path when no personal fields are collected, else completion.
        isModifyOrderInfo();
        buyWeibaoReport();
        saveCarTrade(vlcScanInfo);
        writeInfo();
        saveBaseInfoHint();
        if (intoCarInfoPage()) {
            mView.intoCarinfo(carOrder.getGid(), entrance);
        } else if (isShot()) {
            mView.requestPermission(1);
        }else{
            mView.intComplete(carOrder.getGid(), entrance);
        }
    }
    private boolean intoCarInfoPage() {
        Account account = AccountManager.getAccount();
        if(account!=null){
            return account.getIs_carInfoPage();
        }
        return false;
    }
    private void buyWeibaoReport() {
        // Online only. A purchase is requested when the view holds a 17-character VIN and either
        // the order had none or the stored one differs ignoring case; a stored VIN that differs
        // only in letter case buys nothing.
        if (AccountManager.getLoginModel() == Account.LOGIN_MODEL_OFFLINE) {
            return;
        }
        if (StringUtils.isBlank(carOrder.getVin()) && !StringUtils.isBlank(mView.getVin()) &&
                mView.getVin().length() == 17) {
            //增加一个购买授权动作
            //重新输入车架号 购买授权
            mCarOrderRepository.buyWeibao(mView.getVin(), carOrder.getGid());
        } else if (!StringUtils.isBlank(mView.getVin()) &&
                mView.getVin().length() == 17 && !carOrder.getVin().equalsIgnoreCase(mView.getVin())) {
            //增加一个购买授权动作
            //重新输入车架号 购买授权
            mCarOrderRepository.buyWeibao(mView.getVin(), carOrder.getGid());
        }
    }
    private void saveBaseInfoHint() {
        Account account = AccountManager.getAccount();
        // Remembers stock place and city code per user; syncStockPlace reads them back for the
        // next new order.
        if (account.getShowStockplace()) {
            String stockPlace = mView.getStockPlace();
            accountRepository.saveConfig(account.getUserId(), "stock_place_two", stockPlace);
            accountRepository.saveConfig(account.getUserId(), "stock_place_code", cityId);
        }
    }
    /**
     * Removes every punctuation character listed in errorString, e.g. "A,B/C" becomes "ABC"; blank
     * input is returned unchanged.
     */
    private String replaceErrorChar(String str) {
        for (String s : errorString) {
            if (!StringUtils.isBlank(str) && str.contains(s)) {
                str = str.replace(s, "");
            }
        }
        return str;
    }
    private void saveCarTrade(VlcScanInfo vlcScanInfo) {
        // Four text fields are stripped of punctuation and the rest copied as is. Only a path
        // containing ".temp" counts as a fresh scan: the file is renamed without it, e.g.
        // "a.temp.jpg" to "a.jpg", and then recorded. The VIN is always taken from the view, even
        // with no scan.
        if (carOrder != null && vlcScanInfo != null) {
            carOrder.setVehicleType(replaceErrorChar(vlcScanInfo.getVehicleType()));
            carOrder.setOwnerAddress(replaceErrorChar(vlcScanInfo.getAddress()));
            carOrder.setUseCharacter(replaceErrorChar(vlcScanInfo.getUseCharacter()));
            carOrder.setIssueDate(replaceErrorChar(vlcScanInfo.getIssueDate()));
            carOrder.setOwner(vlcScanInfo.getOwner());
            carOrder.setPlateno(vlcScanInfo.getPlateNo());
            carOrder.setBrandModel(vlcScanInfo.getModel());
            carOrder.setEngineNo(vlcScanInfo.getEngineNo());
            carOrder.setRegisterDate(vlcScanInfo.getRegisterDate());
            carOrder.setScantype(AccountManager.getAccount().getScantype() == 2 ? 2 : 1);

            if (vlcScanInfo.getVlcPath().contains(".temp")) {
                String newPath = vlcScanInfo.getVlcPath().replace(".temp", "");
                FileUtils.rename(vlcScanInfo.getVlcPath(), newPath);
                saveVlcFile(vlcScanInfo);
            }
        }
        carOrder.setVin(mView.getVin());
    }
    private void saveVlcFile(VlcScanInfo vlcScanInfo) {
        // Records the renamed licence image as sequence 0, the slot initVlc reads back; the path
        // is recomputed exactly as saveCarTrade renamed it.
        String path = vlcScanInfo.getVlcPath().replace(".temp", "");
        TaskFile taskFile = new TaskFile();
        taskFile.setFilePath(path);
        taskFile.setSn(0);
        taskFile.setType(AppConstant.SHOT_TYPE.PICTURE);
        taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        taskFile.setGid(carOrder.getGid());
        taskFile.setVideoTime(0);
        taskFile.setName("行驶证");
        taskFile.setNeed(1);
        taskFile.setShottime(System.currentTimeMillis());
        LocationService locationService = LocationService.getInstance();
        LocationService.LocationEntity locationEntity = locationService.getLocationEntity();
        taskFile.setLatitude(locationEntity.latitude);
        taskFile.setLongitude(locationEntity.longitude);
        // Size and MD5 come from the renamed file; an IOException skips saving the record and only
        // prints the trace.
        try {
            File file = new File(taskFile.getFilePath());
            taskFile.setFileSize(file.length());
            taskFile.setMd5(MD5.md5(file));
            System.gc();
            taskFileDatabase.save(taskFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void isModifyOrderInfo() {
        // Any change to stock place, price, plan or loan type marks the order as uncached.
        if (isModifyStockPlace() || isModifyPrice() || isModifyShotPlan() || isModifyLoanType()) {
            carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_UNCACHE);
        }
    }
    private boolean isModifyLoanType() {
        // An order without a loan type id never counts as changed.
        return carOrder.getLoantypeId() != null &&
                mView.getSelectLoanType() != null && !carOrder.getLoantypeId().equals(mView.getSelectLoanType().getId());
    }
    private boolean isModifyPrice() {
        // A blank stored price never counts as a change; the comparison ignores case.
        return !StringUtils.isBlank(carOrder.getTradeprice())
                && !carOrder.getTradeprice().equalsIgnoreCase(mView.getPrice());
    }
    private boolean isModifyStockPlace() {
        return !StringUtils.isBlank(carOrder.getStockplace())
                && !carOrder.getStockplace().equalsIgnoreCase(mView.getStockPlace());
    }
    public boolean isModifyShotPlan() {
        // A new order has no plan id and never counts; with a stored plan id, an empty selection
        // counts as a change.
        return carOrder.getPlanid() != null && (mView.getSelectShotPlan() == null || !carOrder.getPlanid().equals(mView.getSelectShotPlan().getId()));
    }
    private boolean checkMemory() {
        // Below 100 units of free storage, as MemoryUtils measures it, its dialog is shown and the
        // next step is blocked.
        long minMemoryNum = 100;
        boolean result = true;
        long saveMemory = MemoryUtils.getSaveMemory(mView.getMyActivity());
        if (saveMemory < minMemoryNum) {
            MemoryUtils.showDialog(minMemoryNum, mView.getMyActivity());
            result = false;
        }
        return result;
    }
    private boolean check() {
        // checkInput runs first, so selection messages appear only once the input is valid.
        return checkInput() && checkSelect();
    }
    private boolean checkSelect() {
        BuildTaskTypeBean selectLoanType = mView.getSelectLoanType();
        BuildTaskTypeBean selectShotPlan = mView.getSelectShotPlan();
        // The checks run in a fixed order: both missing, loan type missing, no enabled plan for
        // the chosen type, then plan missing. So a loan type with no enabled plan reports the
        // dialog, not the plan toast.
        if (selectLoanType == null && selectShotPlan == null) {
            mView.showToast("请选择产品类型和拍摄方案", R.mipmap.icon_fail);
            return false;
        }else if (selectLoanType == null) {
            mView.showToast("请选择产品类型", R.mipmap.icon_fail);
            return false;
        } else if (!checkShotPlanEnable()) {
            mView.showMsgDialog( "该贷款产品没有对应可选的拍摄方案，请重新选择贷款产品或联系客服");
            return false;
        }
        //未选择拍摄方案
        else if (selectShotPlan == null) {
            mView.showToast("请选择拍摄方案", R.mipmap.icon_fail);
            return false;
        }else{
            return true;
        }
    }
    private boolean checkShotPlanEnable() {
        // True when at least one plan in shotPlanBuildList is enabled; an empty list gives false.
        boolean result=false;
        for (BuildTaskTypeBean bean : shotPlanBuildList) {
            if (bean.isEnable()) {
                result = true;
                break;
            }
        }
        return result;
    }
    private boolean checkInput() {
        ////判断库存地是否为空
        String stockPlace = mView.getStockPlace();
        // Stock place is required only online and only with the stock place field turned on.
        if (TextUtils.isEmpty(stockPlace) && AccountManager.getAccount().getShowStockplace() && AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE) {
            mView.showToast("请填写库存地", R.mipmap.icon_fail);
            return false;
        }
        //判断成交价是否为空
        String dealPrice = mView.getPrice();
        if (AccountManager.getAccount().getShowTradeprice() && !StringUtils.isBlank(dealPrice)) {
            //最多4位小数
            if (!dealPrice.matches("^[0-9]+(\\.[0-9]{1,4})?$")) {
                mView.showToast("成交价最多输入4位小数", R.mipmap.icon_fail);
                return false;
            }
            //最大值
            if ((int) (Double.valueOf(dealPrice) * 10000) >= 100000000) {
                mView.showToast("成交价必须为0~10000内的数值", R.mipmap.icon_fail);
                return false;
            }
        }
        if (AccountManager.getAccount().getIs_isAcceptInsurance()) {
            //查验：接受保险
            if (StringUtils.isBlank(mView.getAccaptInsurance())) {
                mView.showToast("请选择是否承保", R.mipmap.icon_fail);
                return false;
            }
        }
        // Length is counted in bytes of the default charset, so any character taking more than one
        // byte raises the count; only exactly 17 bytes pass.
        if (com.calvitia.ecar.utils.StringUtils.isBlank(mView.getVin()) || mView.getVin().getBytes().length != 17) {
            ToastUtils.showLong(mView.getMyActivity(), "请填写正确的vin码", R.mipmap.icon_fail);
            return false;
        }
        return true;
    }
}
