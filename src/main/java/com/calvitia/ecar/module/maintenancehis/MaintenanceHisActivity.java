/*
 * Shows a purchase-history list in a RecyclerView inside a SmartRefreshLayout. initData hands the
 * launching intent to the presenter, which loads data, and pull-to-refresh asks the presenter to
 * reload. The presenter answers through setAdapterData, which builds the adapter on the first
 * call, swaps in data on later calls, and stops the refresh indicator. Tapping a row opens its
 * detail only for records whose orderstate is 1.
 */
package com.calvitia.ecar.module.maintenancehis;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.MaintenanceHisAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.MaintenanceHisInfo;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MaintenanceHisActivity extends BaseActivity<MaintenanceHiPresenter> implements MaintenanceHiContract.View {
    TitleBar titleBar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyHistory;

    private MaintenanceHisAdapter adapter;

    @Override
    protected void initPresenter() {
        // The view must be attached before initData, because the presenter calls back into
        // setAdapterData and uses the activity for dialogs.
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_maintenance_his;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.reflush();
            }
        });

    }

    @Override
    protected void initView() {
        recyHistory.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void initData() {
        mPresenter.initIntent(getIntent());
    }

    /**
     * Callers pass the type that decides which history list the presenter loads.
     */
    public static void inTo(Activity activity, int type) {
        Intent intent = new Intent(activity, MaintenanceHisActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void setAdapterData(int type, List<MaintenanceHisInfo> datas) {
        // The item layout is fixed on the first call; later calls reuse that adapter and layout
        // even if a different type is passed.
        if (adapter == null) {
            int itemLayout;
            if (type == 1) {
                //获取维保
                itemLayout = R.layout.item_maintenance_his;
            } else {
                itemLayout = R.layout.item_insurance_his;
            }
            adapter = new MaintenanceHisAdapter(type,itemLayout, datas);
            adapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "暂无数据"));
            adapter.setOnItemClickListener(itemClickListener);
            recyHistory.setAdapter(adapter);
        } else {
            //adaper存在
            adapter.setNewData(datas);
        }
        // Called in both branches, so the pull-to-refresh indicator stops after each delivered
        // result.
        refreshLayout.finishRefresh();
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapterbase, View view, int position) {
            // The record is read from the clicked view's tag; a missing tag or one of another
            // class is ignored.
            Object tag = view.getTag(R.id.id_view_tag);
            if (tag != null && tag instanceof MaintenanceHisInfo) {
                MaintenanceHisInfo info = (MaintenanceHisInfo) tag;
                // Only records with orderstate 1 open the detail page; taps on any other state do
                // nothing.
                if (info.getOrderstate() == 1) {
                    mPresenter.showDetail(info);
                }
            }
        }
    };
}
