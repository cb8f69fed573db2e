/*
 * Shows the other orders under evaluation in a pull-to-refresh list, with a count hint above it.
 * Loading waits until the page is both visible and has its view created. It starts by triggering
 * the refresh layout, whose listener asks the presenter to query. The presenter then calls back
 * showLoading, dismissLoading, finishRefresh and showList. Rows here have no click handling.
 */
package com.calvitia.ecar.module.inevaluation.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.InEvaluationOtherAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.InEvaluationOrder;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class OtherInEvaluationFragment extends BaseFragment<OtherInEvaluationPresenter>
        implements OtherInEvaluationContract.View {
    @BindView(R.id.in_evaluation_order_hint_tv)
    TextView mHintTv;

    @BindView(R.id.in_evaluation_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.in_evaluation_refresh_recycler)
    RecyclerView mOrderRecycler;

    private InEvaluationOtherAdapter mAdapter;

    /**
     * These two flags together gate loading. Inside a ViewPager, setUserVisibleHint can arrive
     * before onViewCreated, while the bound views do not exist yet.
     */
    private boolean mIsPageShow = false;
    private boolean mIsViewCreated = false;

    public static OtherInEvaluationFragment newInstance() {
        Bundle args = new Bundle();

        OtherInEvaluationFragment fragment = new OtherInEvaluationFragment();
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
        // Called both when the page is shown and when it is hidden; only the shown case can lead
        // to a load.
        queryDataIfPossible();
    }

    private void queryDataIfPossible() {
        if (mIsPageShow && mIsViewCreated) {
            // autoRefresh starts the refresh animation and fires the OnRefreshListener from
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
        // Before any data arrives, the hint shows a count of 0 through the same HTML-formatted
        // string that showList uses.
        mHintTv.setText(Html.fromHtml(getString(R.string.in_evaluation_num_hint, 0)));

        mOrderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list so the adapter can be bound now; showList later replaces the
        // data.
        mAdapter = new InEvaluationOtherAdapter(new ArrayList<InEvaluationOrder>());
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
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again on each resume, but only while this is the visible page with its view
        // created.
        queryDataIfPossible();
    }

    @Override
    public void showList(List<InEvaluationOrder> orderList) {
        // With an empty result, the empty view is made once and reused, and the hint is hidden.
        // With 5 orders, the hint shows with 5 put into the string.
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
        // view.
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
