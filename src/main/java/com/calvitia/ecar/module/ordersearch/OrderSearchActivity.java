/*
 * Lets the user search orders by keyword and open the matching order's detail or report screen.
 * The order type passed to into goes to the presenter in initData. That type then decides which
 * repository searches, which adapter shows the results, and what a tap on a row does. A search
 * submitted from the keyboard goes to the presenter, which calls back showOrderList or
 * showSpeedOrderList. The first result creates the adapter and binds it to the list; later results
 * only replace its data. Speed rows that lack full data are loaded first and then routed through
 * intoAi.
 */
package com.calvitia.ecar.module.ordersearch;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AIEvalListAdapter;
import com.calvitia.ecar.adapter.CompleteOrderAdapter;
import com.calvitia.ecar.adapter.PreCompleteOrderAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.pdf.PDFActivity;
import com.calvitia.ecar.module.speedevaluate.detail.AISpeedOrderDetailActivity;
import com.calvitia.ecar.module.speedevaluate.refuse.AIRefuseDetailActivity;
import com.calvitia.ecar.module.speedevaluate.reject.SpeedRejectDetailActivity;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.SoftKeyboardUtils;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.view.ClearEdittext;

import java.util.List;

public class OrderSearchActivity extends BaseActivity<OrderSearchPresenter> implements OrderSearchContract.View {

    /**
     * Intent extra key under which into stores the order type and initData reads it back.
     */
    private static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";
    @BindView(R.id.search_edit)
    ClearEdittext mSearchEdit;
    @BindView(R.id.order_recycler)
    RecyclerView mOrderRecycler;

