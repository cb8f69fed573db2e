/*
 * Lists the valuation history entries for the current user id and opens a past result when a row
 * is tapped. On each resume the activity asks its presenter to reload, and the presenter calls
 * back initAdapter with the rows. A tap is passed on by row position, and the presenter resolves
 * it to an entry and starts the result screen. The adapter is built only on the first load, so the
 * empty view and click listener are attached once.
 */
package com.calvitia.ecar.module.valuation.history;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ValueHistoryAdatper;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ValueHistoryBean;

import java.util.List;

public class ValueHistoryActivity extends BaseActivity<ValueHistoryPresenter> implements ValueHistoryContract.View {
    /**
     * Assigned by ValueHistoryActivity_ViewBinding from the layout and null until that binding
     * runs.
     */
    RecyclerView rlyHis;
    TextView tvTips;

    private ValueHistoryAdatper adapter;

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        rlyHis.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData fetches the list again each time the screen returns
        // to the foreground.
        mPresenter.getListInit();
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_value_his;
    }

    @Override
    public void initAdapter(List<ValueHistoryBean> datas) {
        // The tip shows only when there is at least one row; with an empty list the adapter's
        // empty view is shown instead.
        tvTips.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
        if (adapter == null) {
            adapter = new ValueHistoryAdatper(datas);
            adapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "暂无数据"));
            adapter.setOnItemClickListener(onclickListener);
            rlyHis.setAdapter(adapter);
        } else {
            // Later reloads only swap the data, keeping the listener and empty view set above.
            adapter.setNewData(datas);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onclickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the presenter's own list, which is the same instance handed to
            // the adapter.
            mPresenter.onItemTouchListener(position);
        }
    };

    public static void inTo(Activity activity){
        activity.startActivity(new Intent(activity, ValueHistoryActivity.class));
    }
}
