/*
 * Runs order searches for the search screen and passes the results back to the view. The order
 * type set by the activity picks the source. Type 4 goes to the speed order repository and ends in
 * showSpeedOrderList; every other type goes, with the type, to the complete-order repository and
 * ends in showOrderList. Both repositories are obtained in onStart, so earlier calls would find
 * them null.
 */
package com.calvitia.ecar.module.ordersearch;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.repository.OrderCompleteRepository;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.List;

public class OrderSearchPresenter extends OrderSearchContract.Presenter {

    private OrderCompleteRepository mRepository;
    private SpeedCarOrderRepository mSpeedCarOrderRepositorys;
    /**
     * Set from the launching intent through setOrderType, and read back by the activity to choose
     * adapters and click handling.
     */
    private int mOrderType;

    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(OrderCompleteRepository.class);
        mSpeedCarOrderRepositorys = Injector.provideRepository(SpeedCarOrderRepository.class);
    }


    @Override
    void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    @Override
    void searchOrder(String keyword) {
        if (mOrderType == 4) {
            mSpeedCarOrderRepositorys.searchOrderByKeyword(keyword, new EmptyDataCallback<List<SpeedOrderDetail>>() {
                @Override
                public void onSuccess(List<SpeedOrderDetail> data) {
                    mView.showSpeedOrderList(data);
                }
            });
        } else {
            mRepository.searchOrderByKeyword(mOrderType, keyword, new EmptyDataCallback<List<OrderDetail>>() {
                @Override
                public void onSuccess(List<OrderDetail> data) {
                    mView.showOrderList(data);
                }
            });
        }

    }

    @Override
    public void loadSpeedDetail(SpeedOrderDetail speedOrder) {
        // A loading dialog covers the fetch. The success callback dismisses it just before routing
        // the loaded record, not the one passed in, through intoAi.
        LoadingDialogUtils.show(mView.getMyActivity(), "加载中,请稍后...");
        mSpeedCarOrderRepositorys.loadDetail(speedOrder.getId(), new EmptyDataCallback<SpeedOrderDetail>() {
            @Override
            public void onSuccess(SpeedOrderDetail data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.intoAi(data);
            }
        });
    }


    @Override
    int getOrderType() {
        return mOrderType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mRepository = null;
    }
}
