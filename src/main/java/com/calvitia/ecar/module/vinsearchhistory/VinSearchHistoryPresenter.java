/*
 * Loads the stored VIN history for the current user and, on a tap, repeats that VIN's lookup
 * through the repository. The repository is obtained in onStart, so onClickItem depends on onStart
 * having run first. A successful lookup dismisses the loading dialog, opens the result screen and
 * then reloads the list.
 */
package com.calvitia.ecar.module.vinsearchhistory;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.entity.VinSearchHistoryBean;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.NetworkUtils;

import java.util.List;

public class VinSearchHistoryPresenter extends VinSearchHistoryContract.Presenter {
    private ValueAddRespository valueAddRespository;

    @Override
    protected void onStart() {
        valueAddRespository=Injector.provideRepository(ValueAddRespository.class);
    }

    @Override
    void onClickItem(Object obj) {
         // A null row shows an error toast. With no network connection, this method takes no
         // further step.
         if(obj!=null){
             if(NetworkUtils.checkNetworkConnected(mView.getMyActivity())){
                 String vin=((VinSearchHistoryBean)obj).getVin();
                 searchVIN(vin);
             }
         }else{
            mView.showToast("数据异常，请重新进入此页面后再点击。",R.mipmap.icon_fail);
         }
    }

    @Override
    public void initPager() {
         List<VinSearchHistoryBean> datas=VinSearchHistoryBean.getDatas(AccountManager.getUserId());
         mView.setRecyclerData(datas);
    }
    private void searchVIN(String vin){
        LoadingDialogUtils.show(mView.getMyActivity());
        // EmptyDataCallback lets this override only onSuccess.
        valueAddRespository.searchVin(vin, new EmptyDataCallback<VinSearchBean>() {
            @Override
            public void onSuccess(VinSearchBean bean) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.toShowSearchResult(bean);
                // Reloads the history from VinSearchHistoryBean after the result screen has been
                // started.
                initPager();
            }
        });
    }
}
