/*
 * Loads ArtificialEntity pages from CarOrderRepository, keeps every page fetched so far in one
 * list, and pushes that list to the view. onStart must run before any refresh, since it creates
 * the repository, database handle, list and page counter. Each successful page is appended, then
 * every item is checked against the local order database. The view is then told whether the
 * refresh or load-more step finished, failed or ran out of data.
 */
package com.calvitia.ecar.module.artificial.list;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.ArtificialEntity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ArtificialListPresenter extends ArtificialListContract.Presenter {

    private CarOrderRepository mCarOrderRepository;
    private OrderDatabase orderDatabase;
    private List<ArtificialEntity> list;
    /**
     * Page to request next, starting at 1: a refresh resets it and a load-more raises it.
     */
    private int pageIndex;

    @Override
    protected void onStart() {
        mCarOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        pageIndex = 1;
        list = new ArrayList<>();
    }

    @Override
    public void refreshData(boolean isLoadMore) {
        if(isLoadMore) {
            // The page number goes up before the request, and onError lowers it again.
            pageIndex++;
        } else {
            // The blocking loading dialog appears only for a full refresh; both callback paths
            // dismiss it.
            LoadingDialogUtils.show(mView.getMyActivity(), false);
            pageIndex = 1;
            // Clearing before the request means a failed refresh makes onError show an empty list.
            list.clear();
        }

        mCarOrderRepository.refreshArtificialData(pageIndex, new EmptyDataCallback<List<ArtificialEntity>>() {
            @Override
            public void onSuccess(List<ArtificialEntity> data) {
                // If the view has been detached, the result is dropped without touching the view.
                if(mView == null) return;
                syncData(list, data, isLoadMore);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The decrement runs before the view check, so a failed page is asked for again on
                // the next load-more. For example, page 3 fails, pageIndex falls back to 2, and
                // the next load-more requests 3 again.
                if(isLoadMore) pageIndex--;
                if(mView == null) return;
                if(!isLoadMore) {
                    mView.finishRefresh(false);
                } else {
                    mView.loadMoreFail();
                }
                mView.showData(list);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }

    private void syncData(List<ArtificialEntity> oldData, List<ArtificialEntity> newData, boolean isLoadMore) {
        // A null or empty page ends the sequence: for load-more it marks the end of the data, and
        // for a refresh it shows an empty list.
        if (newData == null || newData.size() == 0) {
            if(isLoadMore) {
                mView.loadMoreEnd();
            } else {
                mView.finishRefresh(true);
                mView.showData(new ArrayList<ArtificialEntity>());
            }
            return;
        }

        oldData.addAll(newData);
        // processList walks the whole list, earlier pages included, on every append.
        processList(oldData);

        mView.showData(oldData);

        if(isLoadMore) {
            mView.loadComplete();
        } else {
            mView.finishRefresh(true);
        }
    }

    private void processList(List<ArtificialEntity> data) {
        for (ArtificialEntity entity : data) {
            // The lookup is keyed by the current user id as a string together with the item's id.
            CarOrder carOrder = orderDatabase.getCarOrderByCheckId(""+ AccountManager.getUserId(), entity.getId());
            // Items below state 3 that have a local order are shown as state 2. For example, state
            // 0 with a saved order becomes 2, while state 3 or higher is left unchanged.
            if (entity.getIstate() < 3 && carOrder != null) {
                entity.setIstate(2);
            }
        }
    }

    @Override
    public void loadMoreData() {
        // Load-more is a refresh with the flag set, so it shares the same paging and error
        // handling.
        refreshData(true);
    }
}
