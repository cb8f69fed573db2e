/*
 * Connects the AI quick-evaluation order screens to two stores: the local database of SpeedOrder
 * drafts and TaskFile photos, and the remote CarTrade and CarType API reached through the injected
 * ApiAgent. Most network methods follow the same pattern: they call callback.onStart, build an
 * HttpMap, request a named API method and switch threads with RxUtils.io2main. They then decode
 * response.getData() and pass the result to callback.onSuccess, or pass the Throwable to
 * callback.onError. The order-list fetches share disposeNativeOrder, which deletes a local draft
 * once the server lists its trade id. The VIN history path chains getHistoryByVin, syncResult,
 * checkCarTypeIsOk and getModelDetail before it copies any field back into the order.
 */
package com.calvitia.ecar.repository;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.entity.AIConfigEntity;
import com.calvitia.ecar.entity.AreaByLicenceEntity;
import com.calvitia.ecar.entity.CheckAdvancedEntity;
import com.calvitia.ecar.entity.ConfigAdvancedEntity;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.SsCartypeEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.entity.YXCartypeEntity;
import com.calvitia.ecar.exception.ErrorWrapper;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no field besides the API agent; database work goes through static helpers on SpeedOrder
 * and TaskFile and through DbUtils.
 */
public class SpeedCarOrderRepository {

    /**
     * Obtained once from Injector when the repository is created; each request method calls
     * getApi() on it for every request.
     */
    private final ApiAgent mApiAgent = Injector.provideApiAgent();

