/*
 * Hosts the car type picker screen and carries out what its presenter asks. initData hands the
 * launching intent to the presenter and starts the first-level load. Results come back through the
 * View methods, which fill the brand list, open the drawer with the second list, show the
 * third-level dialog and finally return the choice. Row clicks set the adapter's selectPosition,
 * redraw the list and pass the position to the presenter.
 */
package com.calvitia.ecar.module.valuation.yxcartype;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.FirstTypeAdapter;
import com.calvitia.ecar.adapter.SecondAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.CarType;
import com.calvitia.ecar.entity.YxCarType;
import com.calvitia.ecar.view.QuickIndex;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.YxCarTypeDialog;

import java.util.ArrayList;
import java.util.List;

public class YXCarTypeActivity extends BaseActivity<YXCarTypePresenter> implements YXCarTypeContract.View {

    public static final int RESULT_CODE_CARTYPE = 200;
    @BindView(R.id.drawlayout)
    DrawerLayout drawlayout;
    @BindView(R.id.first_rly)
    RecyclerView first_rly;
    @BindView(R.id.second_rly)
    RecyclerView second_rly;
    @BindView(R.id.third_rly)
    RecyclerView third_rly;
    @BindView(R.id.sencod_fly)
    LinearLayout sencod_fly;
    @BindView(R.id.quickindex)
    QuickIndex quickIndex;
    @BindView(R.id.letter_tv)
    TextView letter_tv;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private FirstTypeAdapter firstTypeAdapter;
    private SecondAdapter secondAdapter;
    private LinearLayoutManager mLayoutManager;
    private YxCarTypeDialog carTypeDialog;
    /**
     * The null check covers a delayed run after unbind has already cleared letter_tv.
     */
    private final Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            if (letter_tv != null) {
                letter_tv.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Marks the tapped row before redrawing so the highlight moves, then asks the presenter for
     * that brand's second list.
     */
    private FirstTypeAdapter.ItemOnclickListener firstOnclick = new FirstTypeAdapter.ItemOnclickListener() {
        @Override
        public void onClick(FirstTypeAdapter adapter, int position) {
            firstTypeAdapter.selectPosition = position;
            adapter.notifyDataSetChanged();
            mPresenter.firstItemOnClickEvent(position);
        }
    };

    @Override
    protected void initListener() {
    }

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
        // Swipe gestures can't open the drawer, so it appears only when initSencondAdapter opens
        // it in code.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        // The intent must be read first so the saved selection is known by the time the first list
        // arrives.
        mPresenter.getIntentId(getIntent());
        mPresenter.getFirstItemData();
    }

