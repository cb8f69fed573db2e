/*
 * Defines the two sides of the car type picker. The View methods are what the presenter calls to
 * show lists, selections and the result. The Presenter methods are what the activity calls at
 * start-up and on row and index-letter taps.
 */
package com.calvitia.ecar.module.valuation.yxcartype;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarType;
import com.calvitia.ecar.entity.YxCarType;

import java.util.ArrayList;
import java.util.List;

interface YXCarTypeContract {

    interface View extends BaseView {
        void initFirstAdapter(List<CarType> mFirstDatas);

        void initSencondAdapter(ArrayList<CarType> second_lists);

        void firstAdapterUpdate(int position);

        void setLetterText(String letter);

        /**
         * Third-level items use YxCarType, unlike the CarType lists of the first two levels.
         */
        void showThirdDialog(ArrayList<YxCarType> third_list);

        /**
         * Selection setters only store a position; the matching refresh call redraws it.
         */
        void setThirdItemSelection(int position);

        void refreshThirdAdapter();

        /**
         * Ends the picker with the chosen name, id, engine displacement and a JSON string of the
         * chosen ids.
         */
        void setResultToUsed(String carTypeName, String id, double engine_ExhaustForFloat, String ysCarTypes);

        void setFirstItemSelection(int position);

        void refreshFirstAdapter();

        void setSecondItemSelection(int position);

        void refreshSecondAdapter();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getFirstItemData();

        public abstract void firstItemOnClickEvent(int index);

        /**
         * Must run before getFirstItemData so that a saved selection can be restored.
         */
        public abstract void getIntentId(Intent intent);

        public abstract void onLetterUpdate(String letter);

        public abstract void secondItemOnClickEvent(int position);

        public abstract void thirdItemOnClickEvent(int position);
    }


}