    /**
     * Counts the TaskFile rows of order gid whose sn is non-zero and whose type and need match
     * exactly. Example: three matching rows with sn 0, 4 and 7 give 2.
     */
    public int getTaskFileNum(String gid,int type,int ineed) {
        try {
            List<TaskFile> list = DbUtils.getDaoSession().getTaskFileDao().queryBuilder()
                    .where(TaskFileDao.Properties.Gid.eq(gid),
                            TaskFileDao.Properties.Sn.notEq(0),TaskFileDao.Properties.Type.eq(type),TaskFileDao.Properties.Need.eq(ineed))
                    .build().list();
            return list.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Deletes each TaskFile that TaskFile.getEntitys returns for the order's gid, one row at a
     * time; a null or empty list does nothing. The SpeedOrder row itself stays, and deleteCarOrder
     * removes that.
     */
    public void deleteTaskFiles(SpeedOrder entity) {
        List<TaskFile> list = TaskFile.getEntitys(entity.getGid());
        if(list != null && list.size() > 0) {
            for(TaskFile taskFile : list){
                taskFile.delete();
            }
        }
    }

    public List<TaskFile> getExtraSelectPhotoList(Long userId , SpeedOrder order) {//流程项多选，拍摄方案最大SN之后的照片
        // Returns the optional photos whose sn is higher than the highest sn of the order's shot
        // plan. Example: a plan max of 20 and optional photos with sn 5, 21 and 22 give [21, 22].
        Integer planid = order.getPlanid();
        // Without a shot plan id there is no maximum to compare against, so a new empty list is
        // returned rather than null.
        if(planid != null) {
            List<TaskFile> allNotMustPhoto = TaskFile.getNotMustPhotoEntities(order.getGid());
            // The max sn is looked up per user and plan; the comparison below is strict, so a
            // photo whose sn equals the max is not counted as extra.
            int max = Injector.provideRepository(ShotPlanDatabase.class).getShotPlanMaxSnById(userId ,planid);
            List<TaskFile> extraSelectPhotoList = new ArrayList<>();
            for (int i = 0; i < allNotMustPhoto.size(); i++) {
                if (allNotMustPhoto.get(i).getSn() > max) {
                    extraSelectPhotoList.add(allNotMustPhoto.get(i));
                }
            }
            return extraSelectPhotoList;
        } else {
            return new ArrayList<>();
        }
    }

    public TaskFile getTaskFile(String gid,Integer sn) {
       return TaskFile.getEntity(gid, sn);
    }

    /**
     * insertOrReplace overwrites a stored row that has the same key; createOrderAI relies on this
     * to persist the trade id on an existing draft.
     */
    public void saveSpeedCarOrder(SpeedOrder speedOrder) {
        speedOrder.insertOrReplace();
    }

    public SpeedOrder getOrder(String gid) {
        return SpeedOrder.getEntity(gid);
    }

    /**
     * Returns the user's local orders that are still being edited; disposeNativeOrder uses the
     * same query.
     */
    public List<SpeedOrder> getEditCarOrderByUser(Long userId) {
        return SpeedOrder.getEditEntity(userId);
    }

    /**
     * Counts the orders that are not over time; null or empty input gives 0. Example: three orders
     * of which one isOverTime give 2.
     */
    public int getValidOrderSize(List<SpeedOrder> tList) {
        int validNumber = 0;
        if(tList != null && tList.size() > 0) {
            for (SpeedOrder order : tList){
                if(!order.isOverTime()) {
                    validNumber += 1;
                }
            }
        }
        return validNumber;
    }

    /**
     * Removes only the order row; its photos are removed separately through deleteTaskFiles.
     */
    public void deleteCarOrder(SpeedOrder speedCarOrder) {
        speedCarOrder.delete();
    }

    /**
     * Returns the Integer as text only when the flag is set and null otherwise, unlike the String
     * overload at the end of the class, which returns an empty string. String concatenation turns
     * a null Integer into the text null, so a set flag with a missing value yields that word and
     * not a null reference.
     */
    public String getValueOrEmpty(boolean isAddAI_35_1, Integer object) {
        String string =null;
        if(isAddAI_35_1){
            string = object+"";
        }
        return string;
    }

    /**
     * Builds the form map for CarTrade.AddAI_355. The AIConfigEntity for the order's loan type
     * decides which optional fields carry a value: each getValueOrEmpty call sends the order's
     * value only when the matching is_ flag is true.
     */
    private Map<String, String> createOrderParam( SpeedOrder mSpeedOrders) {
        AIConfigEntity entity = SpeedOrderUtils.getEntity(mSpeedOrders.getLoantypeId());
        // car_Licences joins homeLocation and the rest of the plate back into one string, which
        // reverses the split done in sycnSpeedOrderHistory. tradeprice is sent only when it is
        // enabled and non-blank: it is parsed as a double, multiplied by 10000 through BigDecimal
        // and truncated to int, so 12.5 gives 125000. Otherwise the text 0 is sent. car_Km comes
        // from getCarKm.
        HttpMap<String, String> string = new HttpMap<String, String>()
                .add("gid", mSpeedOrders.getGid())
                .add("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mSpeedOrders.getCreateTime()))
                .add("car_Vin", mSpeedOrders.getCar_vin())
                .add("car_RegDate", mSpeedOrders.getRegisterDate())
                .add("car_Km",getCarKm(mSpeedOrders.getCar_km()))
                .add("loantype", mSpeedOrders.getLoanTypeName())
                .add("device", "android")
                .add("ver", AppConfig.getVersion())
                .add("ss_styleid", mSpeedOrders.getSs_car_typeid())
                .add("ss_car_name", mSpeedOrders.getSs_car_name())
                .add("car_Licences", getValueOrEmpty(entity.isIs_car_Licences(), mSpeedOrders.getCar_Licences_homeLocation() + mSpeedOrders.getCar_Licences()))
                .add("car_Licences_area", getValueOrEmpty(entity.isIs_car_Licences(), mSpeedOrders.getCar_Licences_area()))
                .add("car_Owner", getValueOrEmpty(entity.isIs_car_Owner(),mSpeedOrders.getCar_Owner()))
                .add("car_FactoryDate", mSpeedOrders.getCar_FactoryDate())
                .add("car_EngineNo", getValueOrEmpty(entity.isIs_car_EngineNo(),mSpeedOrders.getCar_EngineNo()))
                .add("car_Color", getValueOrEmpty(entity.isIs_car_Color(),mSpeedOrders.getCar_Color()))
                .add("car_TransferNumber", getValueOrEmpty(entity.isIs_car_TransferNumber(),mSpeedOrders.getCar_TransferNumber()))
                .add("car_pricing", mSpeedOrders.getCar_pricing())
                .add("car_Ml", mSpeedOrders.getCar_Ml())
                .add("car_Kw", mSpeedOrders.getCar_Kw())
                .add("scantype", mSpeedOrders.getScantype())
                .add("shotplanid", mSpeedOrders.getPlanid())
                .add("car_FactoryType", getValueOrEmpty(entity.isIs_car_FactoryType(),mSpeedOrders.getCar_FactoryType()) )
                .add("car_Seats", getValueOrEmpty(entity.isIs_car_Seats(),mSpeedOrders.getCar_Seats()))
                .add("strTrack", getStrTrack(mSpeedOrders))//用户跟踪
                .add("tradeprice", entity.isIs_tradeprice()  && !StringUtils.isBlank(mSpeedOrders.getTradeprice())?BigDecimal.valueOf(Double.parseDouble(mSpeedOrders.getTradeprice())).multiply(BigDecimal.valueOf(10000)).intValue():"0")
                .add("shot_remark", getValueOrEmpty(entity.isIs_shot_remark() , mSpeedOrders.getShot_remark()))
                .add("ios_local_tel", AccountManager.getUser_tel())
                .add("car_Usetype" , mSpeedOrders.getUseType())//性质
                .add("track_tel" , mSpeedOrders.getContactsNumber())//联系方式
                ;


        // Returned as a plain Map so that createOrderAI can pass it straight to the request.
        return string;
    }

    /**
     * Builds the strTrack JSON. isSelectCartype becomes a boolean that is true only when the
     * stored value is 1, while the two multi-select values are sent as stored. A JSONException is
     * only printed, and the keys added before it are still returned.
     */
    private String getStrTrack(SpeedOrder mSpeedOrders) {
        //用户跟踪 {"isSelectCartype":true,"isMultiSelCartype":0,"isSelHighCartype":0}
        JSONObject json = new JSONObject();
        try {
            json.put("isSelectCartype", mSpeedOrders.getIsSelectCartype() == 1);
            json.put("isMultiSelCartype" , mSpeedOrders.getIsMultiple());
            json.put("isSelHighCartype" , mSpeedOrders.getIsMultipleHight());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Submits a new order. On success it stores the returned trade id and SUBMIT_STATE_LOAD_ING on
     * the same SpeedOrder and saves it before notifying the caller, so the callback receives an
     * order that is already persisted with its tradeId.
     */
    public void createOrderAI(final SpeedOrder mSpeedOrders, final DataCallback<SpeedOrder> callback) {
        callback.onStart();
        Map<String, String> map = createOrderParam(mSpeedOrders);
        mApiAgent.getApi().request("CarTrade.AddAI_355", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        // The response data is decoded as a single JSON string that holds the
                        // trade id.
                        String tradeid = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<String>() {
                        }.getType());
                        mSpeedOrders.setTradeId(tradeid);
                        mSpeedOrders.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_ING);
                        saveSpeedCarOrder(mSpeedOrders);
                        callback.onSuccess(mSpeedOrders);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        // The base ApiObserver handling runs before the caller's onError.
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Turns the mileage text into an integer string scaled by 10000. One trailing dot is stripped
     * first, so 3. parses as 3 and yields 30000, and 1.25 yields 12500. The int cast truncates, so
     * 0.00015 gives 1. Text with its first dot not at the end, such as 1.2., is parsed as is and
     * fails. Any null, blank or non-numeric input is caught, and the default 0 is returned.
     */
    private String getCarKm(String car_km) {
        String km = "0";
        try {
            km = String.valueOf((int) (Double.valueOf(car_km.contains(".") && car_km.indexOf(".") == car_km.length() - 1 ? car_km.substring(0, car_km.length() - 1) : car_km) * 10000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return km;
    }

    /**
     * Searches the server orders by keyword with a fixed pagesize of 100 and no page index.
     * show_report is 1 or 0 according to the account's appraisal-report flag.
     */
    public void searchOrderByKeyword(String keyword, DataCallback<List<SpeedOrderDetail>> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<String, Object>()
                .add("pagesize", 100)
                .add("show_report", AccountManager.getAccount().getIs_ai_AppraisalReport()?1:0)
                .add("keycode", keyword);


        mApiAgent.getApi().request("CarTrade.GetAIList_3101", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        List<SpeedOrderDetail> orderDetailList = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<List<SpeedOrderDetail>>() {
                        }.getType());
                        // Runs before the callback so that a local draft the server already lists
                        // is deleted before the caller handles the list.
                        disposeNativeOrder(orderDetailList);
                        callback.onSuccess(orderDetailList);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Deletes from the database each editable local order of the current user whose tradeId equals
     * the id of an order in the server list. Example: server ids 10 and 11 with local drafts
     * holding trade ids 11 and null delete only the draft for 11. Nothing happens when either list
     * is null or empty.
     */
    private void disposeNativeOrder(List<SpeedOrderDetail> list) {
        List<SpeedOrder> databaseList = SpeedOrder.getEditEntity(AccountManager.getUserId());
        if(list != null && list.size() > 0 && databaseList != null && databaseList.size() > 0){
            List<String> netWorkList = new ArrayList<>();
            for (SpeedOrderDetail detail : list){
                netWorkList.add(detail.getId());
            }
            // it.remove only drops the entry from the in-memory list; speedOrder.delete is the
            // call that removes the database row. The pruned list is not returned.
            Iterator<SpeedOrder> it = databaseList.iterator();
            while (it.hasNext()){
                SpeedOrder speedOrder = it.next();
                if(netWorkList.contains(speedOrder.getTradeId())){
                    speedOrder.delete();
                    it.remove();
                }
            }
        }
    }

    /**
     * Maps a model id to a car type id; the data is decoded as a single JSON string.
     */
    public void getModelIdBySS(String modelid, final DataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("modelid", modelid);

        mApiAgent.getApi().request("CarType.getModelIdBySS", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String car_typeid = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<String>() {
                        }.getType());
                        callback.onSuccess(car_typeid);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Fetches the YXCartypeEntity for car_typeid and passes the decoded object on unchanged.
     */
    public void getYXCartype(String car_typeid, final DataCallback<YXCartypeEntity> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("car_typeid", car_typeid);

        mApiAgent.getApi().request("CarType.getYXCartype", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        YXCartypeEntity bean = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<YXCartypeEntity>() {
                        }.getType());
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Submits the photo files for trade tid, sent as tradeid; the raw data string goes to
     * onSuccess without decoding.
     */
    public void submitAI(String tid, String files, final DataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("files", files);
        map.add("tradeid", tid);

        mApiAgent.getApi().request("CarTrade.SubmitAI" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Unlike the requests around it, this one parses the data with JsonUtils.json2Object into a
     * VinSearchBean.
     */
    public void checkSameModelList(String vin, final DataCallback<VinSearchBean> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("vin", vin);

        mApiAgent.getApi().request("CarType.checkSameModelList" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        VinSearchBean data = JsonUtils.json2Object(response.getData() , VinSearchBean.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Decodes an integer validity code. The activity is used only to dismiss the loading dialog on
     * failure; on success the dialog is not touched here.
     */
    public void checkVinValid(Activity activity, String vin, final DataCallback<Integer> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("vin", vin);

        mApiAgent.getApi().request("CarType.isVinValid" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        Integer data = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<Integer>() {
                        }.getType());
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        LoadingDialogUtils.dismiss(activity);
                        callback.onError(e);
                    }
                });
    }

    public void checkAdvanced341(String vin, final DataCallback<CheckAdvancedEntity> callback) {
        callback.onStart();
        final HttpMap<String, Object> map = new HttpMap<>();
        map.add("vin", vin);

        mApiAgent.getApi().request("CarType.checkAdvanced_341" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        // Blank data is turned into an error carrying a message instead of being
                        // decoded, so onSuccess does not receive a result for a VIN that has none.
                        if(StringUtils.isBlank(response.getData())){//可能为null
                            callback.onError(new Throwable("该vin暂无查询结果"));
                        }else {
                            CheckAdvancedEntity data = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<CheckAdvancedEntity>() {
                            }.getType());
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * Fetches the configuration list for a VIN and dismisses the activity's loading dialog on both
     * outcomes.
     */
    public void configutionAdvanced(Activity activity, String vin, final DataCallback<List<ConfigAdvancedEntity>> callback) {
        callback.onStart();
        final HttpMap<String, Object> map = new HttpMap<>();
        map.add("vin", vin);

        mApiAgent.getApi().request("CarType.diffModelConfigution" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        // Dismissing before decoding means the dialog is already closed even if
                        // decoding throws.
                        LoadingDialogUtils.dismiss(activity);
                        List<ConfigAdvancedEntity> data = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<List<ConfigAdvancedEntity>>() {
                        }.getType());
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        LoadingDialogUtils.dismiss(activity);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Decodes a SsCartypeEntity by class; checkCarTypeIsOk calls this with the history's
     * ss_styleid.
     */
    public void getModelDetail(String modelid, final DataCallback<SsCartypeEntity> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("modelid", modelid);

        mApiAgent.getApi().request("CarType.getModelDetail" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        SsCartypeEntity data = GsonUtils.getInstance().fromJson(response.getData(), SsCartypeEntity.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Looks up the area for a licence plate string and passes the decoded entity on.
     */
    public void getAreaByLicensePlate(String LicensePlate, final DataCallback<AreaByLicenceEntity> callback) {
        callback.onStart();
        final HttpMap<String, Object> map = new HttpMap<>();
        map.add("LicensePlate", LicensePlate);

        mApiAgent.getApi().request("CarType.getAreaByLicensePlate" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        AreaByLicenceEntity data = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<AreaByLicenceEntity>() {
                        }.getType());
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Loads the earlier order for a VIN and, if its car model passes checkCarTypeIsOk, fills
     * speedOrder from it. The success result reaches callback through syncResult and not directly
     * from this observer.
     */
    public void getHistoryByVin(final boolean is_newEnergy, String  vin, final SpeedOrder speedOrder, final EmptyDataCallback<SpeedOrder> callback) {
        callback.onStart();
        final HttpMap<String, Object> map = new HttpMap<>();
        map.add("vin", vin);

        mApiAgent.getApi().request("CarTrade.GetHistoryByVin" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        syncResult(is_newEnergy,speedOrder, response.getData(), callback);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * A parse failure, whether the data is not a JSON object or has no ss_styleid, reports the
     * empty-history error instead of propagating.
     */
    private void syncResult(boolean is_newEnergy,SpeedOrder speedOrder, String dataJson, EmptyDataCallback<SpeedOrder> callback) {
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            checkCarTypeIsOk(is_newEnergy,jsonObject, speedOrder, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new ErrorWrapper("历史纪录为空"));
        }
    }

    /**
     * Copies the history fields into speedOrder, with getString mapping blank values to empty.
     * JSONObject.getString throws on a missing key, and the single try stops at the first missing
     * field, so the fields set before it stay set. ss_styleid must read as an int.
     */
    private void sycnSpeedOrderHistory(SpeedOrder speedOrder, JSONObject jsonObject) {
        try {
            speedOrder.setCar_vin(getString(jsonObject.getString("car_Vin")));
            speedOrder.setRegisterDate(getString(jsonObject.getString("car_RegDate")));
            speedOrder.setSs_car_typeid(jsonObject.getInt("ss_styleid"));
            speedOrder.setSs_car_name(getString(jsonObject.getString("ss_car_name")));
            String car_Licences = jsonObject.getString("car_Licences");
            // Example: a plate of X12345 sets homeLocation to X and the rest to 12345; a blank
            // plate leaves both fields as they were.
            if(!StringUtils.isBlank(car_Licences)) {//分割车牌
                speedOrder.setCar_Licences_homeLocation(car_Licences.substring(0 ,1));//取第一位
                speedOrder.setCar_Licences(car_Licences.substring(1));//取其余的
            }
            speedOrder.setCar_Licences_area(getString(jsonObject.getString("car_Licences_area")));
            speedOrder.setCar_Owner(getString(jsonObject.getString("car_Owner")));
            speedOrder.setCar_FactoryType(getString(jsonObject.getString("car_FactoryType")));
            speedOrder.setCar_FactoryDate(getString(jsonObject.getString("car_FactoryDate")));
            speedOrder.setCar_EngineNo(getString(jsonObject.getString("car_EngineNo")));
            speedOrder.setCar_Color(getString(jsonObject.getString("car_Color")));
            speedOrder.setCar_TransferNumber(getString(jsonObject.getString("car_TransferNumber")));
            speedOrder.setCar_Ml(getString(jsonObject.getString("car_Ml")));
            speedOrder.setCar_Kw(getString(jsonObject.getString("car_Kw")));
            speedOrder.setCar_Seats(getString(jsonObject.getString("car_Seats")));
            speedOrder.setCar_pricing(getString(jsonObject.getString("car_pricing")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the history's model before anything is copied. getModelDetail fetches the model, and
     * cartype 1 is refused unless is_newEnergy is true; a new reference price of 0 or 0.00 is also
     * refused. The fields are copied only after both checks pass, so a refused model leaves
     * speedOrder unchanged.
     */
    private void checkCarTypeIsOk(final boolean is_newEnergy, final JSONObject jsonObject, final SpeedOrder speedOrder, final EmptyDataCallback<SpeedOrder> callback) throws Exception {
        final String car_typeid = jsonObject.getString("ss_styleid");
        getModelDetail(car_typeid, new EmptyDataCallback<SsCartypeEntity>() {
            @Override
            public void onSuccess(SsCartypeEntity data) {
                if(data.getCartype() == 1 && !is_newEnergy){
                    callback.onError(new ErrorWrapper("暂时不开放此类车型的AI快评..."));
                    return;
                }
                // The price is compared as text, so only the exact strings 0 and 0.00 count as
                // having no reference price.
                if(data.getReferprice_new().equals("0") ||data.getReferprice_new().equals("0.00")){
                    callback.onError(new ErrorWrapper("无法定位到该车型"));
                    return;
                }
                sycnSpeedOrderHistory(speedOrder, jsonObject);
                try {
                    // ss_select_ids stores the brand, series and style ids as a JSON object under
                    // firstID, secondID and thirdID. If building it fails, the error is printed,
                    // the order keeps its previous ids and the method still reports success.
                    Map<String ,String> map = new HashMap<>();
                    map.put("firstID",data.getMasterid()+"");//品牌
                    map.put("secondID" ,data.getSerialid()+"");//车系
                    map.put("thirdID" ,jsonObject.getString("ss_styleid"));//车型
                    String json = JsonUtils.toJson(map);
                    speedOrder.setSs_select_ids(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // carType is set from the fetched model even when ss_select_ids could not be
                // built.
                speedOrder.setCarType(data.getCartype());
                callback.onSuccess(speedOrder);
            }
        });
    }

    /**
     * Turns a blank value into an empty string; non-blank values pass through unchanged.
     */
    private String getString(String value) {
        return StringUtils.isBlank(value) ? "" : value;
    }

    /**
     * Resubmits files for a rejected trade, keyed as tradeid like submitAI; the raw data string
     * goes to onSuccess.
     */
    public void submitAIReject(String tid, String files, final EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("files", files);
        map.add("tradeid", tid);

        mApiAgent.getApi().request("CarTrade.RejectSubmit_AI" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Sends a reconsideration with files and the remark as memo; this endpoint keys the trade as
     * tid, not tradeid.
     */
    public void submitAIReconsider(String shot_remark, String tid, String files, final EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("files", files);
        map.add("memo", shot_remark);
        map.add("tid", tid);

        mApiAgent.getApi().request("CarTrade.reconsider_submit" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Requests reconsideration for trade tid without files; the raw data string goes to onSuccess.
     */
    public void reconsider(String tid, final EmptyDataCallback<String> callback) {
        callback.onStart();

        final HttpMap<String, Object> map = new HttpMap<>();
        map.add("tid", tid);

        mApiAgent.getApi().request("CarTrade.reconsider" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        callback.onSuccess(response.getData());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Pages through the other orders. An orderType of -99 or -100 is sent as aitype through
     * checkOrderType, and any other value is sent as istate. Example: -100 sends aitype 2, while 3
     * sends istate 3.
     */
    public void getOrtherOrder(int pageindex, int orderType, EmptyDataCallback<List<SpeedOrderDetail>> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("pageindex", pageindex);

        if(orderType != -99 && orderType != -100) {
            map.add("istate", orderType);
        } else {
            map.add("aitype", checkOrderType(orderType));
        }
        mApiAgent.getApi().request("CarTrade.GetAIListOther_3101" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        List<SpeedOrderDetail> list = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<List<SpeedOrderDetail>>() {
                        }.getType());
                        disposeNativeOrder(list);
                        callback.onSuccess(list);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Fetches one order detail by id. Unlike the other requests, it does not call
     * callback.onStart.
     */
    public void loadDetail(String id, final EmptyDataCallback<SpeedOrderDetail> callback) {
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("id", id);
        mApiAgent.getApi().request("CarTrade.GetAIDetail", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        SpeedOrderDetail speedOrderEntity = GsonUtils.getInstance().fromJson(response.getData(), SpeedOrderDetail.class);
                        callback.onSuccess(speedOrderEntity);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Pages through the not-full orders filtered by istate and prunes the local drafts whose trade
     * id appears on the fetched page.
     */
    public void refreshNotFullOrder(int pageindex, int orderState, DataCallback<List<SpeedOrderDetail>> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<String, Object>()
                .add("pageindex", pageindex)
                .add("show_report", AccountManager.getAccount().getIs_ai_AppraisalReport()?1:0)
                .add("istate", orderState);

        mApiAgent.getApi().request("CarTrade.GetAINotFullList_3101", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        List<SpeedOrderDetail> list = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<List<SpeedOrderDetail>>() {
                        }.getType());
                        disposeNativeOrder(list);
                        callback.onSuccess(list);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Works like refreshNotFullOrder but reads the full-order list. Pruning happens page by page,
     * so only drafts whose trade id appears on a page already fetched are deleted.
     */
    public void refreshFullOrder(int pageIndex, int mOrderSchedule, DataCallback<List<SpeedOrderDetail>> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<String, Object>()
                .add("pageindex", pageIndex)
                .add("show_report", AccountManager.getAccount().getIs_ai_AppraisalReport()?1:0)
                .add("istate", mOrderSchedule);

        mApiAgent.getApi().request("CarTrade.GetAIFullList_3101", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        List<SpeedOrderDetail> list = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<List<SpeedOrderDetail>>() {
                        }.getType());
                        disposeNativeOrder(list);
                        callback.onSuccess(list);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Asks the server whether this loan type, brand, series and registration date may go on. When
     * is_continue is true, onSuccess gets an empty string; when it is false, onError carries the
     * server's copywriting text.
     */
    public void checkSerialId(Integer loantypeId,String brandid , String serialid , String registerDate, final EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> map = new HttpMap<>();
        map.add("loantypeid", loantypeId);
        map.add("brandid", brandid);
        map.add("serialid", serialid);
        map.add("RegDate", registerDate);

        mApiAgent.getApi().request("CarTrade.carLimitMsg" , map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            boolean is_continue = jsonObject.getBoolean("is_continue");
                            if (is_continue) {
                                callback.onSuccess("");
                            } else {
                                String copywriting = jsonObject.getString("copywriting");
                                callback.onError(new Throwable(copywriting));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                    }
                });

    }

    // -100 -> 2, -99 -> 1, others -> 0
    private int checkOrderType(int orderType) {
        switch (orderType){
            case -100:
                return 2;
            case -99:
                return 1;
        }
        return 0;
    }

    /**
     * String overload used for the text fields in createOrderParam: a cleared flag gives an empty
     * string, never null, and a set flag passes value through, which may itself be null.
     */
    public String getValueOrEmpty(boolean isAddAI_351, String value) {
        String string = "";
        if(isAddAI_351){
            string = value;
        }
        return string;
    }
}
