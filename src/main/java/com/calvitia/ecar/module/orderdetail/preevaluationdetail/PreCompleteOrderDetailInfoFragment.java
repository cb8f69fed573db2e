/*
 * Shows the text details of one order in two non-scrolling lists, plus an optional accident note.
 * newInstance stores the order in the arguments; initView reads it back and sets visibility and
 * layout managers; initData builds the row lists and adapters. Each of these steps returns early
 * when no order was passed, so the fragment then stays empty.
 */
package com.calvitia.ecar.module.orderdetail.preevaluationdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.OrderDetailAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PreCompleteOrderDetailInfoFragment extends BaseFragment {

    @BindView(R.id.detail_recycler)
    RecyclerView mDetailRecycler;

    @BindView(R.id.basic_info_recycler)
    RecyclerView mBasicInfoRecycler;

    @BindView(R.id.accident_content_title_tv)
    TextView mAccidentContentTitleTv;
    @BindView(R.id.accident_content_tv)
    TextView mAccidentContentTv;
    @BindView(R.id.accident_divider)
    View mAccidentDivider;

    /**
     * Argument key written by newInstance and read by initView.
     */
    private static final String EXTRA_ORDER_DETAIL = "EXTRA_ORDER_DETAIL";

    private OrderDetail mOrderDetail;

    public static PreCompleteOrderDetailInfoFragment newInstance(OrderDetail orderDetail) {
        Bundle arguments = new Bundle();
        // A null order leaves the key absent, which initView treats as nothing to show.
        if (orderDetail != null) {
            arguments.putSerializable(EXTRA_ORDER_DETAIL, orderDetail);
        }
        PreCompleteOrderDetailInfoFragment fragment = new PreCompleteOrderDetailInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_pre_order_detail_info;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if(arguments != null && arguments.containsKey(EXTRA_ORDER_DETAIL)) {
            mOrderDetail = (OrderDetail) getArguments().getSerializable(EXTRA_ORDER_DETAIL);
        }

        if(mOrderDetail == null)
            return;

        // Title, text and divider are hidden together so no empty accident section or stray
        // divider remains; GONE also frees their space.
        if(!mOrderDetail.isShowAccidentContent()) {
            mAccidentContentTitleTv.setVisibility(View.GONE);
            mAccidentContentTv.setVisibility(View.GONE);
            mAccidentDivider.setVisibility(View.GONE);
        }else {
            mAccidentContentTv.setText(mOrderDetail.getAccidentContent());
        }

        // Each list needs a layout manager before its adapter's rows can be laid out.
        mDetailRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        mBasicInfoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        initOrderDetail();
        initOrderBasicInfo();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Builds the order rows in display order: system order; car status, only when
     * getShowAppAccident equals 1, with null counting as not shown; VIN; mileage with a "km"
     * suffix; upload time cut to the date; evaluation time to the minute, only when the account's
     * getIs_ba_finish flag is set; and the raw pre-evaluation end time.
     */
    private void initOrderDetail() {
        if(mOrderDetail == null) return;
        List<OrderDetailAdapter.DataWrapper> data = new ArrayList<>();
        data.add(new  OrderDetailAdapter.DataWrapper(getString(R.string.system_order), mOrderDetail.getSystenOrder(), true));
        mOrderDetail.getShowEvaluationPrice();
        if (mOrderDetail.getShowAppAccident() != null && mOrderDetail.getShowAppAccident().equals(1)) {
            data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.car_status), mOrderDetail.getCarStatus()));
        }
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.vin_code), mOrderDetail.getVin(), true));
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.car_km), mOrderDetail.getCarKm() + "km"));
        // Reformats a value in the pattern yyyy-MM-dd HH:mm:ss to just yyyy-MM-dd, dropping the
        // time part.
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.commit_time), DateUtils.changeStringFormat(mOrderDetail.getUploadTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        if(AccountManager.getAccount().getIs_ba_finish()) {
            data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.evaluation_time), DateUtils.changeStringFormat(mOrderDetail.getCompleteTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")));
        }
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.change_pre_order_limit_time), mOrderDetail.getPreEvaluationEndTime()));
        OrderDetailAdapter adapter = new OrderDetailAdapter(data);
        mDetailRecycler.setAdapter(adapter);
    }
    /**
     * An empty or null stock area or trade price shows "-", since TextUtils.isEmpty covers both
     * cases; product type and shot plan pass through unchanged.
     */
    private void initOrderBasicInfo() {
        if(mOrderDetail == null) return;
        String stockArea = mOrderDetail.getStockArea();
        if (TextUtils.isEmpty(stockArea)) {
            stockArea = "-";
        }
        String tradePrice = mOrderDetail.getTradePrice();
        if (TextUtils.isEmpty(tradePrice)) {
            tradePrice = "-";
        }
        List<OrderDetailAdapter.DataWrapper> data = new ArrayList<>();
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.stock_area), stockArea));
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.trade_price), tradePrice));
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.product_type), mOrderDetail.getProductType()));
        data.add(new OrderDetailAdapter.DataWrapper(getString(R.string.shot_plan), mOrderDetail.getShortName()));
        OrderDetailAdapter adapter = new OrderDetailAdapter(data);
        mBasicInfoRecycler.setAdapter(adapter);
    }
}
