/*
 * Drives a three-level car type picker: a first list with a letter QuickIndex for jumping, a
 * second list inside a drawer, and a third level in a CarTypeDialog. initData asks the presenter
 * for the first level and then hands it the launching Intent. The presenter pushes lists back
 * through initFirstAdapter, initSencondAdapter and showThirdDialog and receives the clicks at each
 * level. The chosen type closes the screen through setResult or setResultToUsed, which return
 * AppConstant.Valuestion.carType_resultCode with the fields written onto the Intent.
 */
package com.calvitia.ecar.module.valuation.sscartype;

import android.app.Activity;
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

public class SSCarTypeActivity extends BaseActivity<SSCarTypePresenter> implements SSCarTypeContract.View {

    public static final int RESULT_CODE_CARTYPE = 200;
    TitleBar titleBar;
    RecyclerView first_rly;
    RecyclerView second_rly;
    RecyclerView third_rly;
    DrawerLayout drawlayout;
    LinearLayout sencod_fly;
    QuickIndex quickIndex;//快速索引
    TextView letter_tv;//字母索引
    private FirstTypeAdapter firstTypeAdapter;
    private SecondAdapter secondAdapter;
    private CarTypeDialog carTypeDialog;
    private LinearLayoutManager mLayoutManager;
    /**
     * One shared instance lets setLetterText cancel a pending hide with removeCallbacks before it
     * posts again. The null check matters because unbinding the views sets letter_tv to null, and
     * a delayed run can land after that.
     */
    private final Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            if (letter_tv != null) {
                letter_tv.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected Integer getContentId() {
        return R.layout.activity_cartype;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {

        //禁止侧滑关闭
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        mPresenter.getFirstItemData();
        mPresenter.getIntentId(getIntent());
    }

    @Override
    protected void initListener() {

    }

    /**
     * Stores the tapped position on firstTypeAdapter and redraws the list so the highlight moves,
     * then reports the position to the presenter.
     */
    private FirstTypeAdapter.ItemOnclickListener firstOnclick = new FirstTypeAdapter.ItemOnclickListener() {
        @Override
        public void onClick(FirstTypeAdapter adapter, int position) {
            firstTypeAdapter.selectPosition = position;
            adapter.notifyDataSetChanged();
            mPresenter.firstItemOnClickEvent(position);
        }
    };
    /**
     * Works the same way as firstOnclick for the second-level list held in the drawer.
     */
    private BaseQuickAdapter.OnItemClickListener secondOnclick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            secondAdapter.selectPosition = position;
            adapter.notifyDataSetChanged();
            mPresenter.secondItemOnClickEvent(position);

        }
    };

