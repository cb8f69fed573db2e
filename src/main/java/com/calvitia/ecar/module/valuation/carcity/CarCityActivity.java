/*
 * Lets the user pick a province and then a city, and returns the choice to the caller. Provinces
 * fill the main list. Tapping one makes the presenter load its cities into a second list inside a
 * drawer. Tapping a city ends the activity with the area id, province and city as result extras.
 * The side letter index jumps the province list to the first province whose letter matches and
 * briefly shows that letter.
 */
package com.calvitia.ecar.module.valuation.carcity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CityProvinceAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.CityInfo;
import com.calvitia.ecar.view.QuickIndex;

import java.util.List;

public class CarCityActivity extends BaseActivity<CarCityPresenter> implements CarCityContract.View{

    RecyclerView firstRly;
    QuickIndex quickindex;
    RecyclerView secondRly;
    DrawerLayout drawlayout;
    TextView letter_tv;
    private CityProvinceAdapter provinceAdapter;
    private CityProvinceAdapter cityAdapter;
    LinearLayout sencodFly;
    private LinearLayoutManager mLayoutManager;
    /**
     * Hides the letter overlay. It is kept as one instance so that setLetterText can cancel a
     * pending hide before posting a new one.
     */
    private final Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            // The binding's unbind sets letter_tv to null, so a hide posted earlier may find no
            // view when it runs.
            if (letter_tv != null) {
                letter_tv.setVisibility(View.GONE);
            }
        }
    };


    private CityProvinceAdapter.ItemOnclickListener provinClick = new CityProvinceAdapter.ItemOnclickListener() {
        @Override
        public void onClick(CityProvinceAdapter adapter, int position) {
            // Marks the tapped row as selected on the adapter that raised the click and redraws
            // it, then asks the presenter for that province's cities.
            adapter.selectPosition_pro = position;
            adapter.notifyDataSetChanged();
            mPresenter.onFirstItemClick(position);
        }
    };
    private CityProvinceAdapter.ItemOnclickListener cityClick = new CityProvinceAdapter.ItemOnclickListener() {
        @Override
        public void onClick(CityProvinceAdapter adapter, int position) {
            // Uses the cityAdapter field, which is the adapter this listener is registered on in
            // initSecondAdapter.
            cityAdapter.selectPosition_city = position;
            cityAdapter.notifyDataSetChanged();
            mPresenter.secondItemClick(position);
        }
    };


    @Override
    protected Integer getContentId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {

        mLayoutManager = new LinearLayoutManager(this);
        firstRly.setLayoutManager(mLayoutManager);
        // Locked closed so the user cannot swipe the drawer open. initSecondAdapter still opens it
        // from code.
        drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        secondRly.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        mPresenter.getAreaJSON();
    }

    @Override
    protected void initListener() {
        quickindex.setOnLetterUpdateListener(new QuickIndex.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                mPresenter.onLetterUpdate(letter);

            }

        });
    }

    @Override
    public void setProvinceAdapter(List<CityInfo> data) {
        if (provinceAdapter == null) {
            provinceAdapter = new CityProvinceAdapter(data, 1);
            provinceAdapter.setOnclickListener(provinClick);
            firstRly.setAdapter(provinceAdapter);
            firstRly.setLayoutManager(mLayoutManager);
        } else {

            provinceAdapter.setNewData(data);
        }
    }

    @Override
    public void scrollToPosition(int index) {
        if (mLayoutManager == null) return;
        // An offset of 0 puts the matched province at the top edge of the list.
        mLayoutManager.scrollToPositionWithOffset(index, 0);
        mLayoutManager.setStackFromEnd(true);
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
    public void initSecondAdapter(List<CityInfo> cityList) {
        // The drawer opens on every province tap, even when the adapter already exists and only
        // its data changes.
        drawlayout.openDrawer(sencodFly);
        if (cityAdapter == null) {
            cityAdapter = new CityProvinceAdapter(cityList, 2);
            cityAdapter.setOnclickListener(cityClick);
            secondRly.setAdapter(cityAdapter);
        } else {
            cityAdapter.setNewData(cityList);
        }
    }

    @Override
    public void setResult(String areaid, String province, String city) {
        // The launching intent is reused to carry the result extras cityId, city and province back
        // to the caller that used inTo.
        Intent intent = getIntent();
        intent.putExtra("cityId", areaid);
        intent.putExtra("city", city);
        intent.putExtra("province", province);


        setResult(AppConstant.Valuestion.carCity_resultCode, intent);
        finish();

    }

    public static void inTo(Activity activity) {
        // This request code pairs with the carCity_resultCode that setResult sends back.
        activity.startActivityForResult(new Intent(activity, CarCityActivity.class), AppConstant.Valuestion.carCity_requestCode);
    }
}
