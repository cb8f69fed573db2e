/*
 * Loads a user's completed orders from the server in three groups (own, other and pre-completed),
 * keeps the last result of each group in memory, and filters and sorts it by completion time
 * before handing it to the caller. queryCompleteOrder wraps the caller's callback so that every
 * list, whether from cache or network, passes through filterData before delivery. Each query*
 * method hands its cache and an ...ByApi network method to a MultiSourceDataFetcher, and the
 * network method refills the matching cache on success. The class also holds one-off calls for
 * keyword search, loan product change, pre-order download info and pre-to-normal order conversion,
 * plus per-account counters kept in preferences.
 */
package com.calvitia.ecar.repository;

import android.content.Context;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.PreOrderDownloadInfo;
import com.calvitia.ecar.exception.ErrorWrapper;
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
import com.calvitia.ecar.utils.app.RxUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries completed orders.
 */
public class OrderCompleteRepository {

    private final ApiAgent mApiAgent;
    /**
     * The three caches start as null and are replaced whole by the matching ...ByApi method on
     * each successful response; they are only read back through loadFromLocal, so a group never
     * fetched yields null there.
     */
    private List<OrderDetail> mLocalOrderCache;//local orders cache
    private List<OrderDetail> mOtherOrderCache;//other orders cache
    private List<OrderDetail> mPreOrderCache;//precomplete orders cache

    public OrderCompleteRepository() {
        mApiAgent = Injector.provideApiAgent();
    }

    /**
     * The preference key is the account id followed by a suffix, e.g. id 42 reads "42history"; a
     * null id gives "nullhistory" by string concatenation, and 0 is returned when the key is
     * absent.
     */
    public int getLocalCompleteOrderCount(Context context, Long accountId) {
        return PreferencesUtils.getInt(context, accountId + "history", 0);
    }

    public void clearLocalCompleteOrderCount(Context context, Long accountId) {
        PreferencesUtils.putInt(context, accountId + "history", 0);
    }

    /**
     * Same scheme as the local counter but with the "prehistory" suffix, so the two counters of
     * one account never share a key.
     */
    public int getPreCompleteOrderCount(Context context, Long accountId) {
        return PreferencesUtils.getInt(context, accountId + "prehistory", 0);
    }

    public void clearPreCompleteOrderCount(Context context, Long accountId) {
        PreferencesUtils.putInt(context, accountId + "prehistory", 0);
    }

