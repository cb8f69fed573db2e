/*
 * Shows a pull-to-refresh list of speed-evaluation orders with a side drawer of filter grids, as
 * the view half of a presenter pair. User actions go to mPresenter, and the presenter answers
 * through the IView methods at the bottom: list data, load-more state, draft count and visibility
 * switches. Three radio tabs choose the order type, and each tab change rebuilds the drawer grids,
 * whose chosen values are forwarded as order schedule, completion time and sort. initData builds
 * the grids before the presenter starts, and onResume refreshes the draft count and the list each
 * time the screen returns.
 */
package com.calvitia.ecar.module.speedevaluate.main;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AIEvalListAdapter;
import com.calvitia.ecar.adapter.TypeItemAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.TypeItem;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.ordersearch.OrderSearchActivity;
import com.calvitia.ecar.module.pdf.PDFActivity;
import com.calvitia.ecar.module.speedevaluate.detail.AISpeedOrderDetailActivity;
import com.calvitia.ecar.module.speedevaluate.draft.DraftActivity;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.speedevaluate.reconsider.SpeedOrderRdActivity;
import com.calvitia.ecar.module.speedevaluate.refuse.AIRefuseDetailActivity;
import com.calvitia.ecar.module.speedevaluate.reject.SpeedRejectDetailActivity;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.utils.floatingwindow.FloatingWindowHelper;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AIEvaluationActivity extends BaseActivity<AIEvaluationPresenter> implements AIEvaluationContract.IView {

    /**
     * Views are package-private, not private, so the binding class in this package can assign
     * them; its constructor fills every one of them and unbind sets them back to null.
     */
    TitleBar mTitleBar;

    TextView mHintTv;

    RecyclerView mEvaluationRecycler;

    SmartRefreshLayout mRefreshLayout;

    TextView mEvaluationTimeTitleTv;

    TextView mSortTitleTv;

    ConstraintLayout mNavigationLayout;

    DrawerLayout mRootLayout;

    TextView mNewAiTv;

    TextView mDraftAiTv;

    TextView mDraftSumTv;
    RadioGroup rg_orderType;
    ImageView imageView_Kefu;
    RadioButton rb_qita;

    RecyclerView ry_ordertype;
    RecyclerView ry_uploadcomplete;
    RecyclerView ry_sorttime;
    RadioButton rb_jingzhun;
    RadioButton rb_yuping;

    Group gp_newOrder;


    /**
     * Created by the first setAdataData call; loadMoreFail, loadMoreEnd and loadComplete
     * dereference it, so the presenter must deliver data once before calling them.
     */
    private AIEvalListAdapter mAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_ai_evaluation;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // The first right icon opens the filter drawer and the second opens search; both listeners
        // are attached in initListener, and setScreenBtnVisible shows or hides both icons
        // together.
        mTitleBar
                .setRightIcon(R.mipmap.icon_filter)
                .setRightIcon2(R.mipmap.icon_search);
        setupDrawer();
        // 设置草稿提示
        mDraftSumTv.setText(Html.fromHtml(getString(R.string.ai_evaluation_draft_hint, 0)));

        mEvaluationRecycler.setLayoutManager(new LinearLayoutManager(this));
        ry_ordertype.setLayoutManager(new GridLayoutManager(this, 2));
        ry_uploadcomplete.setLayoutManager(new GridLayoutManager(this, 2));
        ry_sorttime.setLayoutManager(new GridLayoutManager(this, 2));

        checkOtherbtn();
    }

    private void checkOtherbtn() {
        //只有管理员可以看到其他
        rb_qita.setVisibility(AccountManager.getAccount().is_admin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds all three drawer grids for a tab; pageType only changes the status list, while the
     * upload-time and sort lists are the same for every tab.
     */
    private void addTypeItem(int pageType) {
        setOrderType(getOrderTypes(pageType));
        setUploadtime(getUploadtimes());
        setSortTime(getSortList());
    }

    private TypeItemAdapter sortAdapter;

    /**
     * Creates the adapter only on the first call and preselects value 2, the value of the first
     * getSortList entry; later calls only swap the data and do not reapply the default selection.
     */
    private void setSortTime(ArrayList<TypeItem> sortList) {
        if (sortAdapter == null) {
            sortAdapter = new TypeItemAdapter(sortList);
            sortAdapter.bindToRecyclerView(ry_sorttime);
            sortAdapter.selectIndex(2);
        } else {
            sortAdapter.setNewData(sortList);
        }

    }

    private ArrayList<TypeItem> getSortList() {
        ArrayList<TypeItem> sortList = new ArrayList<>();
        sortList.add(new TypeItem("上传时间倒序", 2));
        sortList.add(new TypeItem("上传时间正序", 1));
        return sortList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refreshEditor();//刷新草稿数量
        autoRefresh();
    }

    private TypeItemAdapter uploadTimeAdapter;

    /**
     * Same pattern as setSortTime; selectIndex(4) matches the value of the first getUploadtimes
     * entry rather than a position, since the list only has positions 0 to 3.
     */
    private void setUploadtime(ArrayList<TypeItem> uploadtimes) {
        if (uploadTimeAdapter == null) {
            uploadTimeAdapter = new TypeItemAdapter(uploadtimes);
            uploadTimeAdapter.bindToRecyclerView(ry_uploadcomplete);
            uploadTimeAdapter.selectIndex(4);
        } else {
            uploadTimeAdapter.setNewData(uploadtimes);
        }
    }

    private ArrayList<TypeItem> getUploadtimes() {
        ArrayList<TypeItem> uploadTimes = new ArrayList<>();
        uploadTimes.add(new TypeItem("历史所有", 4));
        uploadTimes.add(new TypeItem("最近30天", 1));
        uploadTimes.add(new TypeItem("今日", 2));
        uploadTimes.add(new TypeItem("最近7天", 3));
        return uploadTimes;
    }

    private TypeItemAdapter orderStatusTypeAdapter;

    /**
     * The first call picks the default status through selectOrderStateView(0), the value of the
     * first entry; after this, orderStatusTypeAdapter is non-null for any later
     * selectOrderStateView call from the presenter.
     */
    private void setOrderType(ArrayList<TypeItem> datas) {
        if (orderStatusTypeAdapter == null) {
            orderStatusTypeAdapter = new TypeItemAdapter(datas);
            orderStatusTypeAdapter.bindToRecyclerView(ry_ordertype);
            selectOrderStateView(0);
        } else {
            orderStatusTypeAdapter.setNewData(datas);
        }
    }

    /**
     * Status list for the third tab, with values 0, -99 and -100, sent through the same
     * setOrderSchedule call as the regular statuses.
     */
    private ArrayList<TypeItem> getOtherType() {
        ArrayList<TypeItem> typeList = new ArrayList<>();
        typeList.add(new TypeItem("默认", 0));
        typeList.add(new TypeItem("预评", -99));
        typeList.add(new TypeItem("精评", -100));
        return typeList;
    }

    /**
     * Trace: pageType 2 yields values 0, 1, 2, -1, -2; pageType 1 yields the same values with a
     * different label at value 1; any other pageType yields only 0, 2, -1, -2. The value 1 alone
     * does not tell the two in-progress states apart; the tab's order type sent to the presenter
     * does.
     */
    private ArrayList<TypeItem> getOrderTypes(int pageType) {
        ArrayList<TypeItem> typeList = new ArrayList<>();
        typeList.add(new TypeItem("默认", 0));
        if (pageType == 1) {
            typeList.add(new TypeItem("预评中", 1));
        } else if (pageType == 2) {
            typeList.add(new TypeItem("精评中", 1));
        }
        typeList.add(new TypeItem("已完成", 2));
        typeList.add(new TypeItem("驳回", -1));
        typeList.add(new TypeItem("拒评", -2));
        return typeList;

    }

    /**
     * addTypeItem must run before mPresenter.initData so that orderStatusTypeAdapter exists if the
     * presenter calls selectOrderStateView right away; the grids start with the pageType 1 lists.
     */
    @Override
    protected void initData() {
        addTypeItem(1);
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mTitleBar.setRightIconListener(view -> mRootLayout.openDrawer(mNavigationLayout))
                .setRightIcon2Listener(view -> OrderSearchActivity.into(AIEvaluationActivity.this, 4));
        mRefreshLayout.setOnRefreshListener(v -> mPresenter.refreshData(false));

        mEvaluationRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SpeedOrderDetail order = (SpeedOrderDetail) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_checkReport: {
                        //查看报告
                        if (!StringUtils.isBlank(order.getAppraisalReport())) {
                            PDFActivity.into(activity, order.getAppraisalReport(), order.getId());
                        }
                        break;
                    }
                    case R.id.tv_aieval_edit: {
                        //编辑
                        if (order.getIs_detail() == 1) {//编辑
                            // When is_detail equals 1 the reconsider editor opens directly with
                            // this order; any other value, including 0, goes to
                            // mPresenter.loadDetail instead.
                            SpeedOrderRdActivity.startReconsider(activity, order);
                        } else {
                            mPresenter.loadDetail(order);
                        }
                        break;

                    }
                    case R.id.rl_linearout: {
                        // A row tap follows the same is_detail split as the edit button, but its
                        // direct path goes to intoDetail, which picks a screen by istate.
                        if (order.getIs_detail() == 1) {//跳进详情
                            intoDetail(order);
                        } else {
                            mPresenter.loadDetail(order);
                        }
                        break;
                    }

                }

            }
        });

        //订单状态
        ry_ordertype.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's value, not its position, is used both to highlight it and as
                // the schedule sent to the presenter; tapping the last default-list item sends -2.
                selectOrderStateView(((TypeItem) adapter.getData().get(position)).value);
                mPresenter.setOrderSchedule(((TypeItem) adapter.getData().get(position)).value);

            }
        });

        ry_uploadcomplete.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // As with status, selection and the presenter call both use the item value;
                // tapping the third upload-time entry sends 2.
                uploadTimeAdapter.selectIndex(((TypeItem) adapter.getData().get(position)).value);
                mPresenter.setCompleteTime(((TypeItem) adapter.getData().get(position)).value);
            }
        });

        ry_sorttime.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                sortAdapter.selectIndex(((TypeItem) adapter.getData().get(position)).value);
                mPresenter.setSort(((TypeItem) adapter.getData().get(position)).value);
            }
        });

        rg_orderType.setOnCheckedChangeListener((group, checkedId) -> {
            // mAdapter is still null until data arrives. Otherwise the empty-view text is rebuilt
            // from the newly checked button, because RadioGroup calls this listener after the
            // check has changed and checkSelectStr reads isChecked.
            if (mAdapter != null) {
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, checkSelectStr()));
            }

            switch (checkedId) {
                case R.id.rb_yuping: {//预评（即未精评）
                    addTypeItem(1);
                    mPresenter.setOrderType(1);
                    break;
                }
                case R.id.rb_jingzhun: {//精评
                    addTypeItem(2);
                    mPresenter.setOrderType(2);
                    break;
                }
                case R.id.rb_qita: {//其他
                    // The third tab only replaces the status grid; the upload-time and sort grids
                    // keep the lists the previous tab built.
                    setOrderType(getOtherType());
                    mPresenter.setOrderType(3);
                    break;
                }
            }

        });
    }

    /**
     * Click target for the three views wired in the binding class, package-private so that class
     * can call it; any other id does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_ai_tv:
                SpeedInfoActivity.into(this,"");
                break;
            case R.id.draft_ai_tv:
                DraftActivity.into(activity);
                break;
            case R.id.imageView_Kefu:
                FloatingWindowHelper.sendBroadcast(this);
                break;
        }
    }

    private void setupDrawer() {
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mNavigationLayout.getLayoutParams();
        // The drawer width is 70% of the screen width, truncated to an int: a 1080-pixel-wide
        // screen gives 756.
        params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.7d);
        mNavigationLayout.setLayoutParams(params);
    }

    private void setupDrawerItemWidth(TextView item, int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) item.getLayoutParams();
        params.width = width;
        item.setLayoutParams(params);
    }

    public static void into(Context context) {
        Intent intent = new Intent(context, AIEvaluationActivity.class);
        context.startActivity(intent);
    }

    public static void into(Context context, int tag) {
        Intent intent = new Intent(context, AIEvaluationActivity.class);
        intent.putExtra("type", tag);
        context.startActivity(intent);
    }

    @Override
    public void setAdataData(List<SpeedOrderDetail> newList) {
        // The first call builds the adapter, gives it an empty view and binds it to the list;
        // later calls replace the data. The load-more listener is set on every call, after the
        // adapter is known to exist.
        if (mAdapter == null) {
            mAdapter = new AIEvalListAdapter(newList);
            mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, checkSelectStr()));
            mAdapter.bindToRecyclerView(mEvaluationRecycler);
        } else {
            mAdapter.setNewData(newList);
        }
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadMoreData(), mEvaluationRecycler);
    }

    /**
     * Buttons are tested in the order rb_qita, rb_jingzhun, rb_yuping; if none is checked the
     * empty view gets an empty string.
     */
    private String checkSelectStr() {
        if (rb_qita.isChecked()) {//其他
            return getString(R.string.ai_evaluation_empty_other);
        } else if (rb_jingzhun.isChecked()) {//精评
            return getString(R.string.ai_evaluation_empty_jingzhun);
        } else if (rb_yuping.isChecked()) {//预评(未精评)
            return getString(R.string.ai_evaluation_empty_yuping);
        }

        return "";
    }

    @Override
    public void finishRefresh(boolean success) {
        mRefreshLayout.finishRefresh(success);
    }

    @Override
    public void setDraftEditCount(int count) {
        mDraftSumTv.setText(Html.fromHtml(getString(R.string.ai_evaluation_draft_hint, count)));
    }

    @Override
    public void intoDetail(SpeedOrderDetail order) {
        // States 2 and 4 share one detail screen, and -2 and -1 each have their own screen; any
        // other state, such as 1, opens nothing.
        if (order.getIstate() == 2 || order.getIstate() == 4) {
            AISpeedOrderDetailActivity.into(activity, order);//进入已完成订单
        } else {
            if (order.getIstate() == -2) {
                AIRefuseDetailActivity.into(activity, order);//拒评
            } else if (order.getIstate() == -1) {
                SpeedRejectDetailActivity.into(activity, order);//驳回详情
            }
        }
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void loadComplete() {
        mAdapter.loadMoreComplete();
    }

    @Override
    public void selectOrderStateView(int orderScheduleValue) {
        // Selects by item value, matching the status click handler; it dereferences
        // orderStatusTypeAdapter, so setOrderType must have run first.
        orderStatusTypeAdapter.selectIndex(orderScheduleValue);
    }

    @Override
    public void autoRefresh() {
        // Starts a refresh that goes through the refresh listener set in initListener, so
        // mPresenter.refreshData runs as if the user had pulled down.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void setNewOrderBtnVisible(int visible) {
        gp_newOrder.setVisibility(visible);
    }

    @Override
    public void setTabVisible(int visible) {
        rg_orderType.setVisibility(visible);
    }

    @Override
    public void setScreenBtnVisible(int visible) {
        mTitleBar.setRightIconVisibility(visible).setRightIcon2Visibility(visible);
    }

    @Override
    public void setTitle(String title) {
        mTitleBar.setTitlebar(title);
    }
}
