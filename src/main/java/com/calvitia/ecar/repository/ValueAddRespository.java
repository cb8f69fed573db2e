/*
 * Wraps the app's remote API for vehicle lookups, valuation, maintenance and insurance orders,
 * payment status and notices, and hands each result to a DataCallback. Most methods follow one
 * path: call onStart, build a parameter map, send it with mApiAgent.getApi().request under a
 * server method name, move the work off the main thread and back, then parse the response data
 * with JsonUtils in onSuccess and pass it on. Brand, series and model lookups chain together: a
 * brand id from getCarType feeds getSecondItemData as masterid, and a series id feeds
 * getThirdItemData as serialid. searchVin also writes a per-user history row to the local
 * database, and getNotice and insuranceCount read or write SharedPreferences values keyed by the
 * caller or the current user. Only handlers that override onApiError pass failures to the
 * callback; the rest report nothing to the caller on error.
 */
package com.calvitia.ecar.repository;

import android.text.TextUtils;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.db.VinSearchHistoryBeanDao;
import com.calvitia.ecar.entity.CarType;
import com.calvitia.ecar.entity.CityInfo;
import com.calvitia.ecar.entity.MaintenanceHisInfo;
import com.calvitia.ecar.entity.NoticeInfo;
import com.calvitia.ecar.entity.ProvinceEntity;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.entity.VinSearchHistoryBean;
import com.calvitia.ecar.entity.YxCarType;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LogUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state besides the API agent, so calls only affect each other through the local database
 * and preferences they touch.
 */
public class ValueAddRespository {
    /**
     * Taken from Injector once per instance; getApi() is called again for each request rather than
     * being cached.
     */
    private final ApiAgent mApiAgent;

    public ValueAddRespository() {
        mApiAgent = Injector.provideApiAgent();
    }

