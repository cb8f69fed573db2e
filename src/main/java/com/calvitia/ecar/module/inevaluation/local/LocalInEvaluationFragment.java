/*
 * Shows the current user's local orders under evaluation in a pull-to-refresh list, with a count
 * hint above it. Loading waits until the page is both visible and has its view created. It starts
 * by triggering the refresh layout, whose listener asks the presenter to query. The presenter then
 * calls back showLoading, dismissLoading, finishRefresh and showList. Tapping a child view of a
 * row opens that order's detail screen by its gid.
 */
package com.calvitia.ecar.module.inevaluation.local;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.InEvaluationLocalAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.orderdetail.localorderdetail.LocalOrderDetailActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class LocalInEvaluationFragment extends BaseFragment<LocalInEvaluationPresenter>
        implements LocalInEvaluationContract.View {
    @BindView(R.id.in_evaluation_order_hint_tv)
    TextView mHintTv;

    @BindView(R.id.in_evaluation_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.in_evaluation_refresh_recycler)
    RecyclerView mOrderRecycler;

    private InEvaluationLocalAdapter mAdapter;

    /**
     * These two flags together gate loading. Inside a ViewPager, setUserVisibleHint can arrive
     * before onViewCreated, while the bound views do not exist yet.
     */
    private boolean mIsPageShow = false;
    private boolean mIsViewCreated = false;

    public static LocalInEvaluationFragment newInstance() {
        Bundle args = new Bundle();

        LocalInEvaluationFragment fragment = new LocalInEvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsPageShow = isVisibleToUser;
        // Called both when the page becomes visible and when it is hidden. When it is hidden,
        // mIsPageShow is false and nothing loads.
        queryDataIfPossible();
    }

    private void queryDataIfPossible() {
        if (mIsPageShow && mIsViewCreated) {
            // autoRefresh starts the refresh animation and fires the OnRefreshListener set in
            // initListener, which starts the presenter query.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_in_evaluation;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void initView() {
        // Before any data arrives, the hint shows a count of 0. The string is HTML-formatted with
        // the count as its argument.
        mHintTv.setText(Html.fromHtml(getString(R.string.in_evaluation_num_hint, 0)));

        mOrderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list so the adapter can be bound now; showList later replaces the
        // data through setNewData.
        mAdapter = new InEvaluationLocalAdapter(new ArrayList<CarOrder>());
        mAdapter.bindToRecyclerView(mOrderRecycler);

    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.queryInEvaluationOrderList();
            }
        });
        // position indexes the adapter's current data, which is the list last passed to showList.
        mOrderRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                LocalOrderDetailActivity.into(getContext(), mAdapter.getData().get(position).getGid());
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the gated load again on each resume, for example on return from an order detail
        // screen, but only while this is the visible page.
        queryDataIfPossible();
    }

    @Override
    public void showList(List<CarOrder> orderList) {
        // With an empty result, the empty view is built on first need and reused afterwards, and
        // the count hint is hidden. With 3 orders, the hint becomes visible with 3 put into the
        // string.
        if (orderList.size() == 0) {
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_in_evaluation_empty, getString(R.string.in_evaluation_order_empty)));
            }
            mHintTv.setVisibility(android.view.View.GONE);
        } else {
            mHintTv.setVisibility(android.view.View.VISIBLE);
            mHintTv.setText(Html.fromHtml(getString(R.string.in_evaluation_num_hint, orderList.size())));
        }
        // The data is replaced in both branches; with an empty list the adapter shows the empty
        // view set above.
        mAdapter.setNewData(orderList);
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
    public void finishRefresh(boolean isRefresh) {
        // Ends the pull-to-refresh animation; false marks the refresh as failed.
        mRefreshLayout.finishRefresh(isRefresh);
    }
}
