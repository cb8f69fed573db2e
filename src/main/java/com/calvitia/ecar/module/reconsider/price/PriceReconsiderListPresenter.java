/*
 * Loads price-reconsideration orders from ReconsiderRepository and pushes the results and the
 * loading state into the attached view.
 */
package com.calvitia.ecar.module.reconsider.price;

import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.repository.ReconsiderRepository;
import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.List;

public class PriceReconsiderListPresenter extends PriceReconsiderListContract.Presenter {

    private ReconsiderRepository mRepository;

    @Override
    protected void onStart() {
        // queryData depends on this having run first, because mRepository is assigned only here.
        mRepository = new ReconsiderRepository();
    }

    @Override
    protected void queryData() {
        // The list screen uses this form, while the search screen passes the order number the user
        // typed.
        queryData("");
    }

    @Override
    protected void queryData(String orderNo) {
        mRepository.getPriceReconsiderList(orderNo, new DataCallback<List<ReconsiderEntity>>() {
            @Override
            public void onSuccess(List<ReconsiderEntity> data) {
                // On success the list is set before the loading dialog closes, and the refresh
                // ends as successful. On error the list already shown stays as it was.
                mView.setData(data);
                mView.dismissLoading();
                mView.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.finishRefresh(false);
            }

            @Override
            public void onStart() {
                mView.showLoading();
            }
        });

    }
}