    /**
     * Looks up the model for a VIN, returns the parsed result, and records the search in the
     * current user's history before the callback fires.
     */
    public void searchVin(final String vin, final DataCallback<VinSearchBean> dataCallback) {
        dataCallback.onStart();
        HttpMap httpMap = new HttpMap()
                .add("vin", vin);
        mApiAgent.getApi().request("CarType.checkSameModelList", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        String data = t.getData();
                        // Server time of the response, used below as the history timestamp.
                        long mdate = t.getMdate();
                        // If parsing yields null, nothing is written and the callback gets neither
                        // success nor error, so the caller stays in its started state.
                        VinSearchBean vinSearchBean = JsonUtils.json2Object(data, VinSearchBean.class);
                        if (vinSearchBean != null) {
                            // Stamps the queried VIN into the nested data so callers see which VIN
                            // produced this result.
                            vinSearchBean.getData().setVin(vin);
                            // A search for this one fixed VIN, compared ignoring case, is returned
                            // to the caller but never stored in history.
                            if(!vin.equalsIgnoreCase("LGBG12E288Y591959")){
                                VinSearchHistoryBean bean = new VinSearchHistoryBean();
                                // mdate is treated as seconds and scaled by 1000 because Date
                                // expects milliseconds; for example 1600000000 becomes
                                // 1600000000000.
                                bean.setDate(new Date(mdate * 1000));
                                bean.setModelname(vinSearchBean.getData().getFullname());
                                bean.setUserId(AccountManager.getUserId());
                                bean.setVin(vin);
                                VinSearchHistoryBeanDao historyBeanDao = DbUtils.getDaoSession().getVinSearchHistoryBeanDao();
                                // Finds an existing history row with the same VIN and user;
                                // unique() gives null when no row matches.
                                VinSearchHistoryBean vinSearchHistoryBean = historyBeanDao.queryBuilder()
                                        .where(VinSearchHistoryBeanDao.Properties.Vin.eq(vin),VinSearchHistoryBeanDao.Properties.UserId.eq(AccountManager.getUserId()))
                                        .build()
                                        .unique();
                                if (vinSearchHistoryBean != null) {
                                    // Reusing the existing id makes insertOrReplace overwrite that
                                    // row, so a repeated search refreshes its date and model name
                                    // instead of adding a duplicate entry.
                                    bean.setId(vinSearchHistoryBean.getId());
                                }
                                historyBeanDao.insertOrReplace(bean);
                            }
                            // Called only after the history write, on the thread the observer
                            // delivers to.
                            dataCallback.onSuccess(vinSearchBean);
                        }
                    }
                });
    }

    /**
     * 查询车辆品牌
     */
    public void getCarType(final DataCallback<List<CarType>> dataCallback) {
        dataCallback.onStart();
        HttpMap httpMap = new HttpMap();
        // First level of the brand, series and model chain; the request takes no parameters and
        // the data is parsed as a CarType list.
        mApiAgent.getApi().request("CarType.getMasterBrand", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<CarType> carTypes = JsonUtils.json2List(data, CarType.class);
                        dataCallback.onSuccess(carTypes);
                    }
                });
    }
    /**
     * 查询车辆系列
     */
    public void getSecondItemData(String firstID,boolean has, final DataCallback<List<CarType>> dataCallback) {
        dataCallback.onStart();
        // masterid carries a brand id from getCarType; the result is the series list for that
        // brand.
        HttpMap httpMap = new HttpMap()
                .add("masterid", firstID)
                .add("hasmodel","true");
        mApiAgent.getApi().request("CarType.getSerial", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<CarType> carTypes = JsonUtils.json2List(data, CarType.class);
                        dataCallback.onSuccess(carTypes);
                    }
                });
    }

    /**
     * 查询车辆型号
     */
    public void getThirdItemData(String secondID, final DataCallback<List<CarType>> dataCallback) {
        // Third level: serialid carries a series id from getSecondItemData, and the response lists
        // the models in that series.
        dataCallback.onStart();
        HttpMap httpMap = new HttpMap()
                .add("serialid", secondID);
        mApiAgent.getApi().request("CarType.getModel", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<CarType> carTypes = JsonUtils.json2List(data, CarType.class);
                        dataCallback.onSuccess(carTypes);
                    }
                });
    }


    /**
     * 上牌时间
     */
    public void getCardTime(String cityId, final DataCallback<List<String>> dataCallback) {
        // Unlike most methods here it calls no onStart, so callers get only onSuccess.
        HttpMap httpMap = new HttpMap()
                .add("modelid", cityId);
        mApiAgent.getApi().request("CarType.getModelRegdate", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String min = "";
                        String max = "";
                        String data = response.getData();
                        // Both bounds arrive as strings in the JSON object and are parsed to ints
                        // below.
                        min = JsonUtils.getJSONObjectKeyVal(data, "min");
                        max = JsonUtils.getJSONObjectKeyVal(data, "max");
                        // 获取max 、 min 之间的时间段，并添加至集合
                        int minInt = Integer.parseInt(min);
                        int maxInt = Integer.parseInt(max);
                        List<String> listStr = new ArrayList<>();
                        // The number of steps from min up to max; the list always starts with min
                        // and then adds one entry per step.
                        int size = maxInt - minInt;
                        // Example: min 2015 and max 2018 give size 3, so the loop yields 2015,
                        // 2016, 2017 and 2018; equal bounds give size 0 and a one-entry list.
                        if (size == 0) {
                            listStr.add(minInt + "");
                        } else {
                            listStr.add(minInt + "");
                            for (int i = 0; i < size; i++) {
                                minInt += 1;
                                listStr.add(minInt + "");
                            }
                        }
                        dataCallback.onSuccess(listStr);
                    }
                });
    }

    /**
     * 所在地区
     */
    public void getCardCity(final DataCallback<List<CityInfo>> dataCallback) {
        dataCallback.onStart();
        HttpMap httpMap = new HttpMap();
        // Uses the same server method as getRegion but parses the data into CityInfo items.
        mApiAgent.getApi().request("CarType.getJSON", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<CityInfo> cityInfos = JsonUtils.json2List(data, CityInfo.class);
                        // A null or empty list is not delivered, so the caller gets no onSuccess
                        // in that case.
                        if (cityInfos != null && cityInfos.size() > 0) {
                            dataCallback.onSuccess(cityInfos);
                        }
                    }
                });
    }

    /**
     * 估值计算
     */
    public void calcAll(String modelid, String kmStr, String cardTime, String city, final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        // Valuation inputs are sent as given: model id, mileage text, first registration time and
        // area id. The raw response text is returned without parsing.
        HttpMap httpMap = new HttpMap()
                .add("modelid", modelid)
                .add("miles", kmStr)
                .add("firstregtime", cardTime)
                .add("areaid", city);
        mApiAgent.getApi().request("CarType.calc_all", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        dataCallback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取车辆详情
     */
    public void getCarDetail(String ids, final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        HttpMap httpMap = new HttpMap()
                .add("modelid", ids);
        // Returns the model detail as raw JSON text and logs it at debug level first.
        mApiAgent.getApi().request("CarType.getModelDetail", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        LogUtils.LOG_D(getClass(),data);
                        dataCallback.onSuccess(data);
                    }

                    // Passes the error to the callback without calling super.onApiError, unlike
                    // most error handlers in this class.
                    @Override
                    protected void onApiError(Throwable e) {
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * 车型参数、配置接口
     */
    public void getPgDataByCartype(String key,String value, final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        // The caller picks both the parameter name and its value, so one method serves lookups by
        // different keys.
        HttpMap httpMap = new HttpMap().add(key,value);
        mApiAgent.getApi().request("CarType.PgDataByCartype", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        LogUtils.LOG_D(getClass(),data);
                        dataCallback.onSuccess(data);
                    }
                });
    }

    /**
     * 获取省市区JSON
     */
    public void getRegion(final DataCallback<List<ProvinceEntity>> dataCallback) {
        dataCallback.onStart();
        HttpMap httpMap = new HttpMap();
        // Same endpoint as getCardCity, parsed here into ProvinceEntity items; errors go to both
        // the base handler and the callback.
        mApiAgent.getApi().request("CarType.getJSON", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<ProvinceEntity> provinceEntities = JsonUtils.json2List(data, ProvinceEntity.class);
                        dataCallback.onSuccess(provinceEntities);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * 购买维保
     */
    public void buyWeiBao(String vin, String type, String str, final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        // The str argument is sent as weibaotype and the type argument as type; the raw response
        // text is returned.
        HttpMap httpMap = new HttpMap().add("vin",vin).add("weibaotype",str).add("type",type);
        mApiAgent.getApi().request("ThridData.WeiBao",httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        dataCallback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * 车源统计
     */
    public void insuranceCount(String key,String url, final DataCallback<String> dataCallback) {
        // The caller's key selects which stored mdate to send; the current activity supplies the
        // preferences context.
        String mdate = PreferencesUtils.getString(AppManager.currentActivity(), key);
        Map<String, String> params = new HashMap<>();
        // With no stored value the request goes out without mdate.
        if (!TextUtils.isEmpty(mdate)) {
            params.put("mdate", mdate);
        }
        dataCallback.onStart();
        // The url argument is used directly as the server method name, with a plain map of
        // parameters.
        mApiAgent.getApi().request(url, params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        dataCallback.onSuccess(t.getData());
                    }
                    // Reports failures to the callback without calling super.onApiError.
                    @Override
                    protected void onApiError(Throwable e) {
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * 购买保险
     */
    public void buyBaoXian(String vin, String licenseNo, String pro, String eno, String type, final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        // Sends the vehicle and owner details for the insurance order; the raw response text is
        // returned.
        HttpMap httpMap = new HttpMap()
                .add("vin", vin)
                .add("licenseNo", licenseNo)
                .add("Province", pro)
                .add("EngineNumber", eno)
                .add("type", type + "");

        mApiAgent.getApi().request("ThridData.BaoXian", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        dataCallback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * 查询订单支付状态
     */
    public void getPayStatus(String orderId,final DataCallback<String> dataCallback){
        dataCallback.onStart();
        // Sent as orderid here, while paySucess sends the same kind of id under the key id.
        HttpMap httpMap = new HttpMap().add("orderid",orderId);
        mApiAgent.getApi().request("ThridData.getPayStatus",httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        dataCallback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * 支付后，保存支付订单
     */
    public void paySucess(String orderId,final DataCallback<String> dataCallback){
        dataCallback.onStart();
        // Records the completed payment for this order on the server and returns the response
        // text.
        HttpMap httpMap = new HttpMap().add("id",orderId);
        mApiAgent.getApi().request("ThridData.paySuccess",httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        dataCallback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }
    /**
     * 查询维保记录
     */
    public void getWeiBaoHis(String url,final DataCallback<List<MaintenanceHisInfo>> dataCallback) {
        dataCallback.onStart();
        // url is the server method name; scheduling is set inline, with the request on the io
        // scheduler and results observed on the Android main thread.
        mApiAgent.getApi().request(url,new HttpMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        // Parsed into MaintenanceHisInfo records and delivered even if the parser
                        // yields null.
                        List<MaintenanceHisInfo> list = JsonUtils.json2List(t.getData(), MaintenanceHisInfo.class);
                        dataCallback.onSuccess(list);
                    }
                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }
    /**
     * 获取通知，并记录本次通知时间
     */
    public void getNotice(final DataCallback<List<NoticeInfo>> dataCallback) {
        dataCallback.onStart();
        // Fetches the notices and records the server time of this fetch for the current user.
        mApiAgent.getApi().request("/Fixed.getNotice",new HttpMap())
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        String data = t.getData();
                        Long mdate = t.getMdate();
                        // Assumes the foreground activity is a BaseActivity; any other type makes
                        // this cast throw.
                        BaseActivity activity = (BaseActivity)AppManager.currentActivity();
                        // mdate is in seconds, so it is scaled by 1000 and formatted with the
                        // default date pattern before saving.
                        String s = DateUtils.long2String(mdate * 1000, DateUtils.DEFAULT_DATE_FORMAT);
                        // Stored under the user id followed by notification_time, so each account
                        // keeps its own last-fetch time; this is saved before the list is parsed.
                        PreferencesUtils.putString(activity,AccountManager.getUserId() + "notification_time",s);
                        List<NoticeInfo> list = JsonUtils.json2List(data, NoticeInfo.class);
                        dataCallback.onSuccess(list);
                    }
                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * Returns the server's notice time as raw text with no parsing.
     */
    public void getNoticeTime(final DataCallback<String> callback) {
        callback.onStart();
        mApiAgent.getApi().request("/Fixed.getNoticeTime",new HttpMap())
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        callback.onSuccess(t.getData());
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * The caller builds the whole parameter map; the raw response text is returned.
     */
    public void checkVIN(Map map,final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        mApiAgent.getApi().request("ThridData.isLeagelRule",map)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        dataCallback.onSuccess(t.getData());
                    }
                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    public void getBrandPrice(String vin,final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        // Looks up price data for one VIN and returns the response text as is.
        mApiAgent.getApi().request("ThridData.getBrandPrice",new HttpMap().add("vin",vin))
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        dataCallback.onSuccess(t.getData());
                    }
                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        dataCallback.onError(e);
                    }
                });
    }

    /**
     * 车型数据    优信接口
     */
    public void getYXMasterBrand(final DataCallback<List<CarType>> dataCallback) {
        // Brand list from the alternate data source; it is parsed into the same CarType type as
        // getCarType.
        dataCallback.onStart();
        HttpMap httpMap = new HttpMap();
        mApiAgent.getApi().request("CarType.getYXMasterBrand", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<CarType> carTypes = JsonUtils.json2List(data, CarType.class);
                        dataCallback.onSuccess(carTypes);
                    }
                });
    }
    public void getYXSerial(String firstID,boolean has, final DataCallback<List<CarType>> dataCallback) {
        dataCallback.onStart();
        // Unlike getSecondItemData, this sends the has flag as the text true or false.
        HttpMap httpMap = new HttpMap()
                .add("masterid", firstID)
                .add("hasmodel",has+"");
        mApiAgent.getApi().request("CarType.getYXSerial", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<CarType> carTypes = JsonUtils.json2List(data, CarType.class);
                        dataCallback.onSuccess(carTypes);
                    }
                });
    }
    /**
     * Calls no onStart; the caller builds the parameter map, and results are parsed into YxCarType
     * rather than CarType.
     */
    public void getYXModel(Map<String,String> params, final DataCallback<List<YxCarType>> dataCallback) {
        mApiAgent.getApi().request("CarType.getYXModel", params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String data = response.getData();
                        List<YxCarType> carTypes = JsonUtils.json2List(data, YxCarType.class);
                        dataCallback.onSuccess(carTypes);
                    }
                });
    }
}
