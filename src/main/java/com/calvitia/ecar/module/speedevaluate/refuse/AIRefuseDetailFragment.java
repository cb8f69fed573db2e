/*
 * Lists an order's basic facts as title/value rows in a RecyclerView. newInstance() stores the
 * order in the fragment arguments. initView() hides three sections this screen does not show,
 * restores the order and sets the layout manager, and initData() then builds the rows and attaches
 * the adapter. initData depends on initView having restored the order first, and both stop quietly
 * when no order was supplied. modifyItemValue() forwards later changes to the adapter once it
 * exists.
 */
package com.calvitia.ecar.module.speedevaluate.refuse;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.SpeedOrderDetailAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class AIRefuseDetailFragment extends BaseFragment {

    private final static String EXTRA_ORDER_DETAIL = "EXTRA_ORDER_DETAIL";

    @BindView(R.id.basic_info_recycler)
    RecyclerView mBasicInfoRecycler;

    private SpeedOrderDetailAdapter mBasicInfoAdapter;

    private SpeedOrderDetail mOrderDetail;
    @BindView(R.id.detail_recycler)
    View detail_recycler;

    @BindView(R.id.tv_content)
    View tv_content;


    @BindView(R.id.tv_contentDetail)
    View tv_contentDetail;

    public AIRefuseDetailFragment() {
    }

    public static AIRefuseDetailFragment newInstance(SpeedOrderDetail orderDetail) {
        Bundle args = new Bundle();
        // A null order leaves the key absent, and initView tests for the key with containsKey
        // before reading it.
        if (orderDetail != null) {
            args.putSerializable(EXTRA_ORDER_DETAIL, orderDetail);
        }
        AIRefuseDetailFragment fragment = new AIRefuseDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_speedorder_detail_info;
    }

    @Override
    protected void initView() {
        // Hidden before the null check, so these three views stay gone whether or not an order
        // arrived.
        tv_content.setVisibility(View.GONE);
        detail_recycler.setVisibility(View.GONE);
        tv_contentDetail.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(EXTRA_ORDER_DETAIL)) {
            mOrderDetail = (SpeedOrderDetail) getArguments().getSerializable(EXTRA_ORDER_DETAIL);
        }
        // Without an order the layout manager is never set, and initOrderBasicInfo makes the same
        // check, so no adapter is attached either.
        if (mOrderDetail == null) {
            return;
        }

        mBasicInfoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {

        initOrderBasicInfo();

    }

    private void initOrderBasicInfo() {
        if (mOrderDetail == null) {
            return;
        }
        List<SpeedOrderDetailAdapter.DataWrapper> basicInfoList = new ArrayList<>();
        // Rows appear in insertion order. The first four are always added, and the fifth only when
        // getShotplan() is non-blank.
        basicInfoList.add(new SpeedOrderDetailAdapter.DataWrapper("系统单号", String.valueOf(mOrderDetail.getId())));
        basicInfoList.add(new SpeedOrderDetailAdapter.DataWrapper("车架号", String.valueOf(mOrderDetail.getCar_Vin())));
        basicInfoList.add(new SpeedOrderDetailAdapter.DataWrapper("成交价", getTradePrice()));
        basicInfoList.add(new SpeedOrderDetailAdapter.DataWrapper("产品类型", mOrderDetail.getLoantype()));
        if (!StringUtils.isBlank(mOrderDetail.getShotplan())) {
            basicInfoList.add(new SpeedOrderDetailAdapter.DataWrapper("拍摄方案", mOrderDetail.getShotplan()));
        }
        mBasicInfoAdapter = new SpeedOrderDetailAdapter(basicInfoList);
        mBasicInfoRecycler.setAdapter(mBasicInfoAdapter);
    }

    /**
     * Converts the trade price to units of ten thousand using integer division, so "156000"
     * becomes 156000 / 10000 = 15, shown as "15万元", with the remainder dropped. A blank value
     * shows "-", and text that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String getTradePrice() {
        if (StringUtils.isBlank(mOrderDetail.getTradeprice())) {
            return "-";
        }
        return Integer.parseInt(mOrderDetail.getTradeprice()) / 10000 + "万元";
    }

    @Override
    protected void initListener() {

    }

    /**
     * Ignored until initData has built the adapter; after that, the title and value are handed to
     * the adapter.
     */
    public void modifyItemValue(String title, String value) {
        if (mBasicInfoAdapter != null) {
            mBasicInfoAdapter.modifyItemValue(title, value);
        }

    }

    @Override
    protected void onRefresh() {

    }
}
