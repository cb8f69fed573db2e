/*
 * Fetches the current user's recent orders from the server, swaps server entries in certain states
 * for the locally stored CarOrder, and delivers the list newest first. get5RecentOrder starts the
 * request and keeps its Disposable so interruptQuery can cancel it; process5RecentOrder filters
 * and attaches local orders, then sortRecentOrderList orders them using getRecentOrderUploadTime.
 */
package com.calvitia.ecar.repository;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.RecentOrderItem;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Gets the recent orders of the current user.
 */
public class Recent5OrderRepository {

    private final ApiAgent mApiAgent;
    /**
     * Holds the in-flight request's Disposable and is cleared on success or error, so
     * interruptQuery does nothing once the request has finished.
     */
    private Disposable mQuery5RecentOrderDisposable;

    public Recent5OrderRepository() {
        mApiAgent = Injector.provideApiAgent();
    }

    /**
     * Function: Make the http call to get the recent orders.
     * @param callback On success, the recent orders sorted by upload time, newest first. On fail, the error.
     */
    public void get5RecentOrder(final DataCallback<List<RecentOrderItem>> callback) {
        callback.onStart();
        HttpMap httpMap = new HttpMap().add("user_tel", AccountManager.getUser_tel());
        mApiAgent.getApi()
                .request("CarTrade.GetHistoryOrder", httpMap)
                .compose(RxUtils.<HttpResponse>io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mQuery5RecentOrderDisposable = d;
                    }

                    @Override
                    protected void onSuccess(HttpResponse t) {
                        process5RecentOrder(t, callback);
                        mQuery5RecentOrderDisposable = null;
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                        mQuery5RecentOrderDisposable = null;
                    }
                });
    }

    private void process5RecentOrder(HttpResponse response, DataCallback<List<RecentOrderItem>> callback) {
        String recentOrderJson = response.getData();

        List<RecentOrderItem> list = GsonUtils.getInstance().<List<RecentOrderItem>>fromJson(recentOrderJson,
                new TypeToken<List<RecentOrderItem>>(){}.getType());

        Iterator<RecentOrderItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            RecentOrderItem item = iterator.next();
            int orderState = item.getOrderState();
            // States 5 to 9, -1 and -2 keep an item only if a local CarOrder with its trade id
            // exists; removing the rest guarantees getCarOrder() is non-null for these states when
            // sorting.
            if ((orderState >= 5 && orderState <= 9)
                    || orderState == -1
                    || orderState == -2) {//attach the locally stored order, or drop the item if there is none
                CarOrder carOrder = CarOrder.getEntityByTradeId(item.getSystenOrder());
                if (carOrder != null) {
                    item.setCarOrder(carOrder);
                } else {
                    iterator.remove();
                }
            }
        }
        sortRecentOrderList(list);
        callback.onSuccess(list);
    }

    /**
     * Sorts newest first: the larger time returns -1 so it comes earlier, and equal times keep
     * their order because Collections.sort is stable.
     */
    private void sortRecentOrderList(List<RecentOrderItem> recentOrderList) {
        Collections.sort(recentOrderList, new Comparator<RecentOrderItem>() {
            @Override
            public int compare(RecentOrderItem o1, RecentOrderItem o2) {
                long o1UploadTime = getRecentOrderUploadTime(o1);
                long o2UploadTime = getRecentOrderUploadTime(o2);

                if (o1UploadTime == o2UploadTime) {
                    return 0;
                } else {
                    return o1UploadTime > o2UploadTime ? -1 : 1;
                }
            }
        });
    }

    /**
     * The time comes from the local order's submit time for locally matched states, from the
     * parsed upload time for states 10 to 99, and is 0 for any other state, which puts those items
     * after all positive times.
     */
    private long getRecentOrderUploadTime(RecentOrderItem recentOrderItem) {
        int orderState = recentOrderItem.getOrderState();
        if (orderState >= 5 && orderState <= 9
                || orderState == -1
                || orderState == -2) {
            /*本地*/
            return recentOrderItem.getCarOrder().getSubmitTime();
        } else if (orderState > 9 && orderState < 100){
            return DateUtils.string2long(recentOrderItem.getUploadTime(), "yyy-MM-dd HH:mm:ss");
        } else {
            return 0;
        }
    }

    public void interruptQuery() {
        if (mQuery5RecentOrderDisposable != null) {
            mQuery5RecentOrderDisposable.dispose();
        }
    }
}
