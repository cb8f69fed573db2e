/*
 * Lists orders that can receive a docking feedback report. Each onResume calls autoRefresh, whose
 * refresh listener calls DockingFeedbackListPresenter.queryData. The presenter then drives
 * showLoading, setData, dismissLoading and finishRefresh on this view. The title bar's search icon
 * opens DockingFeedbackSearchActivity, and a row's bottom_right_btn opens
 * DockingFeedbackSubmitActivity with that row's entity. The hint in mTvCount is shown only while
 * the list has items.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.DockingFeedbackListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 报告无法对接反馈首页
 */
public class DockingFeedbackListActivity extends BaseActivity<DockingFeedbackListPresenter> implements DockingFeedbackListContract.View {

    TitleBar mTitleBar;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRv;
    TextView mTvCount;
    /**
     * Built on the first setData and reused after that; the click handler reads rows from it by
     * position.
     */
    private DockingFeedbackListAdapter mAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_price_reconsider;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mTitleBar.setRightIcon(R.mipmap.icon_search);
        mTitleBar.setMiddleTitleText("报告无法对接反馈");
        mTvCount.setText("请选择需要反馈的订单");
    }

    @Override
    protected void initListener() {
        mTitleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DockingFeedbackSearchActivity.into(activity);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Skips the query when no presenter is attached at refresh time.
                if (null != mPresenter) {
                    mPresenter.queryData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list, for example on coming back from
        // DockingFeedbackSubmitActivity.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void setData(List<ReconsiderEntity> list) {
        if (null == mAdapter) {
            mAdapter = new DockingFeedbackListAdapter(list);
            mAdapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "当前没有可反馈的订单"));
            mAdapter.bindToRecyclerView(mRv);
            // The item-child listener is attached once, together with the adapter. It reads
            // mAdapter's data at click time, so it sees rows from later setNewData calls.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.bottom_right_btn: {
                            //反馈
                            DockingFeedbackSubmitActivity.into(activity, mAdapter.getData().get(position));
                            break;
                        }
                    }
                }
            });
        } else {
            mAdapter.setNewData(list);
        }
        // An empty result hides the hint text. If no empty view is set yet, one with a different
        // image and the reconsider_order_empty string is installed.
        if (list.size() == 0) {
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_in_evaluation_empty, getString(R.string.reconsider_order_empty)));
            }
            mTvCount.setVisibility(View.GONE);
        } else {
            mTvCount.setVisibility(View.VISIBLE);
        }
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
        // Stops the pull-to-refresh animation and marks it failed when success is false, which is
        // what the presenter's error path passes.
        mRefreshLayout.finishRefresh(success);
    }

    /**
     * Opens the list screen with no extras.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, DockingFeedbackListActivity.class);
        context.startActivity(intent);
    }
}
