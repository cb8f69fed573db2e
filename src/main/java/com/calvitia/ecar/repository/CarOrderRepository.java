/*
 * Gives one access point for vehicle appraisal orders, combining local database entities
 * (CarOrder, TaskFile, TireInfo) with remote CarTrade and related endpoints reached through the
 * ApiAgent. Most remote methods follow one pattern: build an HttpMap, request a named endpoint,
 * then parse the response data and report through a DataCallback or EmptyDataCallback, often after
 * calling onStart. Order submission builds a large parameter map from the stored order, its tire
 * records and its offline checklist, then saves the trade id the server returns. A status refresh
 * sends every known trade id to one endpoint and writes the reported states into local orders,
 * updating task files and per-user preference counters. Ids that get no status back are looked up
 * through a second endpoint, and refused or completed orders whose validity period has passed are
 * then deleted. The refuse counter kept in preferences under the user id is shared between the
 * sync code and the refuse-count accessors.
 */
package com.calvitia.ecar.repository;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.auxiliary.OfflineTestUtils;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.db.TireInfoDao;
import com.calvitia.ecar.entity.ArtificialEntity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.InEvaluationOrder;
import com.calvitia.ecar.entity.OrderStatus;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.DeviceUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the API agent field; every query reads the database or the server afresh,
 * so nothing carries over between calls.
 */
public class CarOrderRepository {

