/*
 * Screen that lists the car orders RefuseOrderPresenter supplies, in a pull-to-refresh list with a
 * count header above it. Each onResume starts an auto refresh. The refresh listener calls the
 * presenter's refresh, which later calls setData to fill the list and setRefresh to stop the
 * spinner. Tapping a row's root view opens the local order detail screen for that order. The view
 * fields are assigned by RefuseOrderActivity_ViewBinding.
 */
package com.calvitia.ecar.module.refuseorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.RefuseOrderAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.orderdetail.localorderdetail.LocalOrderDetailActivity;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RefuseOrderActivity extends BaseActivity<RefuseOrderPresenter> implements RefuseOrderContract.View {

    /**
     * The view fields are package-private rather than private so the binding class in the same
     * package can assign them directly.
     */
    SmartRefreshLayout smartReflash_Refuse;
    RecyclerView recyclerView_Refuse;
    TitleBar title_bar;
    TextView textView_OrderCount;
    /**
     * Stays null until the first setData call creates it, so nothing is attached to the list
     * before data arrives.
     */
    private RefuseOrderAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_refuse;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Only the layout manager is set here; the adapter is created and bound on the first
        // setData.
        recyclerView_Refuse.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void initListener() {
        title_bar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smartReflash_Refuse.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });

        recyclerView_Refuse.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the child with id root open details; position indexes the
                // adapter's current data, and that order's gid is passed on.
                if (view.getId() == R.id.root) {
                    LocalOrderDetailActivity.into(activity, ((CarOrder) adapter.getData().get(position)).getGid());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so every return to this screen reloads through
        // the presenter.
        smartReflash_Refuse.autoRefresh();
    }

    public static void into(Activity context) {
        context.startActivity(new Intent(context, RefuseOrderActivity.class));
    }

    @Override
    public void setData(List<CarOrder> dataList) {
        // The first call builds the adapter around the list and binds it before setting the empty
        // view; later calls only swap in the new list.
        if (adapter == null) {
            adapter = new RefuseOrderAdapter(dataList);
            adapter.bindToRecyclerView(recyclerView_Refuse);
            adapter.setEmptyView(getEmptyView(R.mipmap.icon_refuse_empty, "当前没有已拒评订单"));
        } else {
            adapter.setNewData(dataList);
        }
        setTopTxt(dataList);
    }

    private void setTopTxt(List<CarOrder> dataList) {
        // A null or empty list hides the header; with 3 orders the header shows 3 in red (#FE4835)
        // inside the sentence.
        if (dataList != null && dataList.size() > 0) {
            textView_OrderCount.setVisibility(View.VISIBLE);
            String text = "共有 <font color='#FE4835'>" + dataList.size() + "</font> 个已拒评的订单";
            textView_OrderCount.setText(Html.fromHtml(text));
        } else {
            textView_OrderCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefresh(boolean isSuccess) {
        // The flag decides whether the spinner closes in a success or a failure state.
        smartReflash_Refuse.finishRefresh(isSuccess);
    }
}
