/*
 * Shows the order's fields as two lists of label-value rows plus an optional accident note.
 * newInstance packs the order into the arguments, initView reads it back and sets layout managers,
 * and initData builds the detail rows, the basic info rows and the note section from it. Only
 * initView sets mOrderDetail, so initData shows anything only if it runs after initView, and every
 * step quietly returns when no order is present. The basic info adapter is kept so modifyItemValue
 * can change a row later.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.SpeedOrderDetailAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AISpeedOrderDetailInfoFragment extends BaseFragment {
    private static final String EXTRA_ORDER_DETAIL = "EXTRA_ORDER_DETAIL";

    private SpeedOrderDetail mOrderDetail;
    private SpeedOrderDetailAdapter mBasicInfoAdapter;

    RecyclerView mDetailRecycler;
    RecyclerView mBasicInfoRecycler;
    View view_content;
    TextView tv_content;
    TextView tv_contentDetail;


    public static AISpeedOrderDetailInfoFragment newInstance(SpeedOrderDetail orderDetail) {
        Bundle args = new Bundle();
        // A null order leaves the arguments empty, which initView detects through the missing key.
        if (orderDetail != null) {
            args.putSerializable(EXTRA_ORDER_DETAIL, orderDetail);
        }
        AISpeedOrderDetailInfoFragment fragment = new AISpeedOrderDetailInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_speedorder_detail_info;
    }

    @Override
    protected void initView() {
        if (getArguments() != null && getArguments().containsKey(EXTRA_ORDER_DETAIL)) {
            mOrderDetail = (SpeedOrderDetail) getArguments().getSerializable(EXTRA_ORDER_DETAIL);
        }

        // With no order, the recyclers get no layout manager, and the init methods return before
        // giving them adapters.
        if (mOrderDetail == null)
            return;

        mDetailRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        mBasicInfoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        initOrderDetail();
        initOrderBasicInfo();
        initAccdientCotent();
    }

    /**
     * 出险说明
     */
    private void initAccdientCotent() {
        if (mOrderDetail == null)
            return;

        // When the note is not to be shown, its title, divider view and text are all hidden, not
        // just the text.
        if (mOrderDetail.isShowAccdientContent()) {
            tv_contentDetail.setText(mOrderDetail.getAccdient_content());
        } else {
            tv_contentDetail.setVisibility(View.GONE);
            view_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
        }
    }

    private void initOrderDetail() {
        if (mOrderDetail == null)
            return;

        List<SpeedOrderDetailAdapter.DataWrapper> data = new ArrayList<>();
        // Only the VIN row passes the extra true flag to DataWrapper.
        data.add(new SpeedOrderDetailAdapter.DataWrapper(getString(R.string.vin_code), mOrderDetail.getCar_Vin(), true));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("出厂日期", mOrderDetail.getCar_FactoryDate()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("上牌日期", mOrderDetail.getCar_RegDate()));
        // Units are appended as text, so a mileage of 52000 shows as "52000km".
        data.add(new SpeedOrderDetailAdapter.DataWrapper(getString(R.string.car_km), mOrderDetail.getCar_Km() + "km"));
        data.add(new SpeedOrderDetailAdapter.DataWrapper(getString(R.string.car_status), mOrderDetail.getAccidenttype()));
        // Submit time is parsed with seconds and redisplayed as the date part only.
        data.add(new SpeedOrderDetailAdapter.DataWrapper(getString(R.string.commit_time), DateUtils.changeStringFormat(String.valueOf(mOrderDetail.getApply_time()), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        // The evaluation time row exists only for accounts with the AI finish flag, and it keeps
        // hours and minutes.
        if (AccountManager.getAccount().getIs_ai_finish()) {
            data.add(new SpeedOrderDetailAdapter.DataWrapper(getString(R.string.evaluation_time), DateUtils.changeStringFormat(String.valueOf(mOrderDetail.getReport_time()), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")));
        }
        data.add(new SpeedOrderDetailAdapter.DataWrapper(getString(R.string.evaluation_available_time), mOrderDetail.getOverdate()));
        // This adapter is local, so modifyItemValue cannot reach the detail rows.
        SpeedOrderDetailAdapter speedOrderDetailAdapter = new SpeedOrderDetailAdapter(data);
        mDetailRecycler.setAdapter(speedOrderDetailAdapter);
    }

    private void initOrderBasicInfo() {
        if (mOrderDetail == null)
            return;

        List<SpeedOrderDetailAdapter.DataWrapper> data = new ArrayList<>();
        data.add(new SpeedOrderDetailAdapter.DataWrapper("系统单号", String.valueOf(mOrderDetail.getId()), true));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("所有人", mOrderDetail.getCar_Owner()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("车牌", mOrderDetail.getCar_Licence()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("厂牌型号", mOrderDetail.getCar_FactoryType()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("上牌地区", mOrderDetail.getCar_Licences_area()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("发动机号", mOrderDetail.getCar_EngineNo()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("车身颜色", mOrderDetail.getCar_Color()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("过户次数", mOrderDetail.getCar_TransferNumber()));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("产品类型", mOrderDetail.getLoantype()));
        // A blank shooting plan omits the row entirely rather than showing it empty.
        if (!StringUtils.isBlank(mOrderDetail.getShotplan())) {
            data.add(new SpeedOrderDetailAdapter.DataWrapper("拍摄方案", mOrderDetail.getShotplan()));
        }
        // A null power still yields a row reading just "kw", while a value of 110 gives "110kw";
        // displacement follows the same rule with "ml".
        data.add(new SpeedOrderDetailAdapter.DataWrapper("功率", mOrderDetail.getCar_Kw() != null ? mOrderDetail.getCar_Kw() + "kw" : "kw"));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("排量", mOrderDetail.getCar_Ml() != null ? mOrderDetail.getCar_Ml() + "ml" : "ml"));
        data.add(new SpeedOrderDetailAdapter.DataWrapper("核定载客数量", mOrderDetail.getCar_Seats() + "人"));
        // Kept in a field for modifyItemValue; until this runs it stays null.
        mBasicInfoAdapter = new SpeedOrderDetailAdapter(data);
        mBasicInfoRecycler.setAdapter(mBasicInfoAdapter);
    }

    public void modifyItemValue(String key, String value) {
        // Calls made before the basic info list exists, or for a fragment without an order, are
        // ignored.
        if (mBasicInfoAdapter != null)
            mBasicInfoAdapter.modifyItemValue(key, value);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onRefresh() {

    }
}
