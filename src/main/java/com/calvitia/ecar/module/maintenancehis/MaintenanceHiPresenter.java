/*
 * Loads one of two purchase-history lists, chosen by the "type" intent extra. initIntent stores
 * the type and starts getData. getData picks the repository method name, refills mDatas, passes it
 * to the view and records the view time in preferences. showDetail opens WebViewActivity for one
 * record, choosing the H5 type from the same type value.
 */
package com.calvitia.ecar.module.maintenancehis;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.MaintenanceHisInfo;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceHiPresenter extends MaintenanceHiContract.Presenter {

    private ValueAddRespository mRespository;
    /**
     * The same list instance is handed to the view on every load; it is cleared and refilled
     * rather than replaced.
     */
    private List<MaintenanceHisInfo> mDatas = new ArrayList<MaintenanceHisInfo>();
    private int mType;

    @Override
    protected void onStart() {
        mRespository = Injector.provideRepository(ValueAddRespository.class);
    }


    @Override
    public void getData() {
        // Type 1 requests "ThridData.getWeiBao"; any other value, e.g. 2, requests
        // "ThridData.getBaoXian".
        String methodName = (mType == 1)? "ThridData.getWeiBao" : "ThridData.getBaoXian";
        mRespository.getWeiBaoHis(methodName, new EmptyDataCallback<List<MaintenanceHisInfo>>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<MaintenanceHisInfo> datas) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mDatas.clear();
                mDatas.addAll(datas);

                mView.setAdapterData(mType, mDatas);
                // The last-check time is written only after a successful load, not when the screen
                // opens.
                saveLastCheckTime();
            }

        });
    }

    /**
     * 刷新当前列表数据
     */
    @Override
    public void reflush() {
        getData();
    }

    @Override
    public void initIntent(Intent intent) {
        mType = intent.getIntExtra("type", 1);
        getData();
    }

    @Override
    public void showDetail(MaintenanceHisInfo info) {
        Intent intent = new Intent(mView.getMyActivity(), WebViewActivity.class);
        // Type 1 maps to H5Type.WEIBAO and every other value to H5Type.CHUXIAN; the order id,
        // _ctime and vin follow as extras under fixed keys.
        if (mType == 1) {
            intent.putExtra("type", AppConstant.H5Type.WEIBAO);
        } else {
            intent.putExtra("type", AppConstant.H5Type.CHUXIAN);
        }
        intent.putExtra("tradeId", info.getOrderid());
        intent.putExtra("_ctime", info.get_ctime());
        intent.putExtra("vin", info.getVin());
        mView.getMyActivity().startActivity(intent);
    }

    /**
     * 记录最后查看列表的时间
     */
    @Override
    public void saveLastCheckTime() {
        // Type 1 writes under "WEIBAO_TIME", which MaintenancePresenter.getCount passes to the
        // repository; other types write under "CHUNXIAN_TIME".
        String nowDateStr = DateUtils.getNowDateStr();
        if (mType == 1) {
            PreferencesUtils.putString(mView.getMyActivity(), "WEIBAO_TIME", nowDateStr);
        } else {
            PreferencesUtils.putString(mView.getMyActivity(), "CHUNXIAN_TIME", nowDateStr);
        }

    }
}
