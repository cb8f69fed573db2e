/*
 * Keeps the filter state for the completed-evaluation list, fetches it from
 * OrderCompleteRepository and pushes each result to the view. A change of order type goes through
 * the view's startRefreshing, which ends in queryData(true). Changes of completion time or sort
 * call queryData(false) directly. mCurrentListType records the type of the last successful load
 * and gates access to item details. onStart creates the repository, so it must run before any
 * queryData call.
 */
package com.calvitia.ecar.module.evaluationcomplete;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.OrderCompleteRepository;
import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class EvaluationCompletePresenter extends EvaluationCompleteContract.Presenter {

    private int mOrderType = 1;
    private int mOrderCompleteTime = 1;
    private int mSort = 1;
    private OrderCompleteRepository mRepository;
    /**
     * The order type of the last successful load; it can differ from mOrderType after a failed or
     * still-pending switch.
     */
    private int mCurrentListType = 1;

    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(OrderCompleteRepository.class);
        // Clears the repository's local complete-order count for the current user each time the
        // presenter starts.
        mRepository.clearLocalCompleteOrderCount(mView.getMyActivity(), AccountManager.getUserId());
    }

    @Override
    public void queryData(boolean needToUpdate) {
        // Captured so that the callbacks act on the type this query requested, even if mOrderType
        // changes before the response arrives.
        final int internalOrderType = mOrderType;
        mRepository.queryCompleteOrder(internalOrderType, mOrderCompleteTime, mSort, needToUpdate, new DataCallback<List<OrderDetail>>() {
            @Override
            public void onSuccess(List<OrderDetail> retData) {
                mView.dismissLoading();
                mView.finishRefresh(true);
                mView.showData(retData);
                // Updated only on success, so canSeeItemInfo follows the list actually displayed.
                mCurrentListType = internalOrderType;
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.finishRefresh(false);
                // Only the drawer highlight moves to the other type here; mOrderType keeps the
                // requested value.
                mView.showData(new ArrayList<>());

                // Switch the drawer selection to the other order type
                if (internalOrderType == 1) {
                    mView.updateOrderType(2);
                } else if (internalOrderType == 2){
                    mView.updateOrderType(1);
                }
            }

            @Override
            public void onStart() {
                // showLoading also sets the view's flag that blocks drawer taps until
                // dismissLoading runs in either result callback.
                mView.showLoading();
            }
        });
    }

    @Override
    void setOrderType(int orderType) {
        // An equal value is ignored, so re-tapping the selected type does not reload.
        if (mOrderType != orderType) {
            mOrderType = orderType;
            // The refresh runs through the view so that needToUpdate is true and the view's timer
            // restarts.
            mView.startRefreshing();
        }
    }

    @Override
    void setCompleteTime(int completeTime) {
        if (mOrderCompleteTime != completeTime) {
            mOrderCompleteTime = completeTime;
            queryData(false);
        }
    }

    @Override
    void setSort(int sort) {
        if (mSort != sort) {
            mSort = sort;
            queryData(false);
        }
    }

    @Override
    int getCompleteTime() {
        return mOrderCompleteTime;
    }

    @Override
    int getSort() {
        return mSort;
    }

    @Override
    boolean canSeeItemInfo() {
        return mCurrentListType == 1;
    }

    @Override
    int getCurrentOrderType() {
        return mCurrentListType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the repository reference on destroy.
        if (mRepository != null) {
            mRepository = null;
        }
    }
}
