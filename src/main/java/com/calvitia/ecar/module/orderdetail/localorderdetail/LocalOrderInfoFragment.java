/*
 * Lists the basic fields of a local order in a non-scrolling RecyclerView. newInstance copies the
 * needed CarOrder fields into the fragment arguments. initData later reads them back into label
 * and value rows. The shot-plan row is added only when a user is logged in and the plan is found
 * in ShotPlanDatabase for that user.
 */
package com.calvitia.ecar.module.orderdetail.localorderdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.OrderDetailAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 本地订单基本信息
 */

public class LocalOrderInfoFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back by initOrderBasicInfo.
     */
    private static final String EXTRA_SYS_NO = "EXTRA_SYS_NO";
    private static final String EXTRA_STOCK_AREA = "EXTRA_STOCK_AREA";
    private static final String EXTRA_TRADE_PRICE = "EXTRA_TRADE_PRICE";
    private static final String EXTRA_PRODUCT_TYPE = "EXTRA_PRODUCT_TYPE";
    private static final String EXTRA_SHOT_PLAN_ID = "EXTRA_SHOT_PLAN_ID";

    @BindView(R.id.basic_info_recycler)
    RecyclerView mBasicInfoRecycler;

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_order_detail_base_info;
    }

    @Override
    protected void initView() {
        mBasicInfoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initOrderBasicInfo();
    }

    @Override
    protected void onRefresh() {

    }

    /**
     * A null order still gets an empty bundle. The rows then show "-" for area and price, null for
     * system number and product, and the plan id falls back to Bundle's default of 0.
     */
    public static LocalOrderInfoFragment newInstance(CarOrder carOrder) {
        Bundle bundle = new Bundle();
        if (carOrder != null) {
            bundle.putString(EXTRA_SYS_NO, carOrder.getTradeId());
            bundle.putString(EXTRA_STOCK_AREA, carOrder.getStockplace());
            bundle.putString(EXTRA_TRADE_PRICE, carOrder.getTradeprice());
            bundle.putString(EXTRA_PRODUCT_TYPE, carOrder.getLoanTypeName());
            bundle.putInt(EXTRA_SHOT_PLAN_ID, carOrder.getPlanid());
        }
        LocalOrderInfoFragment fragment = new LocalOrderInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initOrderBasicInfo() {
        Bundle args = getArguments();
        // Without arguments no adapter is set, so the list stays empty.
        if (args == null)
            return;
        List<OrderDetailAdapter.DataWrapper> dataList = new ArrayList<>();
        String stockArea = args.getString(EXTRA_STOCK_AREA);
        if (TextUtils.isEmpty(stockArea))
            stockArea = "-";
        String tradePrice = args.getString(EXTRA_TRADE_PRICE);
        // Both "0" and an empty price show "-". Any other value gets the unit appended, so "12.5"
        // becomes "12.5万元".
        if (TextUtils.isEmpty(tradePrice) || tradePrice.equalsIgnoreCase("0"))
            tradePrice = "-";
        else
            // 万元
            tradePrice = tradePrice + "万元";
        dataList.add(new OrderDetailAdapter.DataWrapper(getString(R.string.system_order), args.getString(EXTRA_SYS_NO), true));
        dataList.add(new OrderDetailAdapter.DataWrapper(getString(R.string.stock_area), stockArea));
        dataList.add(new OrderDetailAdapter.DataWrapper(getString(R.string.trade_price), tradePrice));
        dataList.add(new OrderDetailAdapter.DataWrapper(getString(R.string.product_type), args.getString(EXTRA_PRODUCT_TYPE)));
        // The plan lookup needs the user id, so logged-out users never see a plan row. A plan id
        // with no match for this user is also left out.
        if (AccountManager.isLogin()) {
            ShotPlan shotPlan = Injector.provideRepository(ShotPlanDatabase.class).getShotPlansById(AccountManager.getUserId(), args.getInt(EXTRA_SHOT_PLAN_ID));
            if (shotPlan != null) {
                dataList.add(new OrderDetailAdapter.DataWrapper(getString(R.string.shot_plan), shotPlan.getName()));
            }
        }
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(dataList);
        mBasicInfoRecycler.setAdapter(orderDetailAdapter);
    }
}
