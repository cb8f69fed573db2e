/*
 * Syncs car trade orders between the local store and a remote cloud-store API, in both directions.
 * getCloudOrder downloads a JSON array of orders; handlerData passes each element to formatInfo,
 * which skips gids already stored, builds a new CarOrder, stores per-order TireInfo rows and hands
 * the order's file list to buildData, which parks it in unLoadFileMaps for later getTaskFiles
 * calls. save, updateCloud, addFileToYun and downOver post form parameters and relay the server's
 * data string to a DataCallback, calling onStart before the request is made. Because
 * unLoadFileMaps is cleared at the start of each download, getTaskFiles only sees files from the
 * latest getCloudOrder call.
 */
package com.calvitia.ecar.repository;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.db.TireInfoDao;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.database.LoantypeDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.RxUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CloudOrderRespository {

    /**
     * File lists from the last download, keyed by order gid. buildData fills it, getCloudOrder
     * clears it and getTaskFiles reads it.
     */
    private Map<String, List<TaskFile>> unLoadFileMaps = new HashMap<>();
    private ApiAgent mApiAgent;
    /**
     * Used only by setCoverSn to look up the shot plan of a downloaded order.
     */
    private ShotPlanDatabase shotPlanRepository;
    /**
     * Used only by setLoanTypeRegisterDate to copy the registration date limits of a loan type.
     */
    private final LoantypeDatabase loantypeRepository;

    public CloudOrderRespository() {
        mApiAgent = Injector.provideApiAgent();
        shotPlanRepository = Injector.provideRepository(ShotPlanDatabase.class);
        loantypeRepository = Injector.provideRepository(LoantypeDatabase.class);
    }

    public void saveCarOrder(CarOrder carOrder) {
        carOrder.insertOrReplace();
    }

    /**
     * Returns the stored order with this gid, or null if none. formatInfo relies on the null
     * result to tell new orders from ones already stored locally.
     */
    public CarOrder getCarOrder(String gid) {
        CarOrder.detachAll();
        return CarOrder.getEntityByGid(gid);
    }

    /**
     * Downloads orders from the cloud store. The callback gets only orders whose gid was not
     * already stored, so its list can be shorter than the server's array or empty.
     */
    public void getCloudOrder(final DataCallback<List<CarOrder>> dataCallback) {
        dataCallback.onStart();
        // Clearing before the request means file lists from an earlier download disappear even if
        // this request then fails.
        unLoadFileMaps.clear();
        mApiAgent.getApi().request("CarTrade_YunStore.Downloads", new HttpMap())
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        // The response data must be a JSON array of order objects; handlerData
                        // calls getAsJsonObject on each element.
                        JsonArray jsonArray = new JsonParser().parse(httpResponse.getData()).getAsJsonArray();
                        if (jsonArray == null || jsonArray.size() == 0) {
                            dataCallback.onSuccess(new ArrayList<CarOrder>());
                        } else {
                            handlerData(jsonArray, dataCallback);
                        }
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        // Here the base observer handles the error before the callback hears it;
                        // the other requests in this class call the callback first.
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * Reports to the server that one order's download is finished, identified by its trade id
     * together with the user's phone number and device number. The server's data string is passed
     * to the callback as is.
     */
    public void downOver(CarOrder carOrder, final DataCallback<String> callback) {
        callback.onStart();
        HttpMap maps = new HttpMap();
        maps.add("tids", carOrder.getTradeId());
        maps.add("user_tel", AccountManager.getUser_tel());
        maps.add("user_phonecode", AccountManager.getAccount().getDeviceNum());
        mApiAgent.getApi().request("CarTrade_YunStore.DownloadOver", maps)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        String orderPrice = httpResponse.getData();
                        callback.onSuccess(orderPrice);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        callback.onError(e);
                        super.onApiError(e);
                    }
                });
    }

    /**
     * Posts a new order built by buildMaps. The lock is held only until subscribe returns, so it
     * serialises building and sending requests, not any callback that runs afterwards.
     */
    public synchronized void save(CarOrder carTrade, final DataCallback<String> callback) {
        callback.onStart();
        Map<String, String> maps = buildMaps(carTrade);
        mApiAgent.getApi().request("CarTrade_YunStore.Save", maps)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        String orderPrice = httpResponse.getData();
                        callback.onSuccess(orderPrice);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        callback.onError(e);
                        super.onApiError(e);
                    }
                });
    }

    /**
     * Builds the Save form from the order, the account and the order's TireInfo rows. String
     * fields that are null or empty are sent as "".
     */
    private Map<String, String> buildMaps(CarOrder carTrade) {
        Map<String, String> maps = new HashMap<>();
        maps.put("stockplace", checkParams(carTrade.getStockplace()));
        // The price is held as a decimal string and sent as an integer multiplied by 10000, with
        // the fraction dropped by intValue. For example "12.5" becomes 125000 and "1.23456"
        // becomes 12345 (from 12345.6).
        String tradeprice = checkParams(carTrade.getTradeprice());
        String price = "";
        try {
            if (!TextUtils.isEmpty(tradeprice)) {
                Double finalPrice = Double.valueOf(tradeprice);
                price += BigDecimal.valueOf(finalPrice).multiply(BigDecimal.valueOf(10000)).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("tradeprice", price);
        maps.put("shotplanid", carTrade.getPlanid() + "");
        maps.put("loantype", carTrade.getLoantypeId() + "");
        maps.put("gid", checkParams(carTrade.getGid()));
        maps.put("device", "android");
        maps.put("version", "3.12.7.NB07");
        maps.put("car_Licences", checkParams(carTrade.getPlateno()));
        maps.put("car_Owner", checkParams(carTrade.getOwner()));
        maps.put("car_FactoryType", checkParams(carTrade.getBrandModel()));
        maps.put("car_Vin", checkParams(carTrade.getVin()));
        maps.put("car_EngineNo", checkParams(carTrade.getEngineNo()));
        maps.put("car_RegDate", checkParams(carTrade.getRegisterDate()));
        maps.put("car_ReleaseDate", checkParams(carTrade.getIssueDate()));
        maps.put("car_Usetype", checkParams(carTrade.getUseCharacter()));
        maps.put("car_Cartype", checkParams(carTrade.getVehicleType()));
        maps.put("car_Addr", checkParams(carTrade.getOwnerAddress()));
        maps.put("user_tel", checkParams(AccountManager.getUser_tel()));
        maps.put("user_phonecode", checkParams(AccountManager.getAccount().getDeviceNum()));
        maps.put("preOrNormal", carTrade.getTradeType() + "");
        // The creation time is stored as epoch milliseconds and sent formatted with
        // DateUtils.DEFAULT_DATE_FORMAT.
        maps.put("create_time", DateUtils.date2String(new Date(carTrade.getCreateTime()), DateUtils.DEFAULT_DATE_FORMAT));
        maps.put("saler_cardno", checkParams(carTrade.getOrderCardNo()));
        maps.put("saler_name", checkParams(carTrade.getOrderOwner()));
        maps.put("slaer_tel", checkParams(carTrade.getOrderTel()));
        maps.put("shot_remark", checkParams(carTrade.getShot_remark()));
        // Each item's submit_field becomes a parameter name. Because these are put after the fixed
        // fields, an item whose submit_field matches a fixed key replaces that value.
        List<TireInfo> tireInfos = TireInfo.getEntitys(TireInfoDao.Properties.Gid.eq(carTrade.getGid()));
        // Yes/no answers are submitted as "1"/"0", other answers as they are
        for (TireInfo tireInfo : tireInfos) {
            if (StringUtils.isBlank(tireInfo.getContent()))
                continue;
            // The yes test runs first, so content that contains both a yes word and a no word is
            // sent as "1".
            if (tireInfo.getContent().contains("有") || tireInfo.getContent().contains("是")) {
                maps.put(tireInfo.getSubmit_field(), "1");
            } else if (tireInfo.getContent().contains("无") || tireInfo.getContent().contains("否")) {
                maps.put(tireInfo.getSubmit_field(), "0");
            } else {

                maps.put(tireInfo.getSubmit_field(), tireInfo.getContent());
            }
        }
        return maps;
    }

    /**
     * Maps null and "" to "". Whitespace-only strings pass through unchanged.
     */
    private String checkParams(String value) {
        return StringUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Posts changes to an order that already has a trade id. The double cast through the raw Map
     * lets the HttpMap go where request expects a Map<String, String>.
     */
    public synchronized void updateCloud(CarOrder carOrder, final DataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, String> params = buildUpdateMaps(carOrder);
        mApiAgent.getApi().request("CarTrade_YunStore.Update", (Map<String, String>) (Map) params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        String orderPrice = httpResponse.getData();
                        callback.onSuccess(orderPrice);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        callback.onError(e);
                        super.onApiError(e);
                    }
                });
    }

    /**
     * Builds the Update form. It differs from buildMaps in sending tradeId and in leaving out
     * user_tel, user_phonecode, preOrNormal and create_time; the price conversion and the TireInfo
     * handling are the same.
     */
    private HttpMap<String, String> buildUpdateMaps(CarOrder carTrade) {
        HttpMap<String, String> maps = new HttpMap<>();
        maps.put("tradeId", carTrade.getTradeId());
        maps.put("stockplace", checkParams(carTrade.getStockplace()));
        String tradeprice = checkParams(carTrade.getTradeprice());
        String finalPrice = "";
        if (!TextUtils.isEmpty(tradeprice)) {
            // Same conversion as in buildMaps. Unlike buildMaps, a non-numeric price is not
            // caught here and throws NumberFormatException.
            finalPrice += BigDecimal.valueOf(Double.valueOf(tradeprice)).multiply(BigDecimal.valueOf(10000)).intValue();
        }
        // finalPrice is never null here, so checkParams returns it unchanged: either "" or the
        // converted integer.
        maps.put("tradeprice", checkParams(finalPrice));
        maps.put("shotplanid", carTrade.getPlanid() + "");
        maps.put("loantype", carTrade.getLoantypeId() + "");
        maps.put("gid", checkParams(carTrade.getGid()));
        maps.put("device", "android");
        maps.put("version", "3.12.7.NB07");
        maps.put("car_Licences", checkParams(carTrade.getPlateno()));
        maps.put("car_Owner", checkParams(carTrade.getOwner()));
        maps.put("car_FactoryType", checkParams(carTrade.getBrandModel()));
        maps.put("car_Vin", checkParams(carTrade.getVin()));
        maps.put("car_EngineNo", checkParams(carTrade.getEngineNo()));
        maps.put("car_RegDate", checkParams(carTrade.getRegisterDate()));
        maps.put("car_ReleaseDate", checkParams(carTrade.getIssueDate()));
        maps.put("car_Usetype", checkParams(carTrade.getUseCharacter()));
        maps.put("car_Cartype", checkParams(carTrade.getVehicleType()));
        maps.put("car_Addr", checkParams(carTrade.getOwnerAddress()));
        maps.put("saler_cardno", checkParams(carTrade.getOrderCardNo()));
        maps.put("saler_name", checkParams(carTrade.getOrderOwner()));
        maps.put("slaer_tel", checkParams(carTrade.getOrderTel()));
        maps.put("shot_remark", checkParams(carTrade.getShot_remark()));
        List<TireInfo> tireInfos = TireInfo.getEntitys(TireInfoDao.Properties.Gid.eq(carTrade.getGid()));
        for (TireInfo tireInfo : tireInfos) {
            if (StringUtils.isBlank(tireInfo.getContent()))
                continue;
            if (tireInfo.getContent().contains("有") || tireInfo.getContent().contains("是")) {
                maps.put(tireInfo.getSubmit_field(), "1");
            } else if (tireInfo.getContent().contains("无") || tireInfo.getContent().contains("否")) {
                maps.put(tireInfo.getSubmit_field(), "0");
            } else {

                maps.put(tireInfo.getSubmit_field(), tireInfo.getContent());
            }
        }
        return maps;
    }

    /**
     * Registers one uploaded file under a trade id: its sequence number, type, tag, server path,
     * need flag, shot time and position.
     */
    public synchronized void addFileToYun(String tradeId, TaskFile taskFile,
                                          final DataCallback<String> callback) {
        callback.onStart();
        Map<String, String> params = new HashMap<>();
        params.put("tradeId", tradeId);
        params.put("seq", taskFile.getSn() + "");
        params.put("type", taskFile.getType() + "");
        params.put("tag", taskFile.getName());
        params.put("url", taskFile.getServicePath());
        params.put("need", taskFile.getNeed() + "");
        params.put("shottime", DateUtils.date2String(new Date(taskFile.getShottime()), DateUtils.DEFAULT_DATE_FORMAT));
        // A missing position is sent as "0.0". Setting it also changes the caller's TaskFile
        // object, but nothing is saved here.
        if (taskFile.getLongitude() == null)
            taskFile.setLongitude(0.0);
        if (taskFile.getLatitude() == null)
            taskFile.setLatitude(0.0);
        params.put("longitude", taskFile.getLongitude() + "");
        params.put("latitude", taskFile.getLatitude() + "");
        mApiAgent.getApi().request("CarTrade_YunStore.AddFile", params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        String orderPrice = httpResponse.getData();
                        callback.onSuccess(orderPrice);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        callback.onError(e);
                        super.onApiError(e);
                    }
                });
    }


    /**
     * Returns "" when the property is absent or JSON null. Unlike getJsonInt and getJsonDouble, it
     * does not catch the exception Gson throws for a value that cannot be read as a string.
     */
    private String getJsonString(JsonObject jsonObject, String propertyName) {
        String jsonValue = "";
        if (jsonObject.has(propertyName) && !jsonObject.get(propertyName).isJsonNull()) {
            jsonValue = jsonObject.get(propertyName).getAsString();
        }
        return jsonValue;
    }

    /**
     * Returns defaultValue when the property is absent, JSON null or cannot be read as an int. For
     * example "istate":"x" is only logged and yields the default, 1.
     */
    private int getJsonInt(JsonObject jsonObject, String propertyName, int defaultValue) {
        int jsonValue = defaultValue;
        try {
            if (jsonObject.has(propertyName) && !jsonObject.get(propertyName).isJsonNull()) {
                jsonValue = jsonObject.get(propertyName).getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonValue;
    }

    /**
     * Same fallback rules as getJsonInt, for doubles. formatInfo and buildData pass 0.0 for
     * coordinates.
     */
    private Double getJsonDouble(JsonObject jsonObject, String propertyName, Double defaultValue) {
        Double jsonValue = defaultValue;
        try {
            if (jsonObject.has(propertyName) && !jsonObject.get(propertyName).isJsonNull()) {
                jsonValue = jsonObject.get(propertyName).getAsDouble();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonValue;
    }

    /**
     * Collects the new orders and reports them in one onSuccess call. For example, if three orders
     * arrive and one gid is already stored, the callback gets two orders.
     */
    private void handlerData(final JsonArray dataList, DataCallback<List<CarOrder>> callback) {
        List<CarOrder> orders = new ArrayList<>();
        Iterator<JsonElement> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            JsonObject jsonObject = iterator.next().getAsJsonObject();
            CarOrder carOrder = formatInfo(jsonObject);
            if (carOrder != null) {
                orders.add(carOrder);
            }
        }
        callback.onSuccess(orders);
    }

    // Returns null for orders that are already stored locally
    private CarOrder formatInfo(JsonObject jsonObject) {
        // The lookup by gid is the duplicate check. If a stored order exists, nothing is parsed,
        // no TireInfo rows are written and no file list is kept.
        CarOrder carOrder = getCarOrder(getJsonString(jsonObject, "gid"));
        if (carOrder != null) {
            return null;
        }
        carOrder = new CarOrder();
        carOrder.setGid(getJsonString(jsonObject, "gid"));
        carOrder.setTradeId(getJsonString(jsonObject, "id"));
        // All four timestamps share one try block, so the first unparseable one is only logged and
        // the timestamps after it stay unset. For example, a bad expect_time leaves create time
        // and end time unset.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (!StringUtils.isEmpty(getJsonString(jsonObject, "apply_time")))
                carOrder.setSubmitTime(sf.parse(getJsonString(jsonObject, "apply_time")).getTime());
            if (!StringUtils.isEmpty(getJsonString(jsonObject, "expect_time")))
                carOrder.setExpectedTime(sf.parse(getJsonString(jsonObject, "expect_time")).getTime());
            if (!StringUtils.isEmpty(getJsonString(jsonObject, "create_time")))
                carOrder.setCreateTime(sf.parse(getJsonString(jsonObject, "create_time")).getTime());
            if (!StringUtils.isEmpty(getJsonString(jsonObject, "overdate")))
                carOrder.setEndTime(sf.parse(getJsonString(jsonObject, "overdate")).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The order is tagged with the local user's id, not with any user id from the response.
        carOrder.setUserId(AccountManager.getUserId());
        // A missing plan id becomes -1. setCoverSn and setLoanTypeRegisterDate only change the
        // order when the lookup for the current user finds a match.
        int shotplanid = getJsonInt(jsonObject, "shotplanid", -1);
        carOrder.setPlanid(shotplanid);
        setCoverSn(shotplanid, carOrder);
        int loantypeid = getJsonInt(jsonObject, "loantypeid", -1);
        carOrder.setLoantypeId(loantypeid);
        carOrder.setLoanTypeName(getJsonString(jsonObject, "loantype"));
        setLoanTypeRegisterDate(carOrder, loantypeid);
        // A missing state defaults to 1. The value is also passed to buildData, where -1 gives the
        // files a different upload state.
        int istate = getJsonInt(jsonObject, "istate", 1);
        carOrder.setIstate(istate);
        carOrder.setTradeprice(getJsonString(jsonObject, "tradeprice"));
        carOrder.setStockplace(getJsonString(jsonObject, "stockplace"));
        // New orders start as not cached. Neither the order nor its files are saved here; in this
        // class only saveCarOrder stores an order.
        carOrder.setDownloadState(OrderState.DownState.YUN_STATE_UNCACHE);
        carOrder.setCoverUrl(getJsonString(jsonObject, "coverUrl"));
        carOrder.setEngineNo(getJsonString(jsonObject, "car_EngineNo"));
        carOrder.setVin(getJsonString(jsonObject, "car_vin"));
        carOrder.setRegisterDate(getJsonString(jsonObject, "car_RegDate"));
        carOrder.setOwner(getJsonString(jsonObject, "car_Owner"));
        carOrder.setOwnerAddress(getJsonString(jsonObject, "car_Addr"));
        carOrder.setBrandModel(getJsonString(jsonObject, "car_FactoryType"));
        carOrder.setVehicleType(getJsonString(jsonObject, "car_Cartype"));
        carOrder.setUseCharacter(getJsonString(jsonObject, "car_Usetype"));
        carOrder.setIssueDate(getJsonString(jsonObject, "car_ReleaseDate"));
        carOrder.setPlateno(getJsonString(jsonObject, "gbno"));
        carOrder.setUser_phonecode(getJsonString(jsonObject, "user_phonecode"));
        carOrder.setUser_tel(getJsonString(jsonObject, "user_tel"));
        carOrder.setTradeType(getJsonInt(jsonObject, "preOrNormal", 1));
        carOrder.setOrderOwner(getJsonString(jsonObject, "saler_name"));
        carOrder.setOrderTel(getJsonString(jsonObject, "slaer_tel"));
        carOrder.setOrderCardNo(getJsonString(jsonObject, "saler_cardno"));
        carOrder.setShot_remark(getJsonString(jsonObject, "shot_remark"));
        // Each downloaded order gets its own copies of the account's items, tagged with its gid,
        // so no row or content is shared between orders.
        List<TireInfo> roleTireInfo = new ArrayList<>();
        // If the account has no items, no TireInfo rows are written for this order.
        if (AccountManager.getAccount().getTireInfos() != null) {
            for (TireInfo tire : AccountManager.getAccount().getTireInfos()) {
                roleTireInfo.add(new TireInfo(null, carOrder.getGid(), null, tire.getSubmit_field(),
                        tire.getValue_required(), tire.getInput_type(), tire.getItem_name()));
            }
        }
        if (roleTireInfo != null && roleTireInfo.size() > 0) {
            // Map "1"/"0" from the server back to the yes/no wording of each item
            for (TireInfo tireInfo : roleTireInfo) {
                // Each item is read from a top-level response field named by its submit_field, the
                // reverse of the mapping in buildMaps.
                String content = getJsonString(jsonObject, tireInfo.getSubmit_field());
                if (!StringUtils.isBlank(content)) {
                    // Items whose name has a yes/no word are checked against the first pair before
                    // the second. Any value other than "1" or "0" on such an item leaves its
                    // content as constructed.
                    if (tireInfo.getItem_name().contains("有") || tireInfo.getItem_name().contains("无")) {
                        if (content.equalsIgnoreCase("1")) {
                            tireInfo.setContent("有");
                        } else if (content.equalsIgnoreCase("0")) {
                            tireInfo.setContent("无");
                        }
                    } else if (tireInfo.getItem_name().contains("是") || tireInfo.getItem_name().contains("否")) {
                        if (content.equalsIgnoreCase("1")) {
                            tireInfo.setContent("是");
                        } else if (content.equalsIgnoreCase("0")) {
                            tireInfo.setContent("否");
                        }
                    } else {
                        tireInfo.setContent(content);
                    }
                    tireInfo.setGid(carOrder.getGid());
                } else {
                    tireInfo.setGid(carOrder.getGid());
                }
            }
            // Rows are written even for items the server left blank, so every account item has a
            // row for this gid.
            TireInfo.insertOrReplaceInTx(roleTireInfo);
        }
        JsonElement data = jsonObject.get("data");
        // A missing or JSON-null "data" becomes null, which buildData treats as no files.
        JsonArray jsonArray = data == null || data.isJsonNull() ? null : data.getAsJsonArray();
        buildData(carOrder.getGid(), jsonArray, istate);
        return carOrder;
    }

    /**
     * Copies the cover sequence number from the current user's shot plan with this id, if there is
     * one.
     */
    private void setCoverSn(Integer shotplanid, CarOrder carOrder) {
        ShotPlan shotPlan = shotPlanRepository.getShotPlansById(AccountManager.getUserId(), shotplanid);
        if (shotPlan != null) {
            carOrder.setCoverSn(shotPlan.getCoverSn());
        }
    }

    /**
     * Copies the min and max registration dates from the current user's loan type with this id, if
     * there is one.
     */
    private void setLoanTypeRegisterDate(CarOrder carOrder, int loantypeid) {
        Loantype loanType = loantypeRepository.getLoanTypeById(AccountManager.getUserId(), loantypeid);
        if (loanType != null) {
            carOrder.setMaxregdate(loanType.getMaxregdate());
            carOrder.setMinregdate(loanType.getMinregdate());
        }
    }

    /**
     * Turns the order's file entries into TaskFile objects and keeps them in memory under the gid.
     * Nothing is written to storage. An empty or null array leaves any earlier entry for the gid
     * in place.
     */
    private synchronized void buildData(String gid, JsonArray datAarray, int istate) {
        if (datAarray == null || datAarray.size() == 0) {
            return;
        }
        List<TaskFile> taskFiles = new ArrayList<>();
        Iterator<JsonElement> iterator = datAarray.iterator();
        while (iterator.hasNext()) {
            JsonObject datObj = iterator.next().getAsJsonObject();
            TaskFile taskFile = new TaskFile();
            taskFile.setGid(gid);
            taskFile.setName(getJsonString(datObj, "tag"));
            // A missing seq becomes -1, need becomes 0 and itype becomes 1.
            taskFile.setSn(getJsonInt(datObj, "seq", -1));
            taskFile.setNeed(getJsonInt(datObj, "need", 0));
            taskFile.setServicePath(getJsonString(datObj, "url"));
            taskFile.setType(getJsonInt(datObj, "itype", 1));
            taskFile.setLongitude(getJsonDouble(datObj, "longitude", 0.0));
            taskFile.setLatitude(getJsonDouble(datObj, "latitude", 0.0));
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // Only a ParseException is caught. An unparseable time falls back to the current
                // time when the file list is built.
                date = sf.parse(datObj.get("_ctime").getAsString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            taskFile.setShottime(date == null ? System.currentTimeMillis() : date.getTime());
            // The order's state decides the upload state of every file: -1 gives
            // UPLOAD_STATE_TO_SERVICE, any other state gives UPLOAD_STATE_TOYUN_STORE.
            if (istate == -1) {
                taskFile.setState(TaskFile.State.UPLOAD_STATE_TO_SERVICE);
            } else {
                taskFile.setState(TaskFile.State.UPLOAD_STATE_TOYUN_STORE);
            }
            taskFiles.add(taskFile);
        }
        // Replaces any list already stored for this gid.
        unLoadFileMaps.put(gid, taskFiles);
    }


    /**
     * Returns the list held in unLoadFileMaps itself, so changes made by the caller show up in
     * later calls for the same gid until the next download clears the map. Unknown gids get a new
     * empty list.
     */
    public List<TaskFile> getTaskFiles(String gId) {
        if (unLoadFileMaps != null && unLoadFileMaps.containsKey(gId)) {
            return unLoadFileMaps.get(gId);
        }
        return new ArrayList<>();
    }

}
