/*
 * Lists the orders the repository returns as refused, one per row, and opens the detail screen for
 * an order when its submit control is tapped. The presenter reads the orders and passes them back
 * through setData. setData builds the adapter on the first delivery and only swaps its data
 * afterward. The row listener reads the tapped CarOrder from that adapter's data.
 */
package com.calvitia.ecar.module.reconsider.special;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.SpecialAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.reconsider.special.detail.SpecialDetailActivity;

import java.util.List;

public class SpecialActivity extends BaseActivity<SpecialPresenter> implements SpecialContract.View {

    @BindView(R.id.recyclerView_special)
    RecyclerView recyclerView_special;

    @BindView(R.id.textView_spaecial)
    TextView textView_spaecial;

    private SpecialAdapter specialAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Rows stack vertically, since a RecyclerView lays out no rows without a layout manager.
        recyclerView_special.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        recyclerView_special.addOnItemTouchListener(new OnItemChildClickListener(){
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is only ever filled with the CarOrder list
                // passed to setData.
                CarOrder carOrder = (CarOrder) adapter.getData().get(position);
                if(view.getId() == R.id.textView_Submit&&carOrder!=null){
                    SpecialDetailActivity.into(activity,carOrder.getGid());
                }
            }
        });
    }

    @Override
    public void setData(List<CarOrder> refuseData) {
        // The adapter, its empty view and its binding are set up once; later deliveries only
        // replace the data, so repeated calls add no extra bindings.
        if(specialAdapter == null){
            specialAdapter = new SpecialAdapter(refuseData);
            specialAdapter.setEmptyView(getEmptyView(R.mipmap.history_emty,"当前没有可申请的订单"));
            specialAdapter.bindToRecyclerView(recyclerView_special);
        }else {
            specialAdapter.setNewData(refuseData);
        }
        // With no orders, the adapter's empty view takes the place of rows, and textView_spaecial
        // is hidden.
        if(refuseData.size()==0){
            textView_spaecial.setVisibility(View.GONE);
        }
    }

    public static void into(Activity activity){
        activity.startActivity(new Intent(activity,SpecialActivity.class));
    }
}