    /**
     * Raw adapter created by the first result callback, and its class follows the order type:
     * complete, pre-complete or AI eval list. The click handler relies on that class before
     * casting row data. It stays null until a result arrives for a type that picks an adapter.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initView() {
        mOrderRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // A missing extra yields -1, which matches no type, so searches go to the order repository
        // with -1 and showOrderList creates no adapter, leaving the list empty.
        mPresenter.setOrderType(getIntent().getIntExtra(EXTRA_ORDER_TYPE, -1));
    }

    @Override
    protected void initListener() {
        mSearchEdit.setListener(new ClearEdittext.EditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query, and blank input skips the
                // request but still hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(keyWord)) {
                        mPresenter.searchOrder(keyWord);
                    }
                    SoftKeyboardUtils.hideKeyboard(mSearchEdit);
                }
                return false;
            }
        });

        // One child-click listener serves every adapter; it branches on the order type first and
        // checks the adapter class before casting the row.
        mOrderRecycler.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPresenter.getOrderType() == 1 || mPresenter.getOrderType() == 2) {
                    if (adapter instanceof CompleteOrderAdapter) {
                        OrderDetail detail = (OrderDetail) adapter.getData().get(position);
                        switch (view.getId()) {
                            case R.id.bottom_right_btn: {
                                // With no report URL the button behaves like a row tap. With a
                                // report it opens the PDF, so a type 2 row with a non-blank report
                                // opens PDFActivity with that report and the system order, while a
                                // type 2 row with a blank report does nothing.
                                if (StringUtils.isBlank(detail.getAppraisalReport())) {
                                    // Type 2 (other orders) has no detail, as in the completed list.
                                    if (mPresenter.getOrderType() == 1)
                                        CompleteOrderDetailActivity.into(activity, detail);
                                } else {
                                    PDFActivity.into(activity, detail.getAppraisalReport(), detail.getSystenOrder());
                                }

                                break;
                            }
                            case R.id.item_layout: {
                                if (mPresenter.getOrderType() == 1)
                                    CompleteOrderDetailActivity.into(activity, detail);
                                break;
                            }

                        }
                    }
                } else if (mPresenter.getOrderType() == 3) {

                    if (adapter instanceof PreCompleteOrderAdapter) {
                        // Type 3 ignores which child view was tapped and always opens the
                        // pre-complete detail for that row.
                        PreCompleteOrderDetailActivity.into(activity, ((PreCompleteOrderAdapter) adapter).getData().get(position));
                    }

                } else if (mPresenter.getOrderType() == 4) {
                    if (adapter instanceof AIEvalListAdapter) {
                        SpeedOrderDetail detail = ((AIEvalListAdapter) adapter).getData().get(position);
                        switch (view.getId()) {
                            case R.id.tv_checkReport: {
                                if (!StringUtils.isBlank(detail.getAppraisalReport())) {
                                    // Speed orders pass their own id as the second PDF argument,
                                    // where complete orders pass the system order.
                                    PDFActivity.into(activity, detail.getAppraisalReport(), detail.getId());
                                }
                                break;
                            }

                            case R.id.tv_aieval_edit:
                                // When is_detail is 1 the row itself is routed. For any other
                                // value the presenter loads the record by id and calls intoAi with
                                // the loaded copy.
                                if (detail.getIs_detail() == 1) {
                                    intoAi(detail);
                                } else {
                                    mPresenter.loadSpeedDetail(detail);
                                }
                                break;

                            // Tapping the row body behaves exactly like the edit button.
                            case R.id.item_layout:
                                if (detail.getIs_detail() == 1) {
                                    intoAi(detail);
                                } else {
                                    mPresenter.loadSpeedDetail(detail);
                                }
                                break;


                        }
                    }
                }
            }
        });
    }

    @Override
    public void intoAi(SpeedOrderDetail speedOrder) {
        // Routes by istate: 2 or 4 opens the speed order detail, -2 the refuse screen and -1 the
        // reject screen, while any other state, such as 0, opens nothing.
        if (speedOrder.getIstate() == 2 || speedOrder.getIstate() == 4) {
            AISpeedOrderDetailActivity.into(activity, speedOrder);
        } else if (speedOrder.getIstate() == -2) {
            AIRefuseDetailActivity.into(activity, speedOrder);
        } else if (speedOrder.getIstate() == -1) {
            SpeedRejectDetailActivity.into(activity, speedOrder);
        }

    }

    @Override
    protected void initPresenter() {
        // Gives the presenter the view it calls back through showOrderList, showSpeedOrderList and
        // intoAi.
        mPresenter.setView(this);
    }

    @OnClick({
            R.id.cancel_text
    })
    void onClick() {
        finish();
    }

    @Override
    public void showOrderList(List<OrderDetail> orderDetailList) {

        // The adapter is built once, on the first result, because its class depends on the order
        // type, and later searches reuse it through setNewData. Type 2 uses the complete-order
        // adapter with images hidden. Type 4 never reaches this method because the presenter sends
        // it to showSpeedOrderList, and any other type leaves mAdapter null.
        if (mAdapter == null) {
            final int orderType = mPresenter.getOrderType();
            if (orderType == 1) {
                mAdapter = new CompleteOrderAdapter(orderDetailList);
            } else if (orderType == 3) {
                mAdapter = new PreCompleteOrderAdapter(orderDetailList);
            } else if (orderType == 2) {
                mAdapter = new CompleteOrderAdapter(orderDetailList);
                ((CompleteOrderAdapter) mAdapter).setShouldHideImage(true);
            }

            if (mAdapter != null) {
                // A blank 10 dp header spaces the first row from the top of the list, and dp2px
                // converts the 10 dp into pixels for the screen density.
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10)));
                mAdapter.setHeaderView(view);
                // The empty view with the search-empty icon and message appears whenever a result
                // list has no rows, and binding attaches the adapter to the RecyclerView.
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_search_empty, getString(R.string.search_order_empty)));
                mAdapter.bindToRecyclerView(mOrderRecycler);
            }
        } else {
            mAdapter.setNewData(orderDetailList);
        }


    }

    @Override
    public void showSpeedOrderList(List<SpeedOrderDetail> speedOrders) {
        // Same one-time setup as showOrderList, but always with the AI eval adapter, since only
        // type 4 results arrive here.
        if (mAdapter == null) {
            mAdapter = new AIEvalListAdapter(speedOrders);
            if (mAdapter != null) {
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10)));
                mAdapter.setHeaderView(view);
                mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_search_empty, getString(R.string.search_order_empty)));
                mAdapter.bindToRecyclerView(mOrderRecycler);
            }
        } else {
            mAdapter.setNewData(speedOrders);
        }

    }

    /**
     * Starts the search screen for one order type: 1 and 2 list complete-order rows, 3
     * pre-complete rows and 4 speed rows.
     */
    public static void into(Context context, int orderType) {
        Intent intent = new Intent(context, OrderSearchActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        context.startActivity(intent);
    }
}
