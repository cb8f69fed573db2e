/*
 * Shows a pull-to-refresh list of completed pre-evaluation orders and lets the user filter them by
 * completion time range and change their sort order from a side drawer. Each resume calls
 * autoRefresh, whose listener asks the presenter for data with needToUpdate true. The presenter's
 * callback then calls showLoading, then dismissLoading, finishRefresh and showData in turn. Drawer
 * taps send integer codes to the presenter, which queries again only when a value actually
 * changes. Item clicks either open the detail screen or go through the presenter's
 * checkOrderState, which calls back one of the navigation methods here.
 */
package com.calvitia.ecar.module.preevaluation;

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
import com.calvitia.ecar.adapter.PreCompleteOrderAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.ordersearch.OrderSearchActivity;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.preevaluation.download.PreEvaluationDownloadActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class PreEvaluationActivity extends BaseActivity<PreEvaluationPresenter> implements PreEvaluationContract.View {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.evaluation_time_recent_30_day_tv)
    TextView mEvaluationTimeRecent30DayTv;
    @BindView(R.id.evaluation_time_today_tv)
    TextView mEvaluationTimeTodayTv;
    @BindView(R.id.evaluation_time_recent_7_day_tv)
    TextView mEvaluationTimeRecent7DayTv;
    @BindView(R.id.evaluation_time_all_tv)
    TextView mEvaluationTimeAllTv;
    @BindView(R.id.hint_tv)
    TextView mHintTv;
    @BindView(R.id.evaluation_recycler)
    RecyclerView mEvaluationRecycler;
    @BindView(R.id.root_layout)
    DrawerLayout mRootLayout;
    @BindView(R.id.navigation_layout)
    ConstraintLayout mNavigationLayout;
    @BindView(R.id.sort_by_complete_time_tv)
    TextView mSortByCompleteTimeTv;
    @BindView(R.id.sort_by_upload_time_tv)
    TextView mSortByUploadTimeTv;

    /**
     * Holds the list shown on screen; click positions are used as indexes into its getData() list,
     * so the list must be the one last passed to setNewData.
     */
    private PreCompleteOrderAdapter mAdapter;
    /**
     * True from showLoading until dismissLoading; onClick ignores drawer taps while it is set, so
     * a filter change cannot start a second query during a running one.
     */
    private boolean mIsLoadingShow = false;
    /**
     * Makes sure the presenter's notice dialog is requested at most once per activity instance, on
     * the first non-empty result.
     */
    private boolean mHasShowHint = false;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_pre_evaluation;
    }

    @Override
    protected void initView() {
        mTitleBar.setRightIcon(R.mipmap.icon_filter)
                .setRightIcon2(R.mipmap.icon_search);
        setupDrawer();
        // Shows the count hint with 0 until the first query result replaces it in showData; the
        // string resource is parsed as HTML.
        mHintTv.setText(Html.fromHtml(getString(R.string.pre_evaluation_complete_hint, 0)));
        mEvaluationRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; showData later swaps in each query result rather
        // than adding to this list.
        mAdapter = new PreCompleteOrderAdapter(new ArrayList<OrderDetail>());
        mAdapter.bindToRecyclerView(mEvaluationRecycler);
    }

    /**
     * Sizes the drawer to 70% and each option to 25% of the screen width, so a 1080 px wide screen
     * gives a 756 px drawer and 270 px options. The initial selection (30 days, completion time)
     * matches the presenter's default codes of 1 and 1.
     */
    private void setupDrawer() {
        // The cast requires the navigation layout to be a direct child of the DrawerLayout.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mNavigationLayout.getLayoutParams();
        params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.7);
        mNavigationLayout.setLayoutParams(params);
        int width = (int) (ScreenUtils.getScreenWidth(this) * 0.25);
        setupDrawerItemWidth(mEvaluationTimeRecent30DayTv, width);
        setupDrawerItemWidth(mEvaluationTimeTodayTv, width);
        setupDrawerItemWidth(mEvaluationTimeRecent7DayTv, width);
        setupDrawerItemWidth(mEvaluationTimeAllTv, width);
        setupDrawerItemWidth(mSortByCompleteTimeTv, width);
        setupDrawerItemWidth(mSortByUploadTimeTv, width);
        mEvaluationTimeRecent30DayTv.setSelected(true);
        mSortByCompleteTimeTv.setSelected(true);
    }

    /**
     * The cast requires each option view to sit directly inside a ConstraintLayout, or a
     * ClassCastException is thrown.
     */
    private void setupDrawerItemWidth(TextView it, int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) it.getLayoutParams();
        params.width = width;
        it.setLayoutParams(params);
    }

    /**
     * Single-button dialog whose only action is to dismiss itself; it is used both for the
     * presenter's notice and for the order-change warning.
     */
    @Override
    public void showHintDialog(String msg) {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View btn) {
                        ecarDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void intoDownLoadPager(String tradeId, int type) {
        PreEvaluationDownloadActivity.into(this, tradeId, type);
    }

    @Override
    public void intoPictureList(String gid){
        PicListActivity.into(this,gid,1);
    }

    @Override
    public void intoUpload(String gid) {
        UploadTaskActivity.into(this, gid);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The first right icon opens the filter drawer, and the second opens the search screen
        // with the fixed argument 3.
        mTitleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootLayout.openDrawer(mNavigationLayout);
            }
        })
                .setRightIcon2Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderSearchActivity.into(PreEvaluationActivity.this, 3);
                    }
                });

        // Both pull-to-refresh and autoRefresh in onResume arrive here and query with needToUpdate
        // true, while filter changes in the presenter pass false.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.queryData(true);
            }
        });

        // The bottom-right button is blocked by a hint dialog when the order reports a pre-order
        // change. Otherwise the presenter looks up the local order and picks the download, picture
        // list or upload screen.
        mEvaluationRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_layout:
                        PreCompleteOrderDetailActivity.into(PreEvaluationActivity.this, mAdapter.getData().get(position));
                        break;
                    case R.id.bottom_right_btn:
                        if(mAdapter.getData().get(position).hasPreOrderChange()){
                            showHintDialog(getString(R.string.pre_evaluation_has_change_hint));
                        }else {
                            mPresenter.checkOrderState(mAdapter.getData().get(position));
                        }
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
        // Runs on every resume, including returns from the screens opened here, so the list is
        // queried again each time the user comes back.
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.evaluation_time_all_tv, R.id.evaluation_time_recent_30_day_tv, R.id.evaluation_time_recent_7_day_tv, R.id.evaluation_time_today_tv, R.id.sort_by_complete_time_tv, R.id.sort_by_upload_time_tv})
    void onClick(View view) {
        // Drawer taps are dropped while the loading dialog is up, so the selection highlights
        // cannot get out of step with the query in flight.
        if (mIsLoadingShow) return;
        switch (view.getId()) {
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

    /**
     * The highlight index and the presenter code differ. The 30-day option is index 0 and code 1,
     * today is 1 and 2, 7 days is 2 and 3, and all is 3 and 4.
     */
    void onEvaluationTimeRecent30DayClick() {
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

    /**
     * Clears all four time options and then highlights one; a selPos outside 0 to 3 leaves none
     * highlighted.
     */
    private void syncEvaluationTimeStatus(int selPos) {
        mEvaluationTimeRecent30DayTv.setSelected(false);
        mEvaluationTimeTodayTv.setSelected(false);
        mEvaluationTimeRecent7DayTv.setSelected(false);
        mEvaluationTimeAllTv.setSelected(false);
        switch (selPos) {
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

    /**
     * Sort codes are 1 for completion time and 2 for upload time; tapping the already chosen
     * option makes no query, because the presenter ignores an unchanged value.
     */
    void onSortByCompleteTimeClick() {
        mSortByCompleteTimeTv.setSelected(true);
        mSortByUploadTimeTv.setSelected(false);
        mPresenter.setSort(1);
    }

    void onSortByUploadClick() {
        mSortByCompleteTimeTv.setSelected(false);
        mSortByUploadTimeTv.setSelected(true);
        mPresenter.setSort(2);
    }

    @Override
    public void showLoading() {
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
        // The notice dialog is requested only once a non-empty list arrives, so an empty first
        // result delays it until some later query returns orders.
        if (!mHasShowHint && data.size() > 0) {
            mPresenter.showPreDialog();
            mHasShowHint = true;
        }
        // On an empty result, the empty view is created only on first need and reused afterwards,
        // and the count hint is hidden. Otherwise the hint shows the size, for example 5 orders
        // formats the string with 5.
        if (data.size() == 0) {
            if (mAdapter.getEmptyView() == null) {
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, getString(R.string.pre_complete_order_empty)));
            }
            mHintTv.setVisibility(View.GONE);
        } else {
            mHintTv.setVisibility(View.VISIBLE);
            mHintTv.setText(Html.fromHtml(getString(R.string.pre_evaluation_complete_hint, data.size())));
        }
        // Replaces the whole adapter list, so earlier click positions refer to the new data from
        // here on.
        mAdapter.setNewData(data);
    }

    @Override
    public void finishRefresh(boolean success) {
        // Ends the refresh animation, passing true after a successful query and false after an
        // error.
        mRefreshLayout.finishRefresh(success);
    }

    /**
     * Starts this screen with no extras; all query state comes from the presenter's defaults.
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, PreEvaluationActivity.class));
    }
}
