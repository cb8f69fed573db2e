/*
 * Searches price-reconsideration orders by order number, using the same presenter and adapter as
 * the list screen. A search IME action with non-blank text calls queryData(text). The presenter
 * then calls setData, which creates the adapter on the first result and replaces its data after
 * that. Tapping an item's bottom-right button opens PriceReconsiderSubmitActivity for that order,
 * and the cancel text closes the screen.
 */
package com.calvitia.ecar.module.reconsider.price;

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
import com.calvitia.ecar.adapter.PriceReconsiderListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.SoftKeyboardUtils;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.view.ClearEdittext;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 价格复议订单搜索
 */
public class PriceReconsiderSearchActivity extends BaseActivity<PriceReconsiderListPresenter> implements PriceReconsiderListContract.View {

    @BindView(R.id.search_edit)
    ClearEdittext mSearchEdit;
    @BindView(R.id.order_recycler)
    RecyclerView mOrderRecycler;

    private PriceReconsiderListAdapter mAdapter;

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

    @Override
    protected void initListener() {
        mSearchEdit.setListener(new ClearEdittext.EditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query. Blank or whitespace-only text is ignored,
                // but the keyboard is hidden either way. Returning false leaves the action
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = mSearchEdit.getText().trim();
                    if (!TextUtils.isEmpty(text)) {
                        mPresenter.queryData(text);
                    }
                    SoftKeyboardUtils.hideKeyboard(mSearchEdit);
                }
                return false;
            }
        });

        // The adapter does not exist yet at this point, so the child click is hooked on the
        // RecyclerView as a touch listener instead of on the adapter.
        mOrderRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bottom_right_btn:
                        PriceReconsiderSubmitActivity.into(PriceReconsiderSearchActivity.this, mAdapter.getData().get(position));
                        break;
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @OnClick(R.id.cancel_text)
    void onClick() {
        finish();
    }

    public static void into(Context activity) {
        activity.startActivity(new Intent(activity, PriceReconsiderSearchActivity.class));
    }


    @Override
    public void setData(List<ReconsiderEntity> data) {
        // Before the first result the list shows nothing, not even the empty view, because the
        // adapter is created only here. The header is a blank 10 dp spacer above the first row.
        if (mAdapter == null) {
            mAdapter = new PriceReconsiderListAdapter(data);
            View header = new View(this);
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10)));
            mAdapter.setHeaderView(header);
            mAdapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "当前没有可复议的订单"));
            mAdapter.bindToRecyclerView(mOrderRecycler);
        } else {
            mAdapter.setNewData(data);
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

    }

}
