/*
 * Three-level car-type picker screen, driven by CarTypePresenter through CarTypeContract. The
 * first level is a list indexed by a letter bar, the second level opens in a drawer, and the third
 * level appears in a dialog. Item clicks and letter changes are forwarded to the presenter, which
 * calls back into the view methods to fill, select, scroll or refresh each level. The final choice
 * is written into the launching intent and returned with carType_resultCode before the activity
 * finishes.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.FirstTypeAdapter;
import com.calvitia.ecar.adapter.SecondAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.CarType;
import com.calvitia.ecar.view.CarTypeDialog;
import com.calvitia.ecar.view.QuickIndex;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:汽车三级列表界面
 */
public class CarTypeActivity extends BaseActivity<CarTypePresenter> implements CarTypeContract.View {

    public static final int RESULT_CODE_CARTYPE = 200;
    TitleBar titleBar;
    RecyclerView first_rly;
    RecyclerView second_rly;
    RecyclerView third_rly;
    DrawerLayout drawlayout;
    LinearLayout sencod_fly;
    QuickIndex quickIndex;
    TextView letter_tv;



    private FirstTypeAdapter firstTypeAdapter;
    private SecondAdapter secondAdapter;
    private CarTypeDialog carTypeDialog;


    @Override
    protected Integer getContentId() {
        return R.layout.activity_cartype;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // The drawer is locked closed so the user cannot swipe it open. It opens only from code in
        // initSencondAdapter.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    @Override
    protected void initData() {
        // The first-level list is requested before the intent ID is handed to the presenter.
        mPresenter.getFirstItemData();
        mPresenter.getIntentId(getIntent());
    }

    private LinearLayoutManager mLayoutManager;
    private final Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            // Null check, because the delayed hide can run after unbind has cleared letter_tv.
            if (letter_tv != null) {
                letter_tv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * @param firstItem
     * 初始化一级栏目列表的
     */
    @Override
    public void initFirstAdapter(List<CarType> firstItem) {

        // The adapter and layout manager are created once. Later calls only swap the data, so
        // firstAdapterUpdate can use mLayoutManager afterwards.
        if (firstTypeAdapter == null) {
            mLayoutManager = new LinearLayoutManager(this);
            first_rly.setLayoutManager(mLayoutManager);
            firstTypeAdapter = new FirstTypeAdapter(firstItem);
            firstTypeAdapter.setOnclickListener(firstOnclick);//设置点击事件
            first_rly.setAdapter(firstTypeAdapter);
        } else {
            firstTypeAdapter.setNewData(firstItem);
        }

        quickIndex.setOnLetterUpdateListener(new QuickIndex.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                mPresenter.onLetterUpdate(letter);
            }
        });
    }

    @Override
    public void initSencondAdapter(ArrayList<CarType> secondItem) {

        // Each batch of second-level data opens the drawer that holds that list.
        drawlayout.openDrawer(sencod_fly);//利用RecycleView展开SecondItem部分的数据

        if (secondAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            second_rly.setLayoutManager(linearLayoutManager);
            secondAdapter = new SecondAdapter(secondItem);
            secondAdapter.setOnItemClickListener(secondOnclick);//二级列表点击事件
            second_rly.setAdapter(secondAdapter);
        } else {
            secondAdapter.setNewData(secondItem);
        }
    }


    @Override
    public void setResultToUsed(String name, String id, String engine_ExhaustForFloat, String engine_MaxPower) {
        Intent intent = getIntent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("engine_ExhaustForFloat", engine_ExhaustForFloat);
        intent.putExtra("engine_MaxPower", engine_MaxPower);
        // The caller must check for carType_resultCode, the same code that AIVinCarTypePresenter
        // looks for.
        this.setResult(AppConstant.Valuestion.carType_resultCode, intent);
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open dialog is dismissed so its window is not left attached to the destroyed
        // activity.
        if (carTypeDialog != null && carTypeDialog.isShowing()) {
            carTypeDialog.dismiss();
            carTypeDialog = null;
        }

    }

    @Override
    public void firstAdapterUpdate(int getPositionForSection) {
        // Scrolling is ignored until initFirstAdapter has created the layout manager.
        if (mLayoutManager == null) return;
        //滚动到指定角标,并且把该角标的item置顶
        mLayoutManager.scrollToPositionWithOffset(getPositionForSection, 0);
        //翻转一级数据的坐标
        mLayoutManager.setStackFromEnd(true);
    }

    @Override
    public void setLetterText(String title) {
        letter_tv.setVisibility(View.VISIBLE);
        letter_tv.setText(title);
        // Hides the letter overlay after 1000 ms. Each letter update restarts the pending hide.
        letter_tv.removeCallbacks(hideLetterRunnable);
        letter_tv.postDelayed(hideLetterRunnable, 1000);

    }

    /**
     * @param listData
     * 初始化第三级列表数据
     */
    @Override
    public void showThirdDialog(ArrayList<CarType> listData) {
        // The dialog is reused and only given new data. The click listener is set again on each
        // call and forwards the third-level position to the presenter.
        if (activity.isFinishing()) return;
        if (carTypeDialog == null) {
            carTypeDialog = new CarTypeDialog(this, listData);
        } else {
            carTypeDialog.setNewData(listData);
        }
        carTypeDialog.show();
        carTypeDialog.setThirdRlyClickListener(new CarTypeDialog.ThirdRlyClickListener() {
            @Override
            public void onClick(View view, int pos) {
                mPresenter.thirdItemOnClickEvent(pos);
            }
        });
    }

    @Override
    public void setThirdItemSelection(int pos) {
        if (carTypeDialog == null) return;
        carTypeDialog.setThirdSelection(pos);
    }

    @Override
    public void refreshThirdAdapter() {
        if (carTypeDialog != null)
            carTypeDialog.notifyDataSetChanged();
    }

    /**
     * 设置一级列表选中项
     */
    @Override
    public void setFirstItemSelection(int pos) {
        // Assumes initFirstAdapter has already created the adapter. Only the selection index is
        // set here, and the redraw comes from refreshFirstAdapter.
        firstTypeAdapter.selectPosition = pos;
        //防止选中条目处于中间,所以 往前移3条顺序,防止滚动超过范围
        int i = pos - 3;
        if (i >= 0) {
            first_rly.scrollToPosition(i);
        } else {
            first_rly.scrollToPosition(0);
        }
    }

    @Override
    public void refreshFirstAdapter() {
        if (firstTypeAdapter != null)
            firstTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSecondItemSelection(int pos) {
        // Assumes initSencondAdapter has already created the adapter.
        secondAdapter.selectPosition = pos;
    }

    /**
     * 刷新二级列表
     */
    @Override
    public void refreshSecondAdapter() {
        if (secondAdapter != null)
            secondAdapter.notifyDataSetChanged();
    }

    /**
     * ---------------------------点击事件---------------------------
     **/
    //一级事件
    private FirstTypeAdapter.ItemOnclickListener firstOnclick = new FirstTypeAdapter.ItemOnclickListener() {
        @Override
        public void onClick(FirstTypeAdapter adapter, int pos) {
            // The adapter's selection is updated and redrawn before the presenter loads the second
            // level.
            firstTypeAdapter.selectPosition = pos;
            adapter.notifyDataSetChanged();
            mPresenter.firstItemOnClickEvent(pos);

        }
    };

    //二级事件
    private BaseQuickAdapter.OnItemClickListener secondOnclick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The selection is updated locally before the presenter handles the second-level pick.
            secondAdapter.selectPosition = position;
            adapter.notifyDataSetChanged();

            mPresenter.secondItemOnClickEvent(position);
        }
    };


}
