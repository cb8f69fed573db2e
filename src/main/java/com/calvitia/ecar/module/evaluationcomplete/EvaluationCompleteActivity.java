/*
 * Shows the list of completed evaluation orders with pull-to-refresh, a right-hand drawer of
 * filters (order type, completion-time window, sort order) and a search entry. The activity is the
 * view for EvaluationCompletePresenter. Drawer taps update which items are highlighted and pass
 * integer codes to the presenter. The presenter runs the query and calls back showLoading,
 * finishRefresh, showData and updateOrderType. Loading is driven through the SmartRefreshLayout:
 * onResume triggers autoRefresh, each refresh restarts a 20-second interval timer that triggers
 * the next autoRefresh, and onPause disposes that timer. While the loading dialog is up,
 * mIsLoadingShow makes the activity ignore drawer taps.
 */
package com.calvitia.ecar.module.evaluationcomplete;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CompleteOrderAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.ordersearch.OrderSearchActivity;
import com.calvitia.ecar.module.pdf.PDFActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EvaluationCompleteActivity extends BaseActivity<EvaluationCompletePresenter>
        implements EvaluationCompleteContract.View {

    private CompleteOrderAdapter mAdapter;
    /**
     * Holds the periodic refresh subscription. startTimer replaces it and closeTimer disposes it,
     * and onRefresh always calls closeTimer before startTimer, so at most one interval survives a
     * refresh.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * True from showLoading until dismissLoading; onClick returns early while it is set, so
     * filters cannot change during a query.
     */
    private boolean mIsLoadingShow = false;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.evaluation_recycler)
    RecyclerView mEvaluationRecycler;

    @BindView(R.id.hint_tv)
    TextView mHintTv;

    @BindView(R.id.root_layout)
    DrawerLayout mRootLayout;

    @BindView(R.id.navigation_layout)
    ConstraintLayout mNavigationLayout;

    @BindView(R.id.order_type_local_tv)
    TextView mOrderTypeLocalTv;

    @BindView(R.id.order_type_other_tv)
    TextView mOrderTypeOtherTv;

    @BindView(R.id.evaluation_time_recent_30_day_tv)
    TextView mEvaluationTimeRecent30DayTv;

    @BindView(R.id.evaluation_time_today_tv)
    TextView mEvaluationTimeTodayTv;

    @BindView(R.id.evaluation_time_recent_7_day_tv)
    TextView mEvaluationTimeRecent7DayTv;

    @BindView(R.id.evaluation_time_all_tv)
    TextView mEvaluationTimeAllTv;

    @BindView(R.id.sort_by_complete_time_tv)
    TextView mSortByCompleteTimeTv;

    @BindView(R.id.sort_by_upload_time_tv)
    TextView mSortByUploadTimeTv;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_evaluation_complete;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The first right icon opens the filter drawer and the second opens search; both listeners
        // are attached in initListener.
        mTitleBar.setRightIcon(R.mipmap.icon_filter).setRightIcon2(R.mipmap.icon_search);
        setupDrawer();

        // The count starts at 0 until the first showData; the string resource is HTML-formatted,
        // so it goes through Html.fromHtml.
        mHintTv.setText(Html.fromHtml(getString(R.string.evaluation_num_hint, 0)));
        mEvaluationRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; showData later swaps in each result through
        // setNewData.
        mAdapter = new CompleteOrderAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(mEvaluationRecycler);
    }

    private void setupDrawer() {
        // The drawer panel is 70% of the screen width and each filter item is 25%, with the cast
        // truncating; for example a 1080px screen gives 756px and 270px.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) mNavigationLayout.getLayoutParams();
        layoutParams.width = (int)(ScreenUtils.getScreenWidth(this) * 0.7);
        mNavigationLayout.setLayoutParams(layoutParams);

        int targetWidth = (int)(ScreenUtils.getScreenWidth(this) * 0.25);
        setupDrawerItemWidth(mOrderTypeLocalTv, targetWidth);
        setupDrawerItemWidth(mOrderTypeOtherTv, targetWidth);
        setupDrawerItemWidth(mEvaluationTimeRecent30DayTv, targetWidth);
        setupDrawerItemWidth(mEvaluationTimeTodayTv, targetWidth);
        setupDrawerItemWidth(mEvaluationTimeRecent7DayTv, targetWidth);
        setupDrawerItemWidth(mEvaluationTimeAllTv, targetWidth);
        setupDrawerItemWidth(mSortByCompleteTimeTv, targetWidth);
        setupDrawerItemWidth(mSortByUploadTimeTv, targetWidth);

        // The initial highlights match the presenter's defaults of 1 for order type, completion
        // time and sort: local, recent 30 days and sort by complete time.
        mOrderTypeLocalTv.setSelected(true);
        mEvaluationTimeRecent30DayTv.setSelected(true);
        mSortByCompleteTimeTv.setSelected(true);
    }

    private void setupDrawerItemWidth(TextView textView, int width) {
        // The cast requires every drawer item's parent to be a ConstraintLayout; any other parent
        // would throw ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = width;
        textView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListener() {
        mTitleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootLayout.openDrawer(mNavigationLayout);
            }
        }).setRightIcon2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSearchActivity.into(EvaluationCompleteActivity.this, 1);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Stopping the timer before the query and starting it after makes the 20-second
                // countdown begin anew from each refresh, whether a pull, autoRefresh or timer
                // tick started it.
                closeTimer();
                mPresenter.queryData(true);
                startTimer();
            }
        });

        mEvaluationRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the clicked position, so it
                // matches what is displayed.
                OrderDetail item = (OrderDetail) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.bottom_right_btn:
                        // With a blank appraisal report, the bottom-right button acts like a row
                        // tap and opens the detail only if the presenter allows it; with a report
                        // it opens PDFActivity with the report and the system order.
                        if (StringUtils.isBlank(item.getAppraisalReport())) {
                            // This is true only when the last successfully loaded list was order
                            // type 1, so rows of the other type never open the detail screen.
                            if (mPresenter.canSeeItemInfo()) {
                                CompleteOrderDetailActivity.into(EvaluationCompleteActivity.this,
                                        mAdapter.getItem(position));
                            }
                        } else {
                            PDFActivity.into(activity, item.getAppraisalReport(), item.getSystenOrder());
                        }
                        break;
                    case R.id.item_layout:
                        if (mPresenter.canSeeItemInfo())
                            CompleteOrderDetailActivity.into(EvaluationCompleteActivity.this,
                                    mAdapter.getItem(position));
                        break;
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires onRefresh, so every return to the screen reloads with needToUpdate
        // true and restarts the timer.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (mRootLayout != null && mRootLayout.isDrawerOpen(mNavigationLayout)) {
            mRootLayout.closeDrawer(mNavigationLayout);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing the timer stops background refreshes while the screen is hidden; onResume
        // starts them again through autoRefresh.
        closeTimer();
    }

    @OnClick({R.id.order_type_local_tv, R.id.order_type_other_tv,
            R.id.evaluation_time_recent_30_day_tv, R.id.evaluation_time_today_tv,
            R.id.evaluation_time_recent_7_day_tv, R.id.evaluation_time_all_tv,
            R.id.sort_by_complete_time_tv, R.id.sort_by_upload_time_tv})
    void onClick(View view) {
        // Taps are dropped rather than queued while loading, so the highlight never moves ahead of
        // the running query.
        if (mIsLoadingShow) {
            return;
        }
        switch (view.getId()) {
            case R.id.order_type_local_tv:
                onOrderTypeLocalClick();
                break;
            case R.id.order_type_other_tv:
                onOrderTypeOtherClick();
                break;
            case R.id.evaluation_time_recent_30_day_tv:
                onEvaluationTimeRecent30DayClick();
                break;
            case R.id.evaluation_time_today_tv:
                onEvaluationTimeTodayClick();
                break;
            case R.id.evaluation_time_recent_7_day_tv:
                onEvaluationTimeRecent7DayClick();
                break;
            case R.id.evaluation_time_all_tv:
                onEvaluationTimeAllClick();
                break;
            case R.id.sort_by_complete_time_tv:
                onSortByCompleteTimeClick();
                break;
            case R.id.sort_by_upload_time_tv:
                onSortByUploadClick();
                break;
        }

    }

    private void startTimer() {
        mCompositeDisposable = new CompositeDisposable();
        // The interval emits first after 20 seconds and then every 20 seconds; ticks are observed
        // on the main thread because autoRefresh touches the view.
        mCompositeDisposable.add(Observable.interval(20, 20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mRefreshLayout.autoRefresh();
                    }
                }));
    }

    private void closeTimer() {
        // The field is null until the first refresh has run startTimer.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    void onOrderTypeLocalClick() {
        mOrderTypeLocalTv.setSelected(true);
        mOrderTypeOtherTv.setSelected(false);
        // Lists of the other order type hide the adapter's image, while local lists show it.
        mAdapter.setShouldHideImage(false);
        // The presenter ignores an unchanged type; a change refreshes through startRefreshing,
        // which calls autoRefresh.
        mPresenter.setOrderType(1);
    }

    void onOrderTypeOtherClick() {
        mOrderTypeOtherTv.setSelected(true);
        mOrderTypeLocalTv.setSelected(false);
        mAdapter.setShouldHideImage(true);
        mPresenter.setOrderType(2);
    }

    void onEvaluationTimeRecent30DayClick() {
        // The highlight position and the presenter code differ by one. For example, today is
        // position 1 but code 2, and all is position 3 but code 4.
        syncEvaluationTimeStatus(0);
        mPresenter.setCompleteTime(1);
    }

    void onEvaluationTimeTodayClick() {
        syncEvaluationTimeStatus(1);
        mPresenter.setCompleteTime(2);
    }

    void onEvaluationTimeRecent7DayClick() {
        syncEvaluationTimeStatus(2);
        mPresenter.setCompleteTime(3);
    }

    void onEvaluationTimeAllClick() {
        syncEvaluationTimeStatus(3);
        mPresenter.setCompleteTime(4);
    }

    private void syncEvaluationTimeStatus(int selPos) {
        // All four items are cleared and then one is selected, so positions 0 to 3 leave exactly
        // one highlighted; any other value leaves none.
        mEvaluationTimeRecent30DayTv.setSelected(false);
        mEvaluationTimeTodayTv.setSelected(false);
        mEvaluationTimeRecent7DayTv.setSelected(false);
        mEvaluationTimeAllTv.setSelected(false);
        switch(selPos) {
            case 0:
            mEvaluationTimeRecent30DayTv.setSelected(true);
                break;
            case 1:
                mEvaluationTimeTodayTv.setSelected(true);
                break;
            case 2:
                mEvaluationTimeRecent7DayTv.setSelected(true);
                break;
            case 3:
                mEvaluationTimeAllTv.setSelected(true);
                break;
        }
    }

    void onSortByCompleteTimeClick() {
        mSortByCompleteTimeTv.setSelected(true);
        mSortByUploadTimeTv.setSelected(false);
        // setSort queries again only when the value changes, so tapping the selected sort does
        // nothing.
        mPresenter.setSort(1);
    }

    void onSortByUploadClick() {
        mSortByCompleteTimeTv.setSelected(false);
        mSortByUploadTimeTv.setSelected(true);
        mPresenter.setSort(2);
    }

    public static void into(Context context) {
        Intent intent = new Intent(context, EvaluationCompleteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // The flag is set before the dialog is shown, so onClick starts blocking taps at once.
        mIsLoadingShow = true;
        LoadingDialogUtils.show(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtils.dismiss(this);
        mIsLoadingShow = false;
    }

    @Override
    public void showData(List<OrderDetail> data) {
        // The hint shows the list size and is hidden when the list is empty. The empty view is
        // created only the first time and then reused by the adapter.
        mHintTv.setText(Html.fromHtml(getString(R.string.evaluation_num_hint, data.size())));
        if (data.size() == 0) {
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, getString(R.string.complete_order_empty)));
            }
            mHintTv.setVisibility(View.GONE);
        } else {
            mHintTv.setVisibility(View.VISIBLE);
        }
        mAdapter.setNewData(data);
    }

    @Override
    public void updateOrderType(int orderType) {
        // Values other than 1 and 2 leave both highlights unchanged. The presenter calls this
        // after a failed load to move the highlight to the other type.
        if (orderType == 1) {
            mOrderTypeOtherTv.setSelected(false);
            mOrderTypeLocalTv.setSelected(true);
        } else if (orderType == 2) {
            mOrderTypeOtherTv.setSelected(true);
            mOrderTypeLocalTv.setSelected(false);
        }
    }

    @Override
    public void startRefreshing() {
        // Going through autoRefresh rather than querying directly makes onRefresh run the query
        // and reset the timer.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void finishRefresh(boolean success) {
        // Ends the pull-to-refresh animation and passes on whether the load succeeded.
        mRefreshLayout.finishRefresh(success);
    }
}