    /**
     * @param orderType type{@link OrderType}
     * @param completeTime filter{@link CompleteTime}
     * @param sort sort {@link Sort}
     * @param needToUpdate need to update
     * @param callback result listener
     */
    public void queryCompleteOrder(@OrderType int orderType,
                                   @CompleteTime final int completeTime,
                                   @Sort final int sort,
                                   boolean needToUpdate,
                                   final DataCallback<List<OrderDetail>> callback) {
        // Every list bound for the caller goes through this wrapper, so cached and fresh data get
        // the same completion-time filter and sort; onStart and onError pass straight through.
        DataCallback<List<OrderDetail>> orderHistory = new DataCallback<List<OrderDetail>>() {

            @Override
            public void onSuccess(List<OrderDetail> data) {
                callback.onSuccess(filterData(data, completeTime, sort));
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        };

        // Only LOCAL, OTHER and PRE start a query; any other value, such as AI, reaches no branch
        // and calls no method of the callback.
        switch (orderType) {
            case OrderType.LOCAL:
                queryLocalCompleteOrder(orderHistory, needToUpdate);
                break;
            case OrderType.OTHER:
                queryOtherCompleteOrder(orderHistory, needToUpdate);
                break;
            case OrderType.PRE:
                queryPreCompleteOrder(orderHistory, needToUpdate);
                break;
        }
    }

    /**
     * Filter by complete time, then sort.
     * @param src src data
     * @param completeTime {@link CompleteTime}
     * @param sort {@link Sort}
     * @return data
     */
    private List<OrderDetail> filterData(List<OrderDetail> src, @CompleteTime int completeTime, @Sort int sort) {
        // A null or empty source gives a new empty list, so the caller always gets a non-null list
        // even when a cache was never filled.
        if (src == null || src.size() == 0) {
            return new ArrayList<>();
        }

        // The result is a new list, so sorting never reorders the cached list it was built from.
        List<OrderDetail> data = new ArrayList<>();
        //filter
        filterDataByCompleteTime(src, data, completeTime);
        //sort
        sortData(data, sort);

        return data;
    }

    private void filterDataByCompleteTime(List<OrderDetail> src,
                                          List<OrderDetail> dest,
                                          @CompleteTime int completeTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();

        // The window is measured back from 23:59:59 of the current local day, not from the current
        // moment, so it covers whole calendar days up to the end of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long latestTime = calendar.getTimeInMillis();
        // If completeTime matches no case below, the cutoff stays at the end of today, so only
        // orders completed at or after 23:59:59 today pass.
        long filterTime = latestTime;

        // For RECENT_7_DAYS the cutoff is the end of today minus 7 × 86,400,000 = 604,800,000 ms,
        // i.e. 23:59:59 seven days ago, and TODAY keeps orders from 23:59:59 of yesterday onward.
        switch (completeTime) {
            case CompleteTime.RECENT_30_DAYS:
                filterTime -= 30 * 24 * 60 * 60 * 1000L;
                break;
            case CompleteTime.RECENT_7_DAYS:
                filterTime -= 7 * 24 * 60 * 60 * 1000L;
                break;
            case CompleteTime.TODAY:
                filterTime -= 1 * 24 * 60 * 60 * 1000L;
                break;
            case CompleteTime.ALL:
                // A cutoff of 0 keeps every order whose time parses to the epoch or later.
                filterTime = 0;
                break;
        }

        // An order whose completion time is null or does not match the pattern throws inside the
        // try and is skipped, so it never reaches dest.
        for (int i = 0; i < src.size(); i++) {
            try {
                date.setTime(format.parse(src.get(i).getCompleteTime()).getTime());
                if (date.getTime() < filterTime) {
                    continue;
                }

                dest.add(src.get(i));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void sortData(List<OrderDetail> data, @Sort int sort) {
        // A sort value that matches no case leaves the comparator null and the list keeps its
        // filtered order.
        Comparator<OrderDetail> comparator = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        switch (sort) {
            case Sort.BY_COMPLETE_TIME:
                comparator = new Comparator<OrderDetail>() {
                    @Override
                    public int compare(OrderDetail o1, OrderDetail o2) {
                        try {
                            long o1CompleteTime = parseTimeOrMin(format, o1.getCompleteTime());
                            long o2CompleteTime = parseTimeOrMin(format, o2.getCompleteTime());
                            // Arguments are swapped so the newest time comes first; an unparseable
                            // time becomes Long.MIN_VALUE and sorts to the end, e.g. times 10:00,
                            // unparseable, 09:00 end up as 10:00, 09:00, unparseable.
                            return Long.compare(o2CompleteTime, o1CompleteTime);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return 0;
                    }
                };
                break;
            case Sort.BY_UPLOAD_TIME:
                comparator = new Comparator<OrderDetail>() {
                    @Override
                    public int compare(OrderDetail o1, OrderDetail o2) {
                        try {
                            long o1UploadTime = parseTimeOrMin(format, o1.getUploadTime());
                            long o2UploadTime = parseTimeOrMin(format, o2.getUploadTime());
                            return Long.compare(o2UploadTime, o1UploadTime);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return 0;
                    }
                };
                break;
        }

        if (comparator != null) {
            Collections.sort(data, comparator);
        }
    }

    /**
     * Failure to parse, including null text, maps to the smallest long instead of throwing, which
     * keeps both comparators consistent and puts such orders last in a newest-first sort.
     */
    private static long parseTimeOrMin(SimpleDateFormat format, String text) {
        try {
            return format.parse(text).getTime();
        } catch (Exception ex) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * onStart is called here before the fetch; with the wrapper from queryCompleteOrder this
     * reaches the caller's onStart.
     */
    private void queryLocalCompleteOrder(final DataCallback<List<OrderDetail>> callback, final boolean needToUpdate) {
        callback.onStart();
        new MultiSourceDataFetcher<List<OrderDetail>>(Injector.provideAppExecutors()) {
            @Override
            void fetchFromNetwork() {
                queryLocalCompleteOrderByApi(callback);
            }

            @Override
            List<OrderDetail> loadFromLocal() {
                // Returns whatever the last successful Query_Mine call stored, or null before any
                // such call.
                return mLocalOrderCache;
            }

            @Override
            boolean shouldFetchFromNetwork(List<OrderDetail> data) {
                // The choice ignores the cached data and depends only on the caller's flag, so a
                // false flag with an empty cache does not trigger a network call here.
                return needToUpdate;
            }

            @Override
            void localDataAvailable(List<OrderDetail> data) {
                callback.onSuccess(data);
            }
        }.fetch();
    }

    private void queryOtherCompleteOrder(final DataCallback<List<OrderDetail>> callback, final boolean needToUpdate) {
        callback.onStart();
        new MultiSourceDataFetcher<List<OrderDetail>>(Injector.provideAppExecutors()) {
            @Override
            void fetchFromNetwork() {
                queryOtherCompleteOrderByApi(callback);
            }

            @Override
            List<OrderDetail> loadFromLocal() {
                return mOtherOrderCache;
            }

            @Override
            boolean shouldFetchFromNetwork(List<OrderDetail> data) {
                return needToUpdate;
            }

            @Override
            void localDataAvailable(List<OrderDetail> data) {
                callback.onSuccess(data);
            }
        }.fetch();
    }

    private void queryPreCompleteOrder(final DataCallback<List<OrderDetail>> callback, final boolean needToUpdate) {
        callback.onStart();
        new MultiSourceDataFetcher<List<OrderDetail>>(Injector.provideAppExecutors()) {
            @Override
            void fetchFromNetwork() {
                queryPreCompleteOrderByApi(callback);
            }

            @Override
            List<OrderDetail> loadFromLocal() {
                return mPreOrderCache;
            }

            @Override
            boolean shouldFetchFromNetwork(List<OrderDetail> data) {
                return needToUpdate;
            }

            @Override
            void localDataAvailable(List<OrderDetail> data) {
                callback.onSuccess(data);
            }
        }.fetch();
    }

    /**
     * itype 1 asks Query_Mine for completed orders; show_report follows the account's appraisal
     * report setting as 1 or 0.
     */
    private void queryLocalCompleteOrderByApi(final DataCallback<List<OrderDetail>> callback) {
        HttpMap param = new HttpMap()
                .add("user_tel", AccountManager.getUser_tel())
                .add("show_report", AccountManager.getAccount().getIs_ba_AppraisalReport() ? 1 : 0)
                .add("itype", 1);
        mApiAgent.getApi()
                .request("CarTrade.Query_Mine", param)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        // Cover image URLs are filled in before the list is cached, so later cache
                        // hits already carry them.
                        List<OrderDetail> data = GsonUtils.getInstance().<List<OrderDetail>>fromJson(t.getData(), new TypeToken<List<OrderDetail>>(){}.getType());
                        setupOrderCover(data);
                        mLocalOrderCache = data;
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
     * Sends the timestamp to GetUnSync and passes the raw data string to the callback; this method
     * calls neither onStart nor onError on it.
     */
    public void getSwitchOrderTimestamp(long timestamp, final EmptyDataCallback<String> callback) {
        HttpMap param = new HttpMap()
                .add("timestampData", timestamp);

        mApiAgent.getApi().request("CarTrade.GetUnSync", param)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        callback.onSuccess(t.getData());
                    }
                });
    }

    /**
     * Other orders come from Query_Other and are parsed field by field by processOtherOrderData
     * instead of Gson, so they get no cover image step.
     */
    private void queryOtherCompleteOrderByApi(final DataCallback<List<OrderDetail>> callback) {
        HttpMap param = new HttpMap()
                .add("user_tel", AccountManager.getUser_tel())
                .add("itype", 1);
        mApiAgent.getApi()
                .request("CarTrade.Query_Other", param)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        List<OrderDetail> data = processOtherOrderData(t.getData());
                        mOtherOrderCache = data;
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
     * Maps the server's short keys (cartype, sysno, reportdate and so on) onto OrderDetail by
     * hand. A JSONException from bad JSON or a missing key stops the loop, so the list holds only
     * the orders before the failing one: if the third element lacks "isover", two orders are
     * returned.
     */
    private List<OrderDetail> processOtherOrderData(String data){
        List<OrderDetail> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);

            for (int i = 0; i <array.length() ; i++) {

                JSONObject jsonObject = array.getJSONObject(i);

                OrderDetail orderDetail = new OrderDetail();
                orderDetail.setCarType(jsonObject.getString("cartype"));
                orderDetail.setEvaluationPrice(jsonObject.getString("accessprice"));
                orderDetail.setSystenOrder(jsonObject.getString("sysno"));
                orderDetail.setProductType(jsonObject.getString("loantype"));
                orderDetail.setEvaluationAvailableTime(jsonObject.getString("overdate"));
                orderDetail.setCompleteTime(jsonObject.getString("reportdate"));
                orderDetail.setUploadTime(jsonObject.getString("apply_time"));
                orderDetail.setShowEvaluationPrice(jsonObject.getString("showappprice"));
                orderDetail.setIsOver(jsonObject.getInt("isover"));
                list.add(orderDetail);
            }
        } catch (JSONException e) {
            // The parse error is swallowed here and the partial or empty list is still returned as
            // a success.
            e.printStackTrace();
        }

        return list;
    }
    /**
     * Same Query_Mine call as the local group but with itype 2 and no show_report parameter, and
     * the result goes to the pre-completed cache.
     */
    private void queryPreCompleteOrderByApi(final DataCallback<List<OrderDetail>> callback) {
        HttpMap param = new HttpMap()
                .add("user_tel", AccountManager.getUser_tel())
                .add("itype", 2/*2 预完成订单*/);
        mApiAgent.getApi()
                .request("CarTrade.Query_Mine", param)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        List<OrderDetail> data = GsonUtils.getInstance().<List<OrderDetail>>fromJson(t.getData(), new TypeToken<List<OrderDetail>>(){}.getType());
                        setupOrderCover(data);
                        mPreOrderCache = data;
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
     * Sets each order's image URL to the thumbnail of the media entry whose seq equals the cover
     * number. It first tries the entry at index coverSeq, which works when media is stored in seq
     * order, e.g. coverSeq 3 and media[3].seq == 3. Otherwise it scans every entry; with several
     * matches the last one wins, and with none the URL is left unchanged. A cover number of 0 or
     * less always takes the scan path.
     */
    private void setupOrderCover(List<OrderDetail> orderDetailList) {
        if (orderDetailList == null) {
            return;
        }

        for (int i = 0; i < orderDetailList.size(); i++) {
            OrderDetail orderDetail = orderDetailList.get(i);
            int coverSeq = orderDetail.getCoverSn();
            List<OrderDetail.MediaFileInfo> media = orderDetail.getFileList();
            if (coverSeq > 0 && media.size() > coverSeq) {
                OrderDetail.MediaFileInfo mediaFileInfo = media.get(coverSeq);
                if (mediaFileInfo.getSeq() == coverSeq) {
                    orderDetail.setImgUrl(mediaFileInfo.getMinUrl());
                    continue;
                }
            }
            //else, loop and found.
            for (int j = 0; j < media.size(); j++) {
                if (media.get(j).getSeq() == coverSeq) {
                    orderDetail.setImgUrl(media.get(j).getMinUrl());
                }
            }
        }
    }
    /**
     * Search with keyword api.
     * @param keyword key word
     * @param callback result
     */
    public void searchOrderByKeyword(@OrderType int orderType, final String keyword, final DataCallback<List<OrderDetail>> callback) {
        callback.onStart();
        HttpMap param = new HttpMap().add("keycode", keyword)
                .add("show_report", AccountManager.getAccount().getIs_ba_AppraisalReport() ? 1 : 0)
                .add("user_tel", AccountManager.getUser_tel());

        // LOCAL and OTHER both search completed orders (itype 1); PRE and any other type search
        // pre-completed ones (itype 2).
        if (orderType == OrderType.LOCAL ||orderType == OrderType.OTHER ) {
            param.add("itype", 1);//1=已完成 2=预完成
        } else {
            param.add("itype", 2);//1=已完成 2=预完成
        }

        // Search results skip the caches and filterData, so they reach the caller unfiltered and
        // in server order.
        mApiAgent.getApi()
                .request("CarTrade.Query", param)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        List<OrderDetail> data = GsonUtils.getInstance().<List<OrderDetail>>fromJson(t.getData(), new TypeToken<List<OrderDetail>>(){}.getType());
                        setupOrderCover(data);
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
     * Sends only the trade id; on success the callback gets null as its data.
     */
    public void modifyLoanProduct(String tradeId, final DataCallback callback) {
        callback.onStart();
        HttpMap param = new HttpMap()
                .add("tradeId", tradeId);
        mApiAgent.getApi()
                .request("CarTrade.UpdateLoantype", param)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        callback.onSuccess(null);
                    }
                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Errors reach the caller as an ErrorWrapper holding only the message.
     */
    public void getDownLoadInfo(String tid, int preordertype, final EmptyDataCallback callback) {
        callback.onStart();
        HttpMap map = new HttpMap()
                .add("pre2NormalType", preordertype)
                .add("tid", tid);
        mApiAgent.getApi()
                .request("CarTrade.DownloadPre", map)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        // The data string is parsed as a single PreOrderDownloadInfo object.
                        PreOrderDownloadInfo preOrderDownloadInfo = GsonUtils.getInstance().fromJson(t.getData(), PreOrderDownloadInfo.class);
                        callback.onSuccess(preOrderDownloadInfo);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(new ErrorWrapper(e.getMessage()));
                    }
                });
    }

    /**
     * Converts a pre-order into a normal order and updates the local CarOrder to match; unlike the
     * other calls it does not call onStart.
     */
    public void orderPre2Normal(final CarOrder carOrder, final EmptyDataCallback callback) {

        HttpMap httpMap = new HttpMap()
                .add("pre_tradeid", carOrder.getPreTradeId())
                .add("gid", carOrder.getGid())
                .add("version", "3.12.7.NB07")
                .add("device", "android")
                .add("user_tel", AccountManager.getUser_tel())
                .add("user_phonecode", AccountManager.getAccount().getDeviceNum())
                .add("phone_model", Build.MANUFACTURER + "_" + Build.MODEL);

        // This request goes through a fresh ApiAgent from Injector rather than mApiAgent.
        Injector.provideApiAgent().getApi()
                .request("CarTrade.Pre2NormalOrder",
                        httpMap)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        // The previous trade id is saved under "upDataPreTid" before it is
                        // overwritten with the new id the server returns.
                        PreferencesUtils.putString(AppManager.getApplication(), "upDataPreTid", carOrder.getTradeId());
                        carOrder.setTradeId(t.getData());
                        // mdate is multiplied by 1000, so it is treated as seconds and stored as
                        // milliseconds.
                        carOrder.setSubmitTime(t.getMdate() * 1000L);
                        carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_SUBMIT_END);
                        // The order is stored only after id, submit time and state are all set, so
                        // the saved row reflects the converted order.
                        carOrder.insertOrReplace();
                        callback.onSuccess(t.getData());
                    }
                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(new ErrorWrapper(e.getMessage()));
                    }
                });

    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
        int LOCAL = 1;
        int OTHER = 2;
        int PRE = 3;
        int AI = 4;
    }

    /**
     * The numeric values do not follow window length (TODAY is 2, RECENT_7_DAYS is 3), so code
     * must use the names rather than compare numbers.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompleteTime {
        int RECENT_30_DAYS = 1;
        int RECENT_7_DAYS = 3;
        int TODAY = 2;
        int ALL = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Sort {
        int BY_COMPLETE_TIME = 1;
        int BY_UPLOAD_TIME = 2;
    }
}
