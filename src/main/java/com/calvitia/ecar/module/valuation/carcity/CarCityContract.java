/*
 * Defines the city picker's presenter and view. The activity forwards loading, letter and row
 * events to the Presenter, and the presenter answers through View to fill the lists, scroll and
 * return the result.
 */
package com.calvitia.ecar.module.valuation.carcity;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CityInfo;

import java.util.List;

public interface CarCityContract {
    abstract class Presenter extends BasePresenter<View> {


        public abstract void getAreaJSON();

        public abstract void onLetterUpdate(String letter);

        public abstract void onFirstItemClick(int position);

        public abstract void secondItemClick(int position);
    }

    interface View extends BaseView {
        void setProvinceAdapter(List<CityInfo> data);

        void scrollToPosition(int index);

        void setLetterText(String letter);

        void initSecondAdapter(List<CityInfo> cityList);

        void setResult(String areaid, String province, String city);
    }
}
