/*
 * Shows a paged, pull-to-refresh list of ArtificialEntity orders and opens an order's detail
 * screen when a child view in its row is clicked. Every resume calls autoRefresh, whose refresh
 * listener asks the presenter for page one. The presenter then drives the screen back through
 * showData, finishRefresh and the load-more callbacks. The adapter is built on the first showData
 * and later only given new data, so loadMoreFail, loadMoreEnd and loadComplete need that first
 * call to have happened.
 */
package com.calvitia.ecar.module.artificial.list;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ArtificialListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ArtificialEntity;
import com.calvitia.ecar.module.artificial.detail.ArtificialDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ArtificialListActivity extends BaseActivity<ArtificialListPresenter> implements ArtificialListContract.View {

    RecyclerView ry_artificial;

    SmartRefreshLayout sr_refresh;

    private ArtificialListAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_artificiallist;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        ry_artificial.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // A pull always restarts from page one: the false flag tells the presenter this is not a
        // load-more call, so it resets its page counter and list.
        sr_refresh.setOnRefreshListener(refreshLayout -> {
            mPresenter.refreshData(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list from page one whenever the user returns to
        // this screen, for example from the detail screen.
        sr_refresh.autoRefresh();
    }

    @Override
    protected void initListener() {
        ry_artificial.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the presenter's
                // accumulated list of every page loaded so far.
                ArtificialEntity entity = (ArtificialEntity)adapter.getData().get(position);
                ArtificialDetailActivity.into(ArtificialListActivity.this.activity,entity.getId());
            }
        });
    }

    @Override
    public void showData(List<ArtificialEntity> data) {
        if (adapter==null){
            adapter = new ArtificialListAdapter(data);
            // The empty view covers the case where the list holds nothing, such as a refresh that
            // returned no items.
            adapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, "当前没有线下检测单"));
            adapter.bindToRecyclerView(ry_artificial);
        }else {
            adapter.setNewData(data);
        }
        // The listener is set again on every call; reaching the end of the list calls
        // loadMoreData, which fetches the next page.
        adapter.setOnLoadMoreListener(()->{
            mPresenter.loadMoreData();
        },ry_artificial);
    }

    @Override
    public void finishRefresh(boolean b) {
        sr_refresh.finishRefresh(b);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadComplete() {
        adapter.loadMoreComplete();
    }

    /**
     * Starts this screen with no extras, since the list loads itself on resume.
     */
    public static void into(Activity activity){
        activity.startActivity(new Intent(activity,ArtificialListActivity.class));
    }
}
