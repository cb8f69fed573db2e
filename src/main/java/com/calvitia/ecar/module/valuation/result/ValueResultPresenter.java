/*
 * Reads six intent extras, parses the grade prices, car details and history list, and pushes the
 * results to the view. The parsed CarPriceInfo is kept so a grade change can redisplay prices
 * without parsing again. Model name, registration time, miles and city are also kept for the
 * customer-service map. handleIntentData must run before generateCustomerServiceData, or the map
 * holds the initial empty strings.
 */
package com.calvitia.ecar.module.valuation.result;

import android.content.Intent;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarPriceInfo;
import com.calvitia.ecar.entity.ValueResultListInfo;
import com.calvitia.ecar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValueResultPresenter extends ValueResultContract.Presenter {

    /**
     * Null until handleFormData runs, or when json2Object returns null; onCheckedChanged then does
     * nothing.
     */
    private CarPriceInfo carPriceInfo;
    private String mCarModel = "";
    private String mCardTime = "";
    private String mMiles = "";
    private String mCarCity = "";

    @Override
    protected void onStart() {

    }

    @Override
    public void handleIntentData(Intent intent) {
        List<ValueResultListInfo> pgList = new ArrayList<>();
        String formJson = intent.getStringExtra("formJson");
        String carDetailJson = intent.getStringExtra("carDetailJson");
        String city = intent.getStringExtra("city");
        String cardTime = intent.getStringExtra("cardTime");
        String miles = intent.getStringExtra("miles");
        String pgJson = intent.getStringExtra("pgJson");

        pgList.clear();
        pgList.addAll(JsonUtils.json2List(pgJson,ValueResultListInfo.class));

        mView.setDisplayText(city, cardTime, miles);

        handleFormData(formJson);
        handleCarDetailJson(carDetailJson);
        // Only the first five records are listed; with 8 records the adapter gets 5 while the
        // title still reports 8.
        if (pgList.size() > 5) {
            List<ValueResultListInfo> spList = new ArrayList<>();
            // Copying the subList gives the adapter its own list rather than a view backed by
            // pgList.
            spList.addAll(pgList.subList(0, 5));
            mView.initAdapter(spList);
        } else {
            mView.initAdapter(pgList);
        }
        mView.setPGListSizeTitle(pgList.size());
        mView.isShowPriceTip(pgList.size() == 0 ? false : true);
        // These strings are kept only for generateCustomerServiceData.
        mCardTime = cardTime;
        mMiles = miles;
        mCarCity = city;
    }

    private void handleCarDetailJson(String carDetailJson) {
        String picture_url = JsonUtils.getJSONObjectKeyVal(carDetailJson, "picture");
        String fullname = JsonUtils.getJSONObjectKeyVal(carDetailJson, "fullname");
        String engine_envirStandard = JsonUtils.getJSONObjectKeyVal(carDetailJson, "Engine_EnvirStandard");
        String referprice_new = JsonUtils.getJSONObjectKeyVal(carDetailJson, "referprice_new");
        mView.setModelDetail(picture_url, fullname, engine_envirStandard, referprice_new);
        // The car's full name is what the customer-service map reports as the model.
        mCarModel = fullname;
    }

    private void handleFormData(String formJson) {
        carPriceInfo = JsonUtils.json2Object(formJson, CarPriceInfo.class);

        if (carPriceInfo != null) {
            // The normal grade is shown first, matching the button checked in initView.
            CarPriceInfo.PriceInfo normal = carPriceInfo.getNormal();
            mView.setFormData(normal.getPersonal(), normal.getPurchase(), normal.getRetail());
        }
    }

    @Override
    public void onCheckedChanged(int i) {
        // no price data was parsed from the form json
        if (carPriceInfo == null) {
            return;
        }
        // Ids other than the three buttons, such as -1 when the group is cleared, leave the prices
        // unchanged.
        switch (i) {
            case R.id.normal_btn:
                CarPriceInfo.PriceInfo normal = carPriceInfo.getNormal();
                mView.setFormData(normal.getPersonal(), normal.getPurchase(), normal.getRetail());
                break;
            case R.id.good_btn:
                CarPriceInfo.PriceInfo good = carPriceInfo.getGood();
                mView.setFormData(good.getPersonal(), good.getPurchase(), good.getRetail());
                break;
            case R.id.excellent_btn:
                CarPriceInfo.PriceInfo excellent = carPriceInfo.getExcellent();
                mView.setFormData(excellent.getPersonal(), excellent.getPurchase(), excellent.getRetail());
                break;
        }
    }

    @Override
    Map<String, String> generateCustomerServiceData() {
        // Keys are fixed labels; being a HashMap, the entries have no set order.
        Map<String, String> map = new HashMap<>();
        map.put("快速估值（品牌车型）", mCarModel);
        map.put("快速估值（上牌时间）", mCardTime);
        map.put("快速估值（行驶里程）", mMiles);
        map.put("快速估值（车辆归属地）", mCarCity);
        return map;
    }
}