    /**
     * The first call creates mLayoutManager, which firstAdapterUpdate needs, and the adapter.
     * Later calls only replace the data. Every call sets a new QuickIndex listener, replacing the
     * previous one, so each letter reaches the presenter's onLetterUpdate.
     */
    @Override
    public void initFirstAdapter(List<CarType> list) {
        if (firstTypeAdapter == null) {
            mLayoutManager = new LinearLayoutManager(this);
            first_rly.setLayoutManager(mLayoutManager);
            firstTypeAdapter = new FirstTypeAdapter(list);
            firstTypeAdapter.setOnclickListener(firstOnclick);
            first_rly.setAdapter(firstTypeAdapter);
        } else {
            firstTypeAdapter.setNewData(list);
        }


        quickIndex.setOnLetterUpdateListener(new QuickIndex.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                //比如letter->  "B"
                //定位
                mPresenter.onLetterUpdate(letter);
            }
        });
    }

    /**
     * The drawer opens on every call, including when an existing adapter only gets new data.
     */
    @Override
    public void initSencondAdapter(ArrayList<CarType> list) {
        //抽屉开启
        drawlayout.openDrawer(sencod_fly);

        if (secondAdapter == null) {
            second_rly.setLayoutManager(new LinearLayoutManager(this));
            secondAdapter = new SecondAdapter(list);
            secondAdapter.setOnItemClickListener(secondOnclick);
            second_rly.setAdapter(secondAdapter);
        } else {
            secondAdapter.setNewData(list);
        }
    }

    /**
     * Does nothing until initFirstAdapter has created mLayoutManager. An offset of 0 places the
     * target row at the top edge of the list.
     */
    @Override
    public void firstAdapterUpdate(int position) {
        if(mLayoutManager == null){
            return;
        }
        mLayoutManager.scrollToPositionWithOffset(position, 0);
        mLayoutManager.setStackFromEnd(true);
    }

    @Override
    public void setLetterText(String text) {
        letter_tv.setVisibility(View.VISIBLE);
        letter_tv.setText(text);
        // Hides the letter overlay after 1000 ms. Each letter update restarts the pending hide.
        letter_tv.removeCallbacks(hideLetterRunnable);
        letter_tv.postDelayed(hideLetterRunnable, 1000);
    }

    /**
     * Returns early while the activity is finishing, because showing a dialog then can fail. The
     * dialog is created once and reused with new data. Its click listener is set again after each
     * show and passes the tapped section to the presenter.
     */
    @Override
    public void showThirdDialog(ArrayList<CarType> list) {
        if(activity.isFinishing()){
            return;
        }
        if (carTypeDialog == null) {
            carTypeDialog = new CarTypeDialog(this, list);
        } else {
            carTypeDialog.setNewData(list);
        }

        carTypeDialog.show();

        carTypeDialog.setThirdRlyClickListener(new CarTypeDialog.ThirdRlyClickListener() {
            @Override
            public void onClick(View view, int section) {
                mPresenter.thirdItemOnClickEvent(section);
            }
        });
    }

    /**
     * The extras are written onto the launching Intent itself, so the caller also gets back the
     * "fullname" and "ssselectIds" it sent. finish() closes the picker right away.
     */
    @Override
    public void setResultToUsed(String name, String id, String engine_ExhaustForFloat, String engine_MaxPower, String ssCarTypes) {
        Intent intent=getIntent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("engine_ExhaustForFloat", engine_ExhaustForFloat);
        intent.putExtra("engine_MaxPower", engine_MaxPower);
        intent.putExtra("ssCarTypes", ssCarTypes);
        setResult(AppConstant.Valuestion.carType_resultCode, intent);
        finish();
    }

    /**
     * Sets the selection without redrawing; refreshFirstAdapter does that. It scrolls to position
     * minus 3, clamped at 0, so rows above the selection stay visible. For example, position 10
     * scrolls to 7 and position 2 scrolls to 0.
     */
    @Override
    public void setFirstItemSelection(int position) {
        firstTypeAdapter.selectPosition = position;
        int first = position - 3;
        if (first >= 0) {
            first_rly.scrollToPosition(first);
        } else {
            first_rly.scrollToPosition(0);
        }
    }

    @Override
    public void refreshFirstAdapter() {
        if (firstTypeAdapter != null) {
            firstTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects secondAdapter to exist already. Only the field changes, and refreshSecondAdapter
     * redraws the list.
     */
    @Override
    public void setSecondItemSelection(int position) {
        secondAdapter.selectPosition = position;
    }

    @Override
    public void refreshSecondAdapter() {
        if (secondAdapter != null) {
            secondAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Overloads Activity.setResult. It returns the same result code and Intent as setResultToUsed
     * but without the two engine extras.
     */
    @Override
    public void setResult(String name, String id, String ssCarTypes) {
        Intent intent=getIntent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("ssCarTypes",ssCarTypes);
        setResult(AppConstant.Valuestion.carType_resultCode,intent);
        finish();

    }

    /**
     * Ignored until showThirdDialog has created the dialog.
     */
    @Override
    public void setThirdItemSelection(int position) {
        if (carTypeDialog == null) {
            return;
        }
        carTypeDialog.setThirdSelection(position);
    }

    @Override
    public void refreshThirdAdapter() {
        if (carTypeDialog != null) {
            carTypeDialog.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is dismissed, and its reference cleared, only when it is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carTypeDialog != null && carTypeDialog.isShowing()) {
            carTypeDialog.dismiss();
            carTypeDialog = null;
        }
    }

    /**
     * 启动车型选择页面
     *
     * @param ssoldcartypeID 之前的车型ID
     */
    public static void into(Activity activity,String carModelName, String ssoldcartypeID, int code) {
        Intent intent = new Intent(activity, SSCarTypeActivity.class);
        intent.putExtra("fullname", carModelName);
        intent.putExtra("ssselectIds", ssoldcartypeID);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Same as the overload above, plus a "getType" extra. The shorter overload leaves that extra
     * off the Intent.
     */
    public static void into(Activity activity, String carModelName, String ssselectIds, int requestCode, int getType) {

        Intent intent = new Intent(activity, SSCarTypeActivity.class);
        intent.putExtra("fullname", carModelName);
        intent.putExtra("ssselectIds", ssselectIds);
        intent.putExtra("getType", getType);
        activity.startActivityForResult(intent, requestCode);
    }
}
