/*
 * Lets the user search accident entries by keyword. The search key on ClearEdittext sends the
 * trimmed text to AccidentPresenter.refresh, and the presenter answers through setData, which
 * fills AccidentAdapter. Tapping a row's textView_Submit child opens AccidentDetailActivity for
 * that entry. The cancel view, wired by AccidentSearchActivity_ViewBinding, calls onClick to close
 * the screen.
 */
package com.calvitia.ecar.module.reconsider.accident.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AccidentAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.module.reconsider.accident.AccidentContract;
import com.calvitia.ecar.module.reconsider.accident.AccidentPresenter;
import com.calvitia.ecar.module.reconsider.accident.detail.AccidentDetailActivity;
import com.calvitia.ecar.utils.app.SoftKeyboardUtils;
import com.calvitia.ecar.view.ClearEdittext;

import java.util.ArrayList;
import java.util.List;

public class AccidentSearchActivity extends BaseActivity<AccidentPresenter> implements AccidentContract.View {

    RecyclerView order_recycler;
    ClearEdittext search_edit;
    /**
     * Created on the first setData call and reused after that, so it stays null until the
     * presenter first returns data.
     */
    AccidentAdapter accidentAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_accident_search;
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
        order_recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Bound to the cancel view; closes the screen without returning a result.
     */
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void initListener() {
        search_edit.setListener(new ClearEdittext.EditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query; every other editor action falls through
                // to return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //查询数据
                    String queryStr = search_edit.getText().trim();
                    // Blank input is never sent: for example, "  " trims to empty and refresh is
                    // skipped, but the keyboard is still hidden below.
                    if (!TextUtils.isEmpty(queryStr)) {
                        mPresenter.refresh(queryStr);
                    }
                    SoftKeyboardUtils.hideKeyboard(search_edit);
                }
                return false;
            }
        });

        order_recycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row's entity from the adapter data by position; the null check stops a
                // null entry before the cast to ReconsiderEntity.
                Object object = adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.textView_Submit: {
                        if (object != null) {
                            AccidentDetailActivity.into(activity, (ReconsiderEntity) object);
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void finishRefresh(boolean b) {

    }

    @Override
    public void setData(List<ReconsiderEntity> data) {
        // A null result is shown as an empty list, so the adapter's empty view appears.
        if (data == null) {
            data = new ArrayList<>();
        }
        // The first call builds the adapter and its empty view and binds it to order_recycler;
        // later calls only swap the data.
        if (accidentAdapter == null) {
            accidentAdapter = new AccidentAdapter(data);
            accidentAdapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "暂无数据"));
            accidentAdapter.bindToRecyclerView(order_recycler);
        } else {
            accidentAdapter.setNewData(data);
        }

    }


    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void into(Activity activity) {
        activity.startActivity(new Intent(activity, AccidentSearchActivity.class));
    }
}
