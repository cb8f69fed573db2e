/*
 * Shows the list of orders open for price reconsideration and reloads it from
 * PriceReconsiderListPresenter each time the screen resumes. onResume starts the pull-to-refresh,
 * and its listener calls queryData(). The presenter answers through setData, showLoading,
 * dismissLoading and finishRefresh. The first setData builds and binds the adapter, and later
 * calls only swap its data. The search icon opens PriceReconsiderSearchActivity, and an item's
 * bottom-right button opens PriceReconsiderSubmitActivity for that entry.
 */
package com.calvitia.ecar.module.reconsider.price;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PriceReconsiderListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import butterknife.BindView;

/**
 * 价格复议列表
 */
public class PriceReconsiderListActivity extends BaseActivity<PriceReconsiderListPresenter> implements PriceReconsiderListContract.View {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    private PriceReconsiderListAdapter mAdapter;

    /**
     * Starts the screen with no extras, because the list comes from the presenter and not from the
     * intent.
     */
    public static void into(Context activity) {
        activity.startActivity(new Intent(activity, PriceReconsiderListActivity.class));
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_price_reconsider;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mTitleBar.setRightIcon(R.mipmap.icon_search);
    }

    @Override
    protected void initListener() {
        mTitleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PriceReconsiderSearchActivity.into(activity);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Guards the refresh callback against a missing presenter, since the callback can
                // fire from autoRefresh in onResume.
                if (mPresenter != null) {
                    mPresenter.queryData();
                }
            }
        });
    }

    @Override
    public void setData(List<ReconsiderEntity> data) {
        // The adapter is created on the first answer, so the empty view and the click listener are
        // set only once. Later answers go through setNewData and do not rebuild the adapter.
        if (mAdapter == null) {
            mAdapter = new PriceReconsiderListAdapter(data);
            mAdapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "当前没有可复议的订单"));
            mAdapter.bindToRecyclerView(mRv);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.bottom_right_btn:
                            // Reads the row from the adapter's current data at the clicked
                            // position, so it always follows the latest list passed to setNewData.
                            PriceReconsiderSubmitActivity.into(activity, mAdapter.getData().get(position));
                            break;
                    }
                }
            });
        } else {
            mAdapter.setNewData(data);
        }
        // data must not be null here, because its size is read. An empty list hides the count
        // view, and the fallback empty view is set only if the adapter has none.
        if (data.size() == 0) {
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_in_evaluation_empty, getString(R.string.price_reconsider_order_empty)));
            }
            mTvCount.setVisibility(View.GONE);
        } else {
            mTvCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the refresh listener, so the list loads on first open and reloads whenever the
        // user returns, for example after PriceReconsiderSubmitActivity finishes.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(getMyActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtils.dismiss(getMyActivity());
    }

    @Override
    public void finishRefresh(boolean success) {
        // Ends the pull-to-refresh animation, with false passed when the load failed.
        mRefreshLayout.finishRefresh(success);
    }

}
