/*
 * Searches car dealers by name through the CarTrade.GetCarDealers request and passes the parsed
 * CarShopInfo list to an EmptyDataCallback. The request is composed with RxUtils.io2main before
 * the observer runs.
 */
package com.calvitia.ecar.repository;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarShopInfo;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.app.RxUtils;

import java.util.List;

public class SearchRepository {
    private final ApiAgent mApiAgent = Injector.provideApiAgent();

    /**
     * shopName is sent unchanged as "name". Gson's parse of the data is passed straight to
     * onSuccess. API errors run the base handler first and then onError.
     */
    public void searchCarShop(String shopName, final EmptyDataCallback<List<CarShopInfo>> callback) {
        HttpMap map = new HttpMap()
                .add("name", shopName);

        mApiAgent.getApi().request("CarTrade.GetCarDealers", map)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        List<CarShopInfo> sales = GsonUtils.getInstance().fromJson(httpResponse.getData(),
                                new TypeToken<List<CarShopInfo>>() {
                                }.getType());
                        callback.onSuccess(sales);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }
}
