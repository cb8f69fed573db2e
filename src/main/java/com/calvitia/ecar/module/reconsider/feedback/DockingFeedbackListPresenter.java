/*
 * Fetches docking feedback rows from ReconsiderRepository and pushes the outcome to the attached
 * view; the no-argument queryData passes an empty key.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.repository.ReconsiderRepository;
import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.List;

public class DockingFeedbackListPresenter extends DockingFeedbackListContract.Presenter {
    private ReconsiderRepository mReconsiderRepository;

    @Override
    protected void onStart() {
        // This is the only place the repository is set, so queryData depends on onStart having run
        // first.
        mReconsiderRepository = new ReconsiderRepository();
    }

    @Override
    protected void queryData() {
        queryData("");
    }

    @Override
    protected void queryData(String key) {
        mReconsiderRepository.getDokckingFeedBackList(key, new DataCallback<List<ReconsiderEntity>>() {
            @Override
            public void onSuccess(List<ReconsiderEntity> list) {
                // On success the rows are set before the loading dialog closes and the refresh
                // finishes. On error setData is skipped, so the previous rows stay on screen.
                mView.setData(list);
                mView.dismissLoading();
                mView.finishRefresh(true);
            }

            @Override
            public void onError(Throwable throwable) {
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
