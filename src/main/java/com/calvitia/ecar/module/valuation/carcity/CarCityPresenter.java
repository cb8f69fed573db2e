/*
 * Holds the province and city lists for the city picker and turns index and row events into view
 * updates.
 */
package com.calvitia.ecar.module.valuation.carcity;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CityInfo;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarCityPresenter extends CarCityContract.Presenter {
    private ValueAddRespository respository;
    /**
     * The province adapter is given this same list, and positions from clicks and from the letter
     * index refer to it.
     */
    private List<CityInfo> provinceList = new ArrayList<>();
    private List<CityInfo> cityList = new ArrayList<>();
    /**
     * Holds the name of the last tapped province, which is returned with the chosen city. It stays
     * null until a province is tapped.
     */
    private String province;

    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ValueAddRespository.class);


    }

    @Override
    public void getAreaJSON() {
        respository.getCardCity(new DataCallback<List<CityInfo>>() {
            @Override
            public void onSuccess(List<CityInfo> data) {
                // The list is refilled in place rather than replaced, so the adapter keeps the
                // same list object.
                provinceList.clear();
                provinceList.addAll(data);
                mView.setProvinceAdapter(provinceList);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                // A loading dialog shows while the request runs and is dismissed on both success
                // and error.
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    @Override
    public void onLetterUpdate(String letter) {
        if (provinceList != null && provinceList.size() > 0)
            for (int i = 0; i < provinceList.size(); i++) {

                CityInfo info = provinceList.get(i);
                String letterInfo = info.getP();
                // Each province's getP() must be non-empty, because substring(0, 1) needs a first
                // character. Only the first match scrolls, and no match changes nothing.
                String excat = letterInfo.substring(0, 1);
                if (excat.equalsIgnoreCase(letter)) {

                    mView.scrollToPosition(i);
                    mView.setLetterText(letter);
                    break;
                }

            }
    }

    @Override
    public void onFirstItemClick(int position) {
        // Positions past the end are ignored. For example, tapping province 0 whose getC() holds
        // cities x and y fills cityList with [x, y] and stores that province's getN() as its name.
        if (provinceList.size() <= position) return;
        cityList.clear();

        cityList.addAll(provinceList.get(position).getC());
        mView.initSecondAdapter(cityList);
        province = provinceList.get(position).getN();
    }

    @Override
    public void secondItemClick(int position) {
        if (cityList.size() <= position) return;
        // Continuing the example, tapping city 1 returns y's getI() as the area id, together with
        // the stored province name and y's getN().
        String name = cityList.get(position).getN();
        String areaid= cityList.get(position).getI();
        mView.setResult(areaid, province, name);
    }
}
