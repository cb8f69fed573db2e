/*
 * Lets the user pick a year and then a month for a city and returns the choice as
 * "<year>-<month>". The activity asks CardTimePresenter for the years of the cityId it was started
 * with and shows them in the first list. Tapping a year highlights it, slides open a drawer
 * holding the month list, and tells the presenter, which sends back the months. Tapping a month
 * makes the presenter call setReusult, which sets the result and finishes.
 */
package com.calvitia.ecar.module.cartime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ApanageAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;

import java.util.ArrayList;
import java.util.List;

public class CardTimeActivity extends BaseActivity<CardTimePresenter> implements CardTimeContract.View {


    /**
     * These five views are assigned by CardTimeActivity_ViewBinding.
     */
    RecyclerView firstRly;
    RecyclerView secondRly;
    LinearLayout sencodFly;
    DrawerLayout drawlayout;
    TextView closer;

    private ApanageAdapter firstAdapter;
    private ApanageAdapter secondAdapter;

    @Override
    protected void initPresenter() {
        // Links the presenter back to this view so its callbacks can reach the adapters.
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_cardtime;
    }

    @Override
    protected void initView() {
        // The drawer is locked closed, so it cannot be swiped open or shut. It opens only through
        // openDrawer on a year tap and closes through the closer button. The transparent scrim
        // keeps the year list visible behind it.
        drawlayout.setScrimColor(Color.TRANSPARENT);
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        // Reads the cityId extra set by inTo; the presenter fetches the years for it.
        mPresenter.getData(getIntent().getStringExtra("cityId"));
    }

    @Override
    protected void initListener() {
        closer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawlayout.closeDrawers();
            }
        });
    }

    /**
     * Always uses the shared car-time request code, so callers match on that constant.
     */
    public static void inTo(Activity context, String cityId) {
        Intent intent = new Intent(context, CardTimeActivity.class);
        intent.putExtra("cityId", cityId);
        context.startActivityForResult(intent, AppConstant.Valuestion.carTime_requestCode);
    }


    /**
     * A year tap records the selected row for highlighting, redraws the list, opens the month
     * drawer, and then lets the presenter build the months for that position.
     */
    private BaseQuickAdapter.OnItemClickListener firOnclick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            firstAdapter.selectPosition_year = position;
            firstAdapter.notifyDataSetChanged();
            drawlayout.openDrawer(sencodFly);
            mPresenter.firstItemOnclick(position);
        }
    };

    private BaseQuickAdapter.OnItemClickListener secondOnclick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Stores the highlighted month row before the presenter finishes the screen.
            secondAdapter.selectPosition_month = position;
            secondAdapter.notifyDataSetChanged();
            mPresenter.secondItemOnclick(position);
        }
    };

    @Override
    public void initFirstAdapter(List<String> list) {
        // The first call creates the adapter, click listener and layout manager, and later calls
        // only replace the data.
        if (firstAdapter == null) {
            firstAdapter = new ApanageAdapter(list, 0);
            firstAdapter.setOnItemClickListener(firOnclick);
            firstRly.setLayoutManager(new LinearLayoutManager(this));
            firstRly.setAdapter(firstAdapter);
        } else {
            firstAdapter.setNewData(list);
        }
    }


    @Override
    public void initSecondAdapter(ArrayList<String> list) {

        // Same lazy setup as the year list, so reopening the drawer for another year just swaps
        // the months.
        if (secondAdapter == null) {
            secondAdapter = new ApanageAdapter(list, 2);
            secondAdapter.setOnItemClickListener(secondOnclick);
            secondRly.setLayoutManager(new LinearLayoutManager(this));
            secondRly.setAdapter(secondAdapter);
        } else {
            secondAdapter.setNewData(list);
        }

    }

    @Override
    public void setReusult(String data) {
        // Reuses the launching intent, so the result also carries the original cityId extra next
        // to "data".
        Intent intent = getIntent();
        intent.putExtra("data", data);
        setResult(AppConstant.Valuestion.carTime_resultCode, intent);
        finish();
    }

}
