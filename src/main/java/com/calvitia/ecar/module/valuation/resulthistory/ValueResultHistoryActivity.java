/*
 * Shows a list of valuation results handed in as a JSON string. inTo starts the screen with that
 * string, initData passes the launching Intent to the presenter, and the presenter parses it and
 * calls back initAdapter with the list. The adapter is built once with an empty-state view, and
 * later calls only replace its data.
 */
package com.calvitia.ecar.module.valuation.resulthistory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ValueResultAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ValueResultListInfo;
import com.calvitia.ecar.view.TitleBar;

import java.util.List;

public class ValueResultHistoryActivity extends BaseActivity<ValueResultHistoryPresenter> implements ValueResultHistoryContract.View {


    RecyclerView recyHistory;
    TitleBar titleBar;
    private ValueResultAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_valueresult_his;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        recyHistory.setLayoutManager(new LinearLayoutManager(activity));

    }

    @Override
    protected void initData() {

        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected void initListener() {

    }


    /**
     * The string is stored under "jsonData", the key ValueResultHistoryPresenter.handleIntent
     * reads back, so both sides must use the same key.
     */
    public static void inTo(Activity activity, String jsonData) {
        Intent intent = new Intent(activity, ValueResultHistoryActivity.class);
        intent.putExtra("jsonData", jsonData);
        activity.startActivity(intent);
    }

    @Override
    public void initAdapter(List<ValueResultListInfo> listInfo) {
        // The first call creates the adapter, gives it the empty view shown for an empty list and
        // attaches it. Later calls keep that adapter and swap in the new list with setNewData.
        if (adapter == null) {
            adapter = new ValueResultAdapter(listInfo);
            adapter.setEmptyView(getEmptyView(R.mipmap.history_emty,"暂无数据"));
            recyHistory.setAdapter(adapter);
        } else {
            adapter.setNewData(listInfo);
        }
    }
}