    /**
     * Requests other users' orders under evaluation with an empty parameter map and decodes the
     * data as a JSON list with Gson. The list passes through filterAndSortInEvaluationOrder before
     * onSuccess; failures go through the observer's default onApiError first and then to
     * callback.onError.
     */
    public void getInEvaluationOtherOrder(final DataCallback<List<InEvaluationOrder>> callback) {

        callback.onStart();
        final HttpMap<String, Object> params = new HttpMap<>();
        mApiAgent.getApi().request("CarTrade.QueryPging",
                params).compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        Type type = new TypeToken<List<InEvaluationOrder>>() {
                        }.getType();
                        List<InEvaluationOrder> orders = GsonUtils.getInstance().fromJson(t.getData(), type);
                        callback.onSuccess(filterAndSortInEvaluationOrder(orders));
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Builds a new list rather than editing the server list. An entry is kept only if its id is
     * not the trade id of one of the current user's submitted orders and its order state is above
     * zero. When nobody is logged in the exclusion list stays empty, so only the state test
     * applies.
     */
    private List<InEvaluationOrder> filterAndSortInEvaluationOrder(List<InEvaluationOrder> otherOrders) {

        List<InEvaluationOrder> filterOrderList = new ArrayList<>();
        List<CarOrder> carOrders = new ArrayList<>();
        if (AccountManager.isLogin()) {
            carOrders = getSubmittedOrder(AccountManager.getUserId());
        }
        //由于自己报价的订单列表已经在预报价任务中显示，所以外部审核报价列表中则要去掉
        List<String> orderIds = new ArrayList<>();
        for (CarOrder carOrder : carOrders) {
            orderIds.add(carOrder.getTradeId());
        }
        for (InEvaluationOrder otherOrder : otherOrders) {
            if (!orderIds.contains(otherOrder.getId()) && otherOrder.getOrderState() > 0) {
                filterOrderList.add(otherOrder);
            }
        }
        //按上传时间倒序排序
        Collections.sort(filterOrderList, new Comparator<InEvaluationOrder>() {
            @Override
            public int compare(InEvaluationOrder orderEntity, InEvaluationOrder orderEntity2) {
                // The arguments are compared in swapped order, so the newest upload time comes
                // first: for upload times t1 < t2, the order with t2 sorts ahead.
                return orderEntity2.getUploadTime().compareTo(orderEntity.getUploadTime());
            }
        });
        return filterOrderList;
    }

    //得到自己报价的订单
    public List<CarOrder> getSubmittedOrder(Long id) {
        return CarOrder.getSubmittedEntity(id);
    }

    //得到预报价中的订单
    public List<CarOrder> getAndSortInEvaluationOrder(Long userId) {
        // No sorting happens here despite the method name. The result is the in-evaluation orders
        // with the external-audit orders appended to the list that the first query returned.
        List<CarOrder> list = CarOrder.getInEvaluationOrder(userId);
        list.addAll(CarOrder.getExternalAuditOrder(userId));
        return list;
    }

    // 得到任务资料通过动态id和自增长ID
    public TaskFile getTaskFile(String orderId, int fileId) {
        return TaskFile.getEntity(orderId, fileId);
    }

    // 获取任务资料数量
    public int getTaskFileNum(String orderId, int type, int isneed) {
        // Counts the TaskFile rows for this order with a nonzero sn and the given type and need
        // flag, by loading the matching rows and taking the list size. Any exception from the DAO
        // session or the query is printed and reported as 0.
        try {
            return DbUtils.getDaoSession().getTaskFileDao().queryBuilder().where(TaskFileDao.Properties.Gid.eq(orderId),
                    TaskFileDao.Properties.Sn.notEq(0), TaskFileDao.Properties.Type.eq(type),
                    TaskFileDao.Properties.Need.eq(isneed)).build().list().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取视频数量
     * @param gid 订单Id
     * @param type 视频类型
     * @return
     */
    public int getVideoNum(String gid, int type) {
        // Runs the same query as getTaskFileNum without the need filter, so required and optional
        // files of the type are both counted; failures also give 0.
        try {
            return DbUtils.getDaoSession().getTaskFileDao().queryBuilder().where(TaskFileDao.Properties.Gid.eq(gid),
                    TaskFileDao.Properties.Sn.notEq(0), TaskFileDao.Properties.Type.eq(type)).build().list().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<CarOrder> getEditCarOrderByUser(Long userId) {
        return CarOrder.getEditEntity(userId);
    }

    /**
     * 获取正在编辑任务的数量
     * @return
     */
    public int getEditTaskValidCount(long userid) {
        // Counts only the editing orders whose isOverTime() is false, using getValidOrderSize.
        return getValidOrderSize(getEditCarOrderByUser(userid));
    }

    /**
     * Applies the same valid-count rule to the orders that CarOrder.getCanSubmitTask returns.
     */
    public int getCanSubmitTaskValidCount(Long userid) {
        return getValidOrderSize(getSubmitTask(userid));
    }

    /**
     * 获得有效的订单个数
     * @param orders
     * @return
     */
    public int getValidOrderSize(List<CarOrder> orders) {
        // A null or empty list gives 0; three orders of which one is over time give 2.
        int validCount = 0;
        if (orders != null && orders.size() > 0) {
            for (CarOrder carOrder : orders) {
                if (!carOrder.isOverTime()) {
                    validCount++;
                }
            }
        }
        return validCount;
    }

    public List<CarOrder> getRejectOrder(Long userId) {
        return CarOrder.getRejectOrder(userId);
    }

    /**
     * Overload keyed by a trade id string; it returns a single rejected order instead of the
     * user's list.
     */
    public CarOrder getRejectOrder(String gid) {
        return CarOrder.getRejectEntityByTradeId(gid);
    }

    public CarOrder getCarOrder(String gid) {
        return CarOrder.getEntityByGid(gid);
    }

    public void saveCarOrder(CarOrder carOrder) {
        carOrder.insertOrReplace();
    }

    public void saveTaskFile(TaskFile taskFile) {
        taskFile.insertOrReplace();
    }

    public void deleteCarOrder(CarOrder carOrder) {
        carOrder.delete();
    }

    /**
     * Returns the order's task files that are still in UPLOAD_STATE_UNLOAD, leaving the state
     * filter to TaskFile.getEntitysByState.
     */
    public List<TaskFile> getTasksEQ0(String orderId) {
        return TaskFile.getEntitysByState(orderId, TaskFile.State.UPLOAD_STATE_UNLOAD);
    }

    public List<CarOrder> getSubmitTask(Long userId) {
        return CarOrder.getCanSubmitTask(userId);
    }

    /**
     * Maps the stored order onto the field names CarTrade.Add_350 takes. The price is scaled by
     * formatprice, the accident checklist is serialized by getAccidentCheck, and the phone and
     * device fields come from AccountManager and android.os.Build.
     */
    private Map<String, String> addCarOrderParam(CarOrder carOrder) {
        HttpMap mMapParamet = new HttpMap<>();
        // create_time is written as yyyy-MM-dd HH:mm:ss in the device's default time zone, and
        // phone_model joins the manufacturer and the model with an underscore.
        mMapParamet.add("shotplanid", carOrder.getPlanid())
                .add("loantype", carOrder.getLoantypeId())
                .add("gid", carOrder.getGid())
                .add("tradeprice", formatprice(carOrder.getTradeprice()))
                .add("stockplace", carOrder.getStockplace())
                .add("user_tel", AccountManager.getUser_tel())
                .add("user_phonecode", AccountManager.getAccount().getDeviceNum())
                .add("device", "android")
                .add("version", AppConfig.getVersion())
                .add("car_Licences", carOrder.getPlateno())
                .add("car_Owner", carOrder.getOwner())
                .add("car_FactoryType", carOrder.getBrandModel())
                .add("car_Vin", carOrder.getVin())
                .add("car_EngineNo", carOrder.getEngineNo())
                .add("car_RegDate", carOrder.getRegisterDate())
                .add("car_ReleaseDate", carOrder.getIssueDate())
                .add("car_Usetype", carOrder.getUseCharacter())
                .add("car_Cartype", carOrder.getVehicleType())
                .add("car_Addr", carOrder.getOwnerAddress())
                .add("shot_remark", carOrder.getShot_remark())
                .add("saler_name", carOrder.getOrderOwner())
                .add("slaer_tel", carOrder.getOrderTel())
                .add("saler_cardno", carOrder.getOrderCardNo())
                .add("scantype", carOrder.getScantype())
                .add("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(carOrder.getCreateTime()))
                .add("phone_model", Build.MANUFACTURER + "_" + Build.MODEL)
                .add("preOrNormal", carOrder.getTradeType())
                .add("stockplace_code", carOrder.getCityId())
                .add("cardealerId", carOrder.getCarShopid())
                .add("market_name", carOrder.getMarketName())
                .add("accidentCheck", getAccidentCheck(carOrder))
                .add("car_remark", carOrder.getCar_remark())
                .add("accidentType", carOrder.getAccidentType())
                .add("sqb_orderid", carOrder.getCheckId())
                .add("track_tel", carOrder.getContactNumber());
        // Insurance acceptance is sent as its string form only when it is set; a null value leaves
        // the key out.
        if(carOrder.getAcceptInsurance() != null) {
            mMapParamet.put("is_isAcceptInsurance", carOrder.getAcceptInsurance() + "");
        }
        // 轮胎信息
        List<TireInfo> mTiresInfoList = TireInfo.getEntitys(TireInfoDao.Properties.Gid.eq(carOrder.getGid()));
        // Each stored tire record with non-blank content adds one entry under its own submit_field
        // key. Content containing 有 or 是 becomes "1"; otherwise content containing 无 or 否 becomes
        // "0"; anything else is sent as written. The first test runs first, so content with
        // characters from both groups maps to "1".
        for (TireInfo tire : mTiresInfoList) {
            if (!StringUtils.isBlank(tire.getContent())) {
                if (tire.getContent().contains("有") || tire.getContent().contains("是")) {
                    mMapParamet.put(tire.getSubmit_field(), 1 + "");
                } else if (tire.getContent().contains("无") || tire.getContent().contains("否")) {
                    mMapParamet.put(tire.getSubmit_field(), 0 + "");
                } else {
                    mMapParamet.put(tire.getSubmit_field(), tire.getContent());
                }
            }
        }
        return mMapParamet;
    }

    /**
     * Turns the order's offline checklist into a flat JSON object string. It returns null when no
     * checklist content is stored or when building the JSON throws JSONException.
     */
    private String getAccidentCheck(CarOrder carOrder) {
        String testingResultJson = null;
        if (!StringUtils.isBlank(carOrder.getNewOfflineConfigContent())) {
            JSONObject object = new JSONObject();
            try {
                List<Testing> testingList = OfflineTestUtils.processDataforCarOrder(carOrder.getNewOfflineConfigContent());
                for (Testing testing : testingList) {
                    ArrayList<Testing.Item> items = testing.getList();
                    String type = testing.getStype();
                    if (items != null && items.size() > 0) {
                        for (Testing.Item item : items) {
                            // Items without options add no key. Items with options always add one,
                            // even when nothing is checked, and then the value is an empty string.
                            if (item.getOptions() != null && item.getOptions().size() > 0) {
                                StringBuilder builder = new StringBuilder();
                                for (Testing.Item.Option option : item.getOptions()) {
                                    if (option.getChecked()) {
                                        builder.append(option.getOption() + ",");
                                    }
                                }
                                // 去掉末尾的逗号
                                if (builder.length() > 0) {
                                    builder.deleteCharAt(builder.length() - 1);
                                }
                                // Keys join the group's stype and the item's scase: stype A and
                                // scase 3 with options x and z checked give "A_3": "x,z". A later
                                // item with the same key overwrites the earlier one.
                                object.put(type + "_" + item.getScase(), builder.toString());
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            testingResultJson = object.toString();
        }
        return testingResultJson;
    }

    /**
     * Turns the price into an integer string by multiplying by 10000 and truncating toward zero:
     * "12.5" gives "125000" and "0.00012" gives "1". Blank input becomes "0". Text that is not a
     * number makes Double.valueOf throw NumberFormatException, which this method does not catch.
     */
    private String formatprice(String tradeprice) {
        if (StringUtils.isBlank(tradeprice)) {
            tradeprice = "0";
        } else {
            // 转化为元
            double mTradePrice = Double.valueOf(tradeprice);
            tradeprice = (int) BigDecimal.valueOf(mTradePrice).multiply(BigDecimal.valueOf(10000)).doubleValue() + "";
        }
        return tradeprice;
    }

    /**
     * 验证提交
     */
    public void addCarOrder350(final CarOrder carOrder, final DataCallback<CarOrder> callback) {
        // The phone number is filled from the device before the parameter map is built, because
        // addCarOrderParam reads user_tel from AccountManager.
        if (StringUtils.isBlank(AccountManager.getUser_tel())) {
            AccountManager.getAccount().setUser_tel(DeviceUtils.getTelNum());
        }
        callback.onStart();
        Map<String, String> map = addCarOrderParam(carOrder);
        mApiAgent.getApi().request("CarTrade.Add_350", map).compose(RxUtils
                .io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        try {
                            JSONObject object = new JSONObject(response.getData());
                            // A response without tradeId throws JSONException here. The order is
                            // then neither marked nor saved, and the caller gets onError.
                            String tradeId = object.getString("tradeId");
                            carOrder.setTradeId(tradeId);
                            if (StringUtils.isBlank(carOrder.getTradeprice())) {
                                carOrder.setTradeprice("0");
                            }
                            // The order is marked as submitting and written back only after the
                            // server has assigned a trade id, with a blank price set to "0".
                            carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_ING);
                            carOrder.insertOrReplace();
                            callback.onSuccess(carOrder);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Agent used by every request in this class except refreshOrderState, which asks Injector for
     * one itself. The field is set once, when the repository is constructed.
     */
    private final ApiAgent mApiAgent = Injector.provideApiAgent();

    /**
     * 订单审核合格提交
     */
    public void createSubmit(String gid, String files, final EmptyDataCallback<Long> callback) {
        // Sends the trade id and the file list string. The value passed to onSuccess is the
        // response's mdate, not its data.
        callback.onStart();
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("tradeid", gid).add("files", files);
        mApiAgent.getApi().request("CarTrade.CreateSubmit_350", params)
                .compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse response) {
                callback.onSuccess(response.getMdate());
            }

            @Override
            protected void onApiError(Throwable e) {
                super.onApiError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * 刷新判定状态
     */
    public void refreshOrderState(final DataCallback callback) {
        // Only orders with a non-blank trade id are queried. queryIdList keeps them in order so
        // that processAllOrderState can find the ids the server did not answer.
        callback.onStart();
        List<CarOrder> list = CarOrder.getAllEntityExceptDownloadingPreOrder(AccountManager.getUserId());
        StringBuilder strBuilder = new StringBuilder();
        final List<String> queryIdList = new ArrayList<>();
        for (int x = 0; x < list.size(); x++) {
            String tradeId = list.get(x).getTradeId();
            if (!(StringUtils.isBlank(tradeId))) {
                strBuilder.append(tradeId);
                strBuilder.append(",");
                queryIdList.add(tradeId);
            }
        }
        String strs = strBuilder.toString();
        if (strs.length() > 0) {
            // Drops the trailing comma: ids A and B give "A,B," and then "A,B". When no order has
            // a trade id, no request is sent and onSuccess(null) is reported at once.
            strs = strs.substring(0, strBuilder.length() - 1);
            HttpMap<String, Object> params = new HttpMap<>();
            params.add("idlist", strs);
            Injector.provideApiAgent().getApi().request("CarTrade.GetStatusbyIDs",
                    params).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
                @Override
                protected void onSuccess(HttpResponse t) {
                    processAllOrderState(t.getData(), queryIdList, callback);
                }

                @Override
                protected void onApiError(Throwable e) {
                    super.onApiError(e);
                    callback.onError(e);
                }
            });
        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * Applies the batch status reply, then decides whether a second lookup is needed. Statuses are
     * keyed by getOrderId(), and if the server repeats an id the later entry wins. When fewer
     * distinct statuses than queried ids come back, the ids without a status go to
     * CarTrade.GetData: querying A, B and C with statuses for A and C sends only B.
     */
    private void processAllOrderState(String data, List<String> queryIdList, DataCallback callback) {
        Type type = new TypeToken<List<OrderStatus>>() {
        }.getType();
        List<OrderStatus> orderStatusList = GsonUtils.getInstance().fromJson(data, type);
        Map<String, OrderStatus> statusMap = new HashMap<>();
        //id和状态的映射
        for (int i = 0; i < orderStatusList.size(); i++) {
            statusMap.put(orderStatusList.get(i).getOrderId(), orderStatusList.get(i));
        }
        // Local orders are updated before either branch reports to the callback.
        syncAllOrderState(statusMap);
        if (queryIdList.size() == statusMap.size()) {
            callback.onSuccess(null);
        } else {
            List<String> getDataApiNeedQueryIdList = new ArrayList<>();
            Set<String> statusIdSet = statusMap.keySet();
            for (String orderId : queryIdList) {
                if (!statusIdSet.contains(orderId)) {
                    getDataApiNeedQueryIdList.add(orderId);
                }
            }
            queryOrderStatusByGetDataApi(getDataApiNeedQueryIdList, callback);
        }
    }

    /**
     * A null or empty id list ends the refresh with onSuccess(null) and sends no request.
     */
    private void queryOrderStatusByGetDataApi(final List<String> orderIdList, final DataCallback callback) {
        if (orderIdList == null || orderIdList.size() == 0) {
            callback.onSuccess(null);
            return;
        }
        StringBuilder idListStrBuilder = new StringBuilder();
        ListIterator<String> iterator = orderIdList.listIterator();
        while (iterator.hasNext()) {
            // hasPrevious is false only before the first element, so a comma comes before every id
            // but the first: [X, Y] becomes "X,Y".
            if (iterator.hasPrevious()) {
                idListStrBuilder.append(",");
            }
            idListStrBuilder.append(iterator.next());
        }
        String strs = idListStrBuilder.toString();
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("idlist", strs);
        mApiAgent.getApi().request("CarTrade.GetData", params)
                .compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse t) {
                processGetDataApiData(t.getData(), callback);
            }

            @Override
            protected void onApiError(Throwable e) {
                // Unlike the other handlers, this one skips super.onApiError and passes the error
                // straight to the callback.
                callback.onError(e);
            }
        });
    }

    /**
     * Reads each element's id and istate and stores istate on the local order found by that trade
     * id. The reject time is set only when reject_time is present, non-empty and not the text
     * "null". Any exception stops the loop and leaves later elements unapplied, but
     * onSuccess(null) is still reported.
     */
    private void processGetDataApiData(String data, DataCallback callback) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String orderId = jsonObject.getString("id");
                CarOrder carOrder = CarOrder.getEntityByTradeId(orderId);
                int istate = jsonObject.getInt("istate");
                carOrder.setIstate(istate);
                if (jsonObject.has("reject_time")) {
                    String rejectTime = jsonObject.getString("reject_time");
                    if (!TextUtils.isEmpty(rejectTime) && !rejectTime.equalsIgnoreCase("null")) {
                        carOrder.setRejectTime(DateUtils.string2long(rejectTime, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
                // Each element is saved and the completed-order pruning runs right after it,
                // inside the loop.
                carOrder.insertOrReplace();
                // 删除已上传完的数据
                deleteUploadCompleteOrder(AppApplication.getInstance(), AccountManager.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onSuccess(null);
    }

    /**
     * Walks every local order of the current user whose trade id is in the status map. Server
     * states 5 to 9 set the expected time and urgent flag, and the refuse state copies the refuse
     * reason and time; both are saved even when the state has not changed. Only a changed state
     * goes on to update task files, the task state, the preference counters and finally istate.
     */
    private void syncAllOrderState(Map<String, OrderStatus> statusMap) {
        List<CarOrder> list = CarOrder.getAllEntity(AccountManager.getUserId());
        // 同步所有订单状态
        if (statusMap.size() > 0) {
            for (CarOrder carOrder : list) {
                if (TextUtils.isEmpty(carOrder.getTradeId())) {
                    continue;
                }
                if (!statusMap.containsKey(carOrder.getTradeId())) {
                    continue;
                }
                OrderStatus orderStatus = statusMap.get(carOrder.getTradeId());
                int orderInfo = orderStatus.getOrderState(); // 服务器返回数据
                // States 5 and 6 use the expected time for trade type 1 and the finish time
                // otherwise; states 7 to 9 always use the finish time. Both strings are parsed as
                // yyyy-MM-dd HH:mm:ss.
                if (orderInfo >= 5 && orderInfo <= 9) {
                    if (orderInfo >= 5 && orderInfo <= 6) {
                        if (carOrder.getTradeType() == 1) {
                            carOrder.setExpectedTime(DateUtils.string2long(orderStatus.getExpectTime(), "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            carOrder.setExpectedTime(DateUtils.string2long(orderStatus.getFinishTime(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    } else if (orderInfo >= 7 && orderInfo <= 9) {
                        carOrder.setExpectedTime(DateUtils.string2long(orderStatus.getFinishTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    carOrder.setIsurgent(orderStatus.isUrgent());
                    carOrder.insertOrReplace();
                }
                if (orderInfo == OrderState.ServiceState.CARTRADE_STATE_REFUSE) {
                    // Reason and date are copied only when the server sends them non-empty, so
                    // earlier stored values are not overwritten by blanks.
                    if (!TextUtils.isEmpty(orderStatus.getRefuseReason())) {
                        carOrder.setRefusereason(orderStatus.getRefuseReason());
                    }
                    if (!TextUtils.isEmpty(orderStatus.getmRefuse_time())) {
                        carOrder.setRefuseDate(orderStatus.getmRefuse_time());
                    }
                    carOrder.insertOrReplace();
                }
                //状态未变化则不做处理
                if (orderInfo == carOrder.getIstate()) {
                    continue;
                }
                // While the stored state is 0 to 4, any change of state marks every task file of
                // the order as uploadable to the service.
                if (carOrder.getIstate() < 5 && carOrder.getIstate() > -1) {
                    syncEditTaskFile(carOrder.getGid());
                }
                // A rejected order that the server now reports as submit-end also has its task
                // files reset to uploadable.
                if (carOrder.getIstate() == OrderState.ServiceState.CARTRADE_STATE_REJECT && orderInfo == OrderState.ServiceState.CARTRADE_STATE_SUBMIT_END) {
                    syncRejectOrderTaskFile(carOrder.getGid());
                }
                // A reported reject blocks further uploads unless the order is currently being
                // submitted.
                if (orderInfo == OrderState.ServiceState.CARTRADE_STATE_REJECT
                        && !carOrder.getTaskState().equals(OrderState.TaskState.SUBMIT_STATE_LOAD_ING)) {
                    carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_NOTALLOW_UPLOAD);
                }
                // Counters are kept in preferences under the user id plus a suffix and grow by one
                // only on the move into the state, so refreshing an order that stays in the same
                // state never counts it twice.
                if (carOrder.getIstate() != OrderState.ServiceState.CARTRADE_STATE_REJECT && orderInfo == OrderState.ServiceState.CARTRADE_STATE_REJECT) {
                    PreferencesUtils.putInt(
                            AppApplication.getInstance(),
                            AccountManager.getUserId() + "reject",
                            PreferencesUtils.getInt(AppApplication.getInstance(),
                                    AccountManager.getUserId() + "reject", 0) + 1);
                }
                if (carOrder.getIstate() != OrderState.ServiceState.CARTRADE_STATE_REFUSE && orderInfo == OrderState.ServiceState.CARTRADE_STATE_REFUSE) {
                    PreferencesUtils.putInt(AppApplication.getInstance(),
                            AccountManager.getUserId() + "refuse",
                            PreferencesUtils.getInt(AppApplication.getInstance(),
                                    AccountManager.getUserId() + "refuse", 0) + 1);
                }
                // Moving from 9 or below to above 9 adds to the history counter; a pre-type order
                // without the MJP flag adds to prehistory instead. A normal order moving from 8 to
                // 10 adds one under userId + "history". These counters use the current activity as
                // the preferences context, unlike the reject and refuse ones.
                if (carOrder.getIstate() <= 9 && orderInfo > 9) {
                    if (carOrder.getTradeType() == CarOrder.Type.TYPE_PRE.intValue()) {
                        if (orderStatus.getMJP()){
                            PreferencesUtils.putInt(AppManager.currentActivity(),
                                    AccountManager.getUserId() + "history",
                                    PreferencesUtils.getInt(AppManager.currentActivity(),
                                            AccountManager.getUserId() + "history", 0) + 1);
                        }else {
                            PreferencesUtils.putInt(AppManager.currentActivity(),
                                    AccountManager.getUserId() + "prehistory",
                                    PreferencesUtils.getInt(AppManager.currentActivity(),
                                            AccountManager.getUserId() + "prehistory", 0) + 1);
                        }
                    } else {
                        PreferencesUtils.putInt(AppManager.currentActivity(),
                                AccountManager.getUserId() + "history",
                                PreferencesUtils.getInt(AppManager.currentActivity(),
                                        AccountManager.getUserId() + "history", 0) + 1);
                    }
                }
                // A newly rejected order keeps the task state the -1 branch above left; every other
                // changed order is saved as SUBMIT_STATE_LOAD_END.
                if (orderInfo != OrderState.ServiceState.CARTRADE_STATE_REJECT) {
                    carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_END);
                }
                // istate is written last so that every comparison above sees the previous local
                // state.
                carOrder.setIstate(orderInfo);
                carOrder.insertOrReplace();
            }
        }
        // Pruning runs after every sync, even when the status map was empty and no order was
        // touched.
        deleteExpiredRefuseOrder(AccountManager.getUserId());  // 删除过期订单
        deleteUploadCompleteOrder(AppApplication.getInstance(), AccountManager.getUserId());
    }

    /**
     * Marks every stored task file of the order as ready to upload to the service and saves each
     * one; a null or empty result changes nothing.
     */
    private void syncEditTaskFile(String gid) {
        List<TaskFile> resultList = TaskFile.getEntitys(gid);
        if (resultList != null && resultList.size() > 0) {
            for (TaskFile taskFile : resultList) {
                // 设置为可上传
                taskFile.setState(TaskFile.State.UPLOAD_STATE_TO_SERVICE);
                taskFile.insertOrReplace();
            }
        }
    }

    private void syncRejectOrderTaskFile(String gid) {
        List<TaskFile> resultList = TaskFile.getEntitys(gid);
        if (resultList == null || resultList.size() == 0) {
            resultList = TaskFile.getEntitys(gid);
        }
        if (resultList != null) {
            for (final TaskFile taskFile : resultList) {
                taskFile.setState(TaskFile.State.UPLOAD_STATE_TO_SERVICE);
                taskFile.insertOrReplace();
            }
        }
    }

    /**
     *  删除失效的驳回订单
     */
    public void deleteExpiredRefuseOrder(Long userid) {
        // Whole days since the refuse date are compared with the account's reject validity.
        // Integer division truncates, so with a limit of 3 an order refused 71 hours ago stays (2
        // days) and one refused 72 hours ago is deleted (3 days).
        List<CarOrder> rejectList = CarOrder.getRefuseOrder(userid);
        for (CarOrder order : rejectList) {
            long time = (new Date().getTime() - DateUtils.string2long(order.getRefuseDate(), DateUtils.DEFAULT_DATE_FORMAT)) / (3600 * 24 * 1000);
            long tmpTime = AccountManager.getAccount().getRejectValidTime();
            if (time >= tmpTime) {
                order.delete();
            }
        }
    }

    /**
     *  删除已上传完且过期的订单
     *  @param context 全局的上下文 AppApplication.getInstance();
     * @param userid 用户的id
     */
    public void deleteUploadCompleteOrder(Context context, Long userid) {
        // Completed orders without a submit time are deleted at once. The others are deleted once
        // submitTime plus the account's order validity in days is not after now. With 7 days, an
        // order submitted at time t lasts until t + 604,800,000 ms. A blank validity counts as 0
        // days, so any order submitted up to now is removed. A non-numeric validity makes
        // Long.valueOf throw NumberFormatException.
        List<CarOrder> list = CarOrder.getCompleteCarOrder(userid);
        for (CarOrder order : list) {
            Long submitTime = order.getSubmitTime();
            if (submitTime == null) {
                order.delete();
                continue;
            }
            String orderValidTime = AccountManager.getAccount().getOrderValidTime();
            orderValidTime = StringUtils.isBlank(orderValidTime) ? "0" : orderValidTime;
            if (!(DateUtils.long2Date(submitTime + (Long.valueOf(orderValidTime) * 24L * 60L * 60L * 1000L)).after(new Date()))) {
                order.delete();
            }
        }
    }

    /**
     * 驳回提交, 给服务器用
     */
    public void submitReject(String orderId, String files, final EmptyDataCallback<Long> callback) {
        callback.onStart();
        // The local order found by trade id supplies the accident type and the checklist JSON from
        // getAccidentCheck, which is null when no checklist is stored. The success value is the
        // response's mdate.
        CarOrder order = getCarOrderByTradeId(orderId);
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("tradeid", orderId).add("files", files)
                .add("accidentType", order.getAccidentType())
                .add("retJson", getAccidentCheck(order));
        mApiAgent.getApi().request("CarTrade.RejectSubmit", params).compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        callback.onSuccess(response.getMdate());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * 得到驳回数据，本地的
     *
     */
    public List<CarOrder> getRefuseData() {
        return CarOrder.getRefuseOrder(AccountManager.getUserId());
    }

    // 获取用户的id，再获取驳回数量
    public int getRefuseOrderCount(Context context, Long userid) {
        // Reads the counter that syncAllOrderState raises each time an order newly enters the
        // refuse state; the result is 0 if the counter was never set.
        return PreferencesUtils.getInt(context, userid + "refuse",
                0);
    }

    // 清除驳回统计数量
    public void clearRefuseOrderCount(Context context, Long userid) {
        // Resetting writes 0 under the same key rather than removing the key.
        PreferencesUtils.putInt(context, userid + "refuse",
                0);
    }

    /**
     * 保存任务资料数据
     */
    public void saveTaskFiles(List<TaskFile> datas) {
        TaskFile.insertOrReplaceInTx(datas);
    }



    // 通过预报价id获取关联的精报价单
    public CarOrder getCarOrderByPreTradeId(String preTradeId) {
        return CarOrder.getEntityByPreTradeId(preTradeId);
    }

    // 通过精报价单id获取单子
    public CarOrder getCarOrderByTradeId(String tradeId) {
        return CarOrder.getEntityByTradeId(tradeId);
    }

    /**
     * 预报价与精报价关联
     * @param array
     * @param preTradeId
     * @param tradeId
     * @param callback
     */
    public void relevancePreAndPrecise(JSONArray array, String preTradeId, String tradeId, final EmptyDataCallback<Long> callback) {
        // Links a pre-quote order to its precise order on the server. The files are sent as the
        // JSON text of the array, and the success value is the response's mdate.
        callback.onStart();
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("pre_tid", preTradeId)
                .add("files", array.toString())
                .add("tradeid", tradeId);
        mApiAgent.getApi().request("CarTrade.Pre2NormalSubmit", params).compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        callback.onSuccess(response.getMdate());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     *  OCR识别
     */
    public void scanVlc(TaskFile file, String orderId) {
        // Takes no callback: the result is discarded, and onApiError is overridden without calling
        // super, so failures are dropped as well.
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("tid", orderId)
                .add("filePath", file.getServicePath());
        mApiAgent.getApi().request("OCR.recognition", params).compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onApiError(Throwable e) {

                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {

                    }
                });
    }

    /**
     * 预购报告
     * @param vin
     * @param orderId
     */
    public void buyWeibao(String vin, String orderId) {
        // As in scanVlc, both the response and any error are ignored and nothing is reported to a
        // caller.
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("gid", orderId)
                .add("vin", vin);
        mApiAgent.getApi().request("Track.preBuyReport", params).compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onApiError(Throwable e) {

                    }

                    @Override
                    protected void onSuccess(HttpResponse response) {

                    }
                });
    }

    /**
     * Errors are reported as onSuccess(null), so callers get either the raw response data or null
     * and never onError.
     */
    public void getExample(String brandid, String serialid, Integer carTypeId,
                           final DataCallback<String> dataCallback) {
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("brandid", brandid)
                .add("serialid", serialid)
                .add("shotplanid", carTypeId);
        mApiAgent.getApi().request("CarType.getReferenceImg", params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver(){
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        dataCallback.onSuccess(response.getData());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        dataCallback.onSuccess(null);
                    }
                });
    }

    /**
     * 提交价格反馈
     */
    public void submitEvaluate(int priceLv, String price, String remark, String tradeId, EmptyDataCallback<String> callback) {
        // No onStart is sent here. On success the raw response data string goes to the callback.
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("tradeid", tradeId)
                .add("priceLevel", priceLv)
                .add("justifiedPrice", price)
                .add("remark", remark);
        mApiAgent.getApi().request("CarTrade.AddPriceFeedBack", params)
                .compose(RxUtils.io2main())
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
     * 检查这个车架号的车子最近是否有订单
     * @param vin
     * @param callback
     */
    public void checkVinHistory(String vin, EmptyDataCallback<String> callback) {
        // The callback gets the tid field, or null when the data is not a JSON object holding tid.
        // API errors are swallowed and the callback is not called.
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("vin", vin);
        mApiAgent.getApi().request("CarTrade.checkIsRecentOrder", params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        String tid = null;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            tid = jsonObject.getString("tid");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        callback.onSuccess(tid);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                    }
                });
    }

    /**
     * 刷新人工检测数据
     * @param pageindex 第几页面
     */
    public void refreshArtificialData(int pageindex, EmptyDataCallback<List<ArtificialEntity>> callback) {
        // Decodes the page as a list of ArtificialEntity with Gson; errors go through the default
        // handling and then to the callback.
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("pageindex", pageindex);
        mApiAgent.getApi().request("CarTrade.GetDetectionList", params)
                        .compose(RxUtils.io2main())
                         .subscribe(new ApiObserver() {
                            @Override
                             protected void onSuccess(HttpResponse response) {
                                Type type = new TypeToken<List<ArtificialEntity>>(){}.getType();
                                List<ArtificialEntity> artificialEntities = GsonUtils.getInstance().fromJson(response.getData(), type);
                                callback.onSuccess(artificialEntities);
                            }

                         @Override
                            protected void onApiError(Throwable e) {
                                 super.onApiError(e);
                                 callback.onError(e);
                        }
        });
    }

    /**
     * 查询一个人工检测的具体信息
     * @param tid 人工检测的id
     */
    public void getArtificialDetail(String tid, EmptyDataCallback<ArtificialEntity> callback) {
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("id", tid);
        // Only the first element of the returned array is used. An empty array throws
        // JSONException, which is reported through onError.
        mApiAgent.getApi().request("CarTrade.GetDetectionByOne", params)
                        .compose(RxUtils.io2main())
                         .subscribe(new ApiObserver() {
                             @Override
                             protected void onSuccess(HttpResponse response) {
                                 try {
                                     JSONArray jsonArray = new JSONArray(response.getData());
                                     JSONObject jsonObject = jsonArray.getJSONObject(0);
                                     ArtificialEntity entity = GsonUtils.getInstance().fromJson(jsonObject.toString(), ArtificialEntity.class);
                                     callback.onSuccess(entity);

                                 }catch (Exception e){
                                     e.printStackTrace();
                                     callback.onError(e);
                                 }
                             }

                             @Override
                             protected void onApiError(Throwable e) {
                                 super.onApiError(e);
                                 callback.onError(e);
                             }
                         });
    }


    /**
     * 刷新是否有离线的数据待处理
     * @param callback
     */
    public void refreshOfflineOrder(EmptyDataCallback<Boolean> callback) {
        HttpMap<String, Object> params = new HttpMap<>();
        // Reports the isHasOffline flag from the response object. If parsing fails or the request
        // fails, the callback is never called.
        mApiAgent.getApi().request("CarTrade.GetHomeSigns", params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            boolean isOfflineHaveData = jsonObject.getBoolean("isHasOffline");
                            callback.onSuccess(isOfflineHaveData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onApiError(Throwable e) {

                    }
                });
    }

    /**
     * 通过gid获取订单号
     * @param gid
     * @param callback
     */
    public void getTid(String gid, EmptyDataCallback<String> callback) {
        HttpMap<String, Object> params = new HttpMap<>();
        params.add("gid", gid);
        // Passes the raw response data string straight to the callback without parsing it.
        mApiAgent.getApi().request("CarTrade.GetOrderId", params)
                     .compose(RxUtils.io2main())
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

    public void getTireData(EmptyDataCallback<List<TireInfo>> callback) {
        HttpMap<String, Object> params = new HttpMap<>();
        // Sends an empty parameter map and decodes the data as a list of TireInfo with Gson before
        // handing it to the callback.
        mApiAgent.getApi().request("Config.getFieldExhibition", params)
                     .compose(RxUtils.io2main())
                     .subscribe(new ApiObserver() {
                         @Override
                         protected void onSuccess(HttpResponse response) {
                             Type type = new TypeToken<List<TireInfo>>(){}.getType();
                             List<TireInfo> tireInfos = GsonUtils.getInstance().fromJson(response.getData(), type);
                             callback.onSuccess(tireInfos);
                         }

                        @Override
                        protected void onApiError(Throwable e) {
                            super.onApiError(e);
                            callback.onError(e);
                        }
                    });


    }

}