    @Override
    public void initFirstAdapter(List<CarType> firstData) {
        // The adapter and layout manager are built on the first load only; later loads just swap
        // the data and keep the click listener. The letter listener is set again on every call,
        // replacing the previous one.
        if (firstTypeAdapter == null) {
            mLayoutManager = new LinearLayoutManager(YXCarTypeActivity.this);
            first_rly.setLayoutManager(mLayoutManager);
            firstTypeAdapter = new FirstTypeAdapter(firstData);
            firstTypeAdapter.setOnclickListener(firstOnclick);
            first_rly.setAdapter(firstTypeAdapter);
        } else {
            firstTypeAdapter.setNewData(firstData);
        }
        quickIndex.setOnLetterUpdateListener(new QuickIndex.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                mPresenter.onLetterUpdate(letter);
            }
        });
    }

    /**
     * Same pattern as the first list: select the row, redraw, then let the presenter load the
     * third level or return the result.
     */
    private BaseQuickAdapter.OnItemClickListener secondOnclick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            secondAdapter.selectPosition = position;
            baseQuickAdapter.notifyDataSetChanged();
            mPresenter.secondItemOnClickEvent(position);
        }
    };

    @Override
    public void initSencondAdapter(ArrayList<CarType> second_lists) {
        // The drawer opens on every second-list load, including one triggered by a restore
        // cascade.
        drawlayout.openDrawer(sencod_fly);
        if (secondAdapter == null) {
            second_rly.setLayoutManager(new LinearLayoutManager(YXCarTypeActivity.this));
            secondAdapter = new SecondAdapter(second_lists);
            secondAdapter.setOnItemClickListener(secondOnclick);
            second_rly.setAdapter(secondAdapter);
        } else {
            secondAdapter.setNewData(second_lists);
        }
    }

    @Override
    public void firstAdapterUpdate(int position) {
        // mLayoutManager exists only after initFirstAdapter, so letter taps before the first load
        // are ignored.
        if (mLayoutManager == null) {
            return;
        }
        // Offset 0 puts the first brand with that letter at the top of the list.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
        mLayoutManager.setStackFromEnd(false);
    }

    @Override
    public void setLetterText(String letter) {
        letter_tv.setVisibility(View.VISIBLE);
        letter_tv.setText(letter);
        // Hides the letter overlay after 1000 ms. Each letter update restarts the pending hide.
        letter_tv.removeCallbacks(hideLetterRunnable);
        letter_tv.postDelayed(hideLetterRunnable, 1000);
    }

    @Override
    public void showThirdDialog(ArrayList<YxCarType> third_list) {
        // No dialog is built or shown once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // One dialog is reused, and later loads only replace its data. The row listener is set
        // again after each show.
        if (carTypeDialog == null) {
            carTypeDialog = new YxCarTypeDialog(this, third_list);
        } else {
            carTypeDialog.setNewData(third_list);
        }
        carTypeDialog.show();
        carTypeDialog.setThirdRlyClickListener(new YxCarTypeDialog.ThirdRlyClickListener() {
            @Override
            public void onClick(View view, int position) {
                mPresenter.thirdItemOnClickEvent(position);
            }
        });
    }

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

    @Override
    public void setResultToUsed(String carTypeName, String id, double engine_ExhaustForFloat, String ysCarTypes) {
        // The launching intent is reused as the result data. It carries the name, the id, the
        // engine displacement under v and the ids JSON under ysCarTypes.
        Intent intent = getIntent();
        intent.putExtra("name", carTypeName);
        intent.putExtra("id", id);
        intent.putExtra("v", engine_ExhaustForFloat);
        intent.putExtra("ysCarTypes", ysCarTypes);
        setResult(AppConstant.Valuestion.carTypeYx_resultCode, intent);
        finish();
    }

    @Override
    public void setFirstItemSelection(int position) {
        firstTypeAdapter.selectPosition = position;
        // Scrolls to three rows above the selected one so the selection sits below the top:
        // position 5 scrolls to 2, while positions 0 to 2 scroll to 0. Requires initFirstAdapter
        // to have created the adapter.
        if (position - 3 >= 0) {
            first_rly.scrollToPosition(position - 3);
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

    @Override
    public void setSecondItemSelection(int position) {
        // Only stores the mark; refreshSecondAdapter must follow for it to show. Requires
        // secondAdapter to exist.
        secondAdapter.selectPosition = position;
    }

    @Override
    public void refreshSecondAdapter() {
        if (secondAdapter != null) {
            secondAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so its window isn't left attached to the
        // destroyed activity.
        if (carTypeDialog != null && carTypeDialog.isShowing()) {
            carTypeDialog.dismiss();
            carTypeDialog = null;
        }
    }

    /**
     * Starts the picker for a result under carTypeYx_requestCode. The answer comes back through
     * setResultToUsed with carTypeYx_resultCode.
     */
    public static void into(Activity mainActivity, String fullname, String ssselectIds) {
        Intent intent = new Intent(mainActivity, YXCarTypeActivity.class);
        intent.putExtra("fullname", fullname);
        intent.putExtra("selectIds", ssselectIds);
        mainActivity.startActivityForResult(intent, AppConstant.Valuestion.carTypeYx_requestCode);
    }
}
