/*
 * Holds the VinSearchBean passed to the result screen and drives that screen and its two actions.
 * initPage must run first: it stores the bean and either fills the view or closes the screen when
 * the extra is missing. fastEstimation copies the bean's three ids into shared AppConfig fields
 * before opening the valuation page. onCheckHistory asks the repository for a history URL keyed by
 * series or model id. The repository is obtained in onStart.
 */
package com.calvitia.ecar.module.vinsearchresult;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.NetworkUtils;

public class VinSearchResultPresenter extends VinSearchResultContract.Presenter{
    private VinSearchBean vinSearchBean;
    private ValueAddRespository respository;
    @Override
    protected void onStart() {
        respository=Injector.provideRepository(ValueAddRespository.class);
    }

    @Override
    public void initPage(Intent intent) {
    // Reads the key that VinSearchHistoryActivity.toShowSearchResult writes; a missing extra
    // yields null.
    vinSearchBean= (VinSearchBean) intent.getSerializableExtra("VIN_RESULT");
         if(vinSearchBean!=null){
            setPageData(vinSearchBean);
         }else {
             mView.showToast("查询异常，请重试！",R.mipmap.icon_fail);
             mView.getMyActivity().finish();
         }
    }

    @Override
    public void fastEstimation() {
        if(vinSearchBean != null){
            if(NetworkUtils.checkNetworkConnected(mView.getMyActivity())){
                // The ids are written as strings into static AppConfig fields, shared app-wide,
                // before toValuePage runs. For example, a masterid of 12 becomes "12".
                AppConfig.FIRST_ID=""+vinSearchBean.getData().getMasterid();
                AppConfig.SECOND_ID=""+vinSearchBean.getData().getSerialid();
                AppConfig.THIRD_ID=""+vinSearchBean.getData().getModelid();
                mView.toValuePage(1);
            }
        }
    }

    @Override
    public void onCheckHistory() {
        if(vinSearchBean != null){
            if(NetworkUtils.checkNetworkConnected(mView.getMyActivity())){
                String id;
                String parameter;
                // idIsSecond picks the key. True sends parameter serialId with the series id;
                // false sends modelid with the model id. For example, a series id of 305 gives
                // ("serialId", "305").
                if(vinSearchBean.idIsSecond()){
                    id=vinSearchBean.getData().getSerialid()+"";
                    parameter="serialId";
                }else{
                    id=vinSearchBean.getData().getModelid()+"";
                    parameter="modelid";
                }
                 respository.getPgDataByCartype(parameter, id, new DataCallback<String>() {
                     @Override
                     public void onSuccess(String data) {
                         LoadingDialogUtils.dismiss(mView.getMyActivity());
                         mView.toShowHistoryResult(data);
                     }

                     @Override
                     public void onError(Throwable throwable) {
                         LoadingDialogUtils.dismiss(mView.getMyActivity());
                     }

                     // The loading dialog is shown when the request starts and dismissed on
                     // success or error, so either outcome closes it.
                     @Override
                     public void onStart() {
                         LoadingDialogUtils.show(mView.getMyActivity());
                     }
                 });
            }
        }
    }

    /**
     * Values come from the stored vinSearchBean field, which initPage sets before calling this.
     */
    public void setPageData(VinSearchBean pageData){
        mView.setTitle(vinSearchBean.getData().getVin());
        mView.setSerialName(vinSearchBean.getData().getFullname());
        mView.setReferpriceNew(vinSearchBean.getData().getReferprice());
        mView.setEngineEnvirStandard(vinSearchBean.getData().getEngine_EnvirStandard());
        mView.setStruct(vinSearchBean.getData().getStruct());
        mView.setPicture(vinSearchBean.getData().getPicture());
        mView.setRecyclerData(vinSearchBean.getModels());
    }
}
