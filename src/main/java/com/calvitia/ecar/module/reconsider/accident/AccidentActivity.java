/*
 * Lists orders that can be given an accident reconsideration, following the view side of a
 * presenter contract. A pull-to-refresh, or the automatic refresh when the screen starts, asks
 * AccidentPresenter to reload. The presenter answers through setData and then finishRefresh. The
 * title bar's right icon opens the accident search screen, and a tap on an item's submit view
 * opens the detail screen for that entity.
 */
package com.calvitia.ecar.module.reconsider.accident;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AccidentAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.reconsider.accident.detail.AccidentDetailActivity;
import com.calvitia.ecar.module.reconsider.accident.search.AccidentSearchActivity;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AccidentActivity extends BaseActivity<AccidentPresenter> implements AccidentContract.View {

    RecyclerView recyclerView_Accident;
    TitleBar title_bar;
    SmartRefreshLayout smartReflash_Accident;
    TextView textView_Accident;

    /**
     * Created on the first setData call and reused afterwards, so it stays null until the first
     * load succeeds.
     */
    AccidentAdapter accidentAdapter;

    @Override
    protected void initPresenter() {
        // Gives the presenter its view reference, which it needs before any refresh result can be
        // delivered.
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_accident;
    }

    @Override
    protected void initView() {
        recyclerView_Accident.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        smartReflash_Accident.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh passes an empty responsible argument, so this screen never narrows
                // the list by that field.
                mPresenter.refresh("");
            }
        });
        // autoRefresh fires the listener set just above, so the listener has to be registered
        // first or the first load would not start.
        smartReflash_Accident.autoRefresh();
    }

    @Override
    protected void initListener() {
        title_bar.setRightIconListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccidentSearchActivity.into(activity);
            }
        });

        recyclerView_Accident.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before the id check, but it is used only for the submit view.
                Object o = adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.textView_Submit:
                        if(o==null){
                            return;
                        }
                        // The adapter holds only ReconsiderEntity items passed in by setData, so
                        // this cast matches the data.
                        AccidentDetailActivity.into(activity, (ReconsiderEntity) o);
                        break;
                }
            }
        });
    }

    @Override
    public void finishRefresh(boolean success) {
        // Ends the refresh animation. Passing false marks the refresh as failed, and the list
        // keeps whatever it showed before.
        smartReflash_Accident.finishRefresh(success);
    }

    @Override
    public void setData(List<ReconsiderEntity> pricePageEntityList) {
        List<ReconsiderEntity> declarationAccidentApplicationList = pricePageEntityList;
        // A null result is treated as an empty list, so the size check below and the adapter never
        // receive null.
        if(declarationAccidentApplicationList == null){
            declarationAccidentApplicationList = new ArrayList<>();
        }
        // Example: the first load returns three rows, so the adapter is created, given its empty
        // view and bound. If a later load returns null, the empty list goes in through setNewData
        // and the empty view appears.
        if(accidentAdapter==null){
            accidentAdapter = new AccidentAdapter(declarationAccidentApplicationList);
            // The empty view is attached only once, when the adapter is created, and the adapter
            // shows it whenever its data is empty.
            accidentAdapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "当前没有可复议的订单"));
            accidentAdapter.bindToRecyclerView(recyclerView_Accident);
        }else {
            accidentAdapter.setNewData(declarationAccidentApplicationList);
        }

        // The header text is hidden when the list is empty and shown again when a later load
        // returns rows.
        if(declarationAccidentApplicationList.size()<=0){
            textView_Accident.setVisibility(View.GONE);
        }else {
            textView_Accident.setVisibility(View.VISIBLE);
        }
    }

    public static void into(Activity activity){
        activity.startActivity(new Intent(activity, AccidentActivity.class));
    }
}
