/*
 * Lists one order's details in three RecyclerViews: detail rows, basic-info rows and sectioned
 * parts info, plus an optional accident-content block. The order arrives as a Serializable
 * argument from newInstance. initView reads it and sets the layout managers, and initData builds
 * each list from mOrderDetail. The builders therefore only see the order once initView has run,
 * and each one returns early when there is none. The basic-info adapter is kept so the host
 * activity can later rewrite one row through modifyItemValue.
 */
package com.calvitia.ecar.module.orderdetail.completeorderdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.OrderDetailAdapter;
import com.calvitia.ecar.adapter.PartsInfoAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CompleteOrderDetailInfoFragment extends BaseFragment {

    /**
     * Argument key. It is absent from the Bundle when newInstance is given null.
     */
    private static final String EXTRA_ORDER_DETAIL = "EXTRA_ORDER_DETAIL";

    @BindView(R.id.detail_recycler)
    RecyclerView mDetailRecycler;

    @BindView(R.id.accident_content_title_tv)
    TextView mAccidentContentTitleTv;

    @BindView(R.id.accident_content_tv)
    TextView mAccidentContentTv;

    @BindView(R.id.accident_divider)
    View mAccidentDivider;

    @BindView(R.id.basic_info_recycler)
    RecyclerView mBasicInfoRecycler;

    @BindView(R.id.ry_partsInfo)
    RecyclerView ry_partsInfo;

    /**
     * Stays null when no order argument was passed. Every builder below checks it.
     */
    private OrderDetail mOrderDetail;

    /**
     * Kept for modifyItemValue. It stays null until initOrderBasicInfo runs with an order.
     */
    private OrderDetailAdapter mBasicInfoAdapter;

    public static CompleteOrderDetailInfoFragment newInstance(OrderDetail orderDetail) {

        Bundle args = new Bundle();
        // A null order is not stored, which leaves an empty Bundle that initView treats as no
        // order.
        if(orderDetail != null)args.putSerializable(EXTRA_ORDER_DETAIL, orderDetail);

        CompleteOrderDetailInfoFragment fragment = new CompleteOrderDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_order_detail_info;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // The containsKey guard keeps mOrderDetail null for an empty Bundle. The early return
        // below then also skips setting the layout managers.
        if( bundle != null && bundle.containsKey(EXTRA_ORDER_DETAIL)){
            mOrderDetail = (OrderDetail)getArguments().getSerializable(EXTRA_ORDER_DETAIL);
        }


        if (mOrderDetail == null) {
            return;
        }

        // 疑似事故车
        if (!mOrderDetail.isShowAccidentContent()) {
            mAccidentContentTitleTv.setVisibility(View.GONE);
            mAccidentContentTv.setVisibility(View.GONE);
            mAccidentDivider.setVisibility(View.GONE);
        } else {
            mAccidentContentTv.setText(mOrderDetail.getAccidentContent());
        }

        // Each list gets its own layout manager instance, because RecyclerView does not allow one
        // instance to be attached to two views.
        mDetailRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        mBasicInfoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        ry_partsInfo.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));



    }

    @Override
    protected void initData() {
        // Builds the detail, basic-info and parts lists in that order. Each builder is independent
        // and returns early without an order.
        initOrderDetail();
        initOrderBasicInfo();
        initOrderPartsInfo();
    }

    private void initOrderPartsInfo(){
        if (mOrderDetail == null) {
            return;
        }
        PartsInfoAdapter adapter =new PartsInfoAdapter(getPartsInfoData(mOrderDetail));
        ry_partsInfo.setAdapter(adapter);
    }
    /**
     * Flattens the four optional sections of sqb_data into one list. Each non-empty section adds a
     * header entity (true plus a title), then one entity per item. A null sqb_data, or all-empty
     * sections, gives an empty list. For example, 2 service items and 1 basic item give header, 2
     * items, header, 1 item: 5 entries.
     */
    private List<RecyclerEntity> getPartsInfoData(OrderDetail mOrderDetail){
        List<RecyclerEntity> data = new ArrayList<>();
        com.calvitia.ecar.entity.OrderDetail.Data sqbData = mOrderDetail.getSqb_data();
        if (sqbData != null){
            //回购服务信息
            if (sqbData.getServices_data()!= null && sqbData.getServices_data().size() > 0){
                data.add(new RecyclerEntity(true,"回购服务信息"));
                for (com.calvitia.ecar.entity.OrderDetail.DataItem item : sqbData.getServices_data() ){
                    data.add(new RecyclerEntity(item));
                }
            }
            // 回购基本条件
            if (sqbData.getBasic_data()!= null && sqbData.getBasic_data().size() > 0){
                data.add(new RecyclerEntity(true,"回购基本条件"));
                for (com.calvitia.ecar.entity.OrderDetail.DataItem item : sqbData.getBasic_data() ){
                    data.add(new RecyclerEntity(item));
                }
            }
            //里程及随车资料扣减
            if (sqbData.getEquipment_depreciation_data()!= null && sqbData.getEquipment_depreciation_data().size() > 0){
                data.add(new RecyclerEntity(true,"里程及随车资料扣减"));
                for (com.calvitia.ecar.entity.OrderDetail.DataItem item : sqbData.getEquipment_depreciation_data() ){
                    data.add(new RecyclerEntity(item));
                    // After the first item of the mileage and equipment section, a key-only row
                    // labelled 随车设备资料减值 is inserted. So items A and B give header, A, the extra
                    // row, B.
                    if (sqbData.getEquipment_depreciation_data().indexOf(item) ==0){
                        com.calvitia.ecar.entity.OrderDetail.DataItem equipment_depreciation_data
                                = new com.calvitia.ecar.entity.OrderDetail.DataItem();
                        equipment_depreciation_data.setKey("随车设备资料减值");
                        data.add(new RecyclerEntity(equipment_depreciation_data));
                    }
                }
            }
            //内外饰修复扣减
            if (sqbData.getOrnament_depreciation_data()!= null && sqbData.getOrnament_depreciation_data().size() > 0){
                data.add(new RecyclerEntity(true,"内外饰修复扣减"));
                for (com.calvitia.ecar.entity.OrderDetail.DataItem item : sqbData.getOrnament_depreciation_data() ){
                    data.add(new RecyclerEntity(item));
                }
            }
        }

        return data;
    }
    private void initOrderDetail() {
        if (mOrderDetail == null) {
            return;
        }

        // Rows in display order: one per rest info, then system order, optional car status, VIN,
        // licence, mileage, commit date, optional evaluation time and available time.
        List<OrderDetailAdapter.DataWrapper> detailData = new ArrayList<>();
        List<OrderDetail.RestInfo> listRest = mOrderDetail.getRestInfoList();
        // Each rest-info row uses rest_info formatted with its term as the label, and ￥ plus the
        // value as the text, so value 12000 shows ￥12000. getRestInfoList must not return null,
        // since size() is called on it.
        for (int i = 0; i < listRest.size(); i++) {
            OrderDetail.RestInfo info = listRest.get(i);
            OrderDetailAdapter.DataWrapper wrapper = new OrderDetailAdapter.DataWrapper(
                    getString(R.string.rest_info, info.getRestTerm()), String.format("￥%s", info.getRestValue()));
            detailData.add(wrapper);
        }
        detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.system_order), mOrderDetail.getSystenOrder(), true));

        // The car-status row appears only when getShowAppAccident equals the boxed integer 1. A
        // null value skips it.
        if (mOrderDetail.getShowAppAccident() != null && mOrderDetail.getShowAppAccident().equals(1)) {
            detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.car_status), mOrderDetail.getCarStatus()));

        }

        detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.vin_code), mOrderDetail.getVin(), true));
        detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.car_license), mOrderDetail.getCarLicense()));
        // Mileage gets a km suffix, so 56000 shows as 56000km.
        detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.car_km), mOrderDetail.getCarKm() + "km"));
        // Only the date part of the upload time is kept. The input must match yyyy-MM-dd HH:mm:ss.
        detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.commit_time), DateUtils.changeStringFormat(mOrderDetail.getUploadTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));

        // Evaluation time appears only when the account flag is a non-null true. It keeps hours
        // and minutes but drops seconds.
        if(AccountManager.getAccount().getIs_ba_finish() != null && AccountManager.getAccount().getIs_ba_finish())
            detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.evaluation_time), DateUtils.changeStringFormat(mOrderDetail
                .getCompleteTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")));

        detailData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.evaluation_available_time), mOrderDetail
                .getEvaluationAvailableTime()));

        OrderDetailAdapter detailAdapter = new OrderDetailAdapter(detailData);
        mDetailRecycler.setAdapter(detailAdapter);

    }

    private void initOrderBasicInfo() {
        if (mOrderDetail == null) {
            return;
        }

        // A null or empty stock area or trade price is shown as "-". Product type and short name
        // are passed unchanged.
        String stockArea = mOrderDetail.getStockArea();
        stockArea = TextUtils.isEmpty(stockArea) ? "-" : stockArea;

        String tradePrice = mOrderDetail.getTradePrice();
        tradePrice = TextUtils.isEmpty(tradePrice) ? "-" : tradePrice;

        List<OrderDetailAdapter.DataWrapper> basicInfoData = new ArrayList<>();
        basicInfoData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.stock_area), stockArea));
        basicInfoData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.trade_price), tradePrice));
        basicInfoData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.product_type), mOrderDetail
                .getProductType()));
        basicInfoData.add(new OrderDetailAdapter.DataWrapper(getString(R.string.shot_plan), mOrderDetail
                .getShortName()));

        // Unlike the detail adapter, this one is kept in a field so modifyItemValue can reach it.
        mBasicInfoAdapter = new OrderDetailAdapter(basicInfoData);
        mBasicInfoRecycler.setAdapter(mBasicInfoAdapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onRefresh() {

    }

    /**
     * Passes a row update to the basic-info adapter, with the row's label as the key. It does
     * nothing before that adapter exists, for example when no order was passed.
     */
    public void modifyItemValue(String key, String newValue) {
        if (mBasicInfoAdapter != null) {
            mBasicInfoAdapter.modifyItemValue(key, newValue);
        }
    }
}
