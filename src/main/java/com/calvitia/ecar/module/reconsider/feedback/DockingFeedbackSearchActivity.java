/*
 * Searches docking feedback orders by keyword, sharing DockingFeedbackListPresenter with the list
 * screen. Pressing search sends the trimmed text to queryData(String), and the presenter feeds
 * setData and the loading dialog. Rows reuse DockingFeedbackListAdapter with a spacer header, and
 * a row's bottom_right_btn opens DockingFeedbackSubmitActivity. The presenter is called only from
 * the search action.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.DockingFeedbackListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.SoftKeyboardUtils;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.view.ClearEdittext;

import java.util.List;

/**
 * 对接反馈搜索
 */
public class DockingFeedbackSearchActivity extends BaseActivity<DockingFeedbackListPresenter> implements DockingFeedbackListContract.View {
    ClearEdittext mSearchEdit;
    RecyclerView mOrderRecycler;
    /**
     * Null until the first search returns; the adapter and its header are built once, and later
     * calls only swap the data.
     */
    private DockingFeedbackListAdapter mAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_price_reconsider_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mOrderRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Package-private so the binding class in the same package can call it to close the screen.
     */
    void onClick() {
        finish();
    }

    @Override
    protected void initListener() {
        mSearchEdit.setListener(new ClearEdittext.EditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //查询数据
                    String queryStr = mSearchEdit.getText().trim();
                    // Input such as "   " trims to empty and sends no query, but the keyboard is
                    // hidden either way.
                    if (!TextUtils.isEmpty(queryStr)) {
                        mPresenter.queryData(queryStr);
                    }
                    SoftKeyboardUtils.hideKeyboard(mSearchEdit);
                }
                return false;
            }
        });
        mOrderRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bottom_right_btn: {
                        //反馈
                        DockingFeedbackSubmitActivity.into(DockingFeedbackSearchActivity.this, mAdapter.getData().get(position));
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    public void setData(List<ReconsiderEntity> list) {
        if (null == mAdapter) {
            mAdapter = new DockingFeedbackListAdapter(list);
            //增加一个10高度的headview
            View headView = new View(this);
            // A blank full-width View whose height comes from DensityUtils.dp2px(this, 10) spaces
            // the rows from the top of the list.
            headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10)));
            mAdapter.setHeaderView(headView);
            // The empty view is set only here; unlike the list screen, there is no fallback empty
            // view or count text.
            mAdapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "当前没有可反馈的订单"));
            mAdapter.bindToRecyclerView(mOrderRecycler);
        } else {
            mAdapter.setNewData(list);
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
        //do nothing
    }

    /**
     * Opens the search screen with no extras.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, DockingFeedbackSearchActivity.class);
        context.startActivity(intent);
    }
}
