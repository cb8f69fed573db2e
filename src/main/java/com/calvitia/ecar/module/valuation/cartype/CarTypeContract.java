/*
 * The contract between the car-type picker screen and its presenter. The presenter loads and
 * handles the three list levels and tells the view what to show, select and refresh.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarType;

import java.util.ArrayList;
import java.util.List;

interface CarTypeContract {
    interface View extends BaseView {
        void initFirstAdapter(List<CarType> firstItem);

        void initSencondAdapter(ArrayList<CarType> secondItem);

        void firstAdapterUpdate(int getPositionForSection);

        void setLetterText(String title);

        void showThirdDialog(ArrayList<CarType> listData);

        /**
         * Called with the final choice. The view returns it to the caller and closes.
         */
        void setResultToUsed(String name, String id, String engine_ExhaustForFloat, String engine_MaxPower);

        void setFirstItemSelection(int pos);

        void refreshFirstAdapter();

        void setSecondItemSelection(int pos);

        void refreshSecondAdapter();

        void setThirdItemSelection(int pos);

        void refreshThirdAdapter();
    }

    abstract class Presenter extends BasePresenter<CarTypeContract.View> {

        /**
         * Receives the activity's launching intent during initData.
         */
        public abstract void getIntentId(Intent intent);

        public abstract void getFirstItemData();

        /**
         * Called with the letter chosen on the quick index bar.
         */
        public abstract void onLetterUpdate(String letter);

        public abstract void firstItemOnClickEvent(int firstPosition);

        public abstract void secondItemOnClickEvent(int secondPosition);

        public abstract void thirdItemOnClickEvent(int thirdPosition);
    }
}
