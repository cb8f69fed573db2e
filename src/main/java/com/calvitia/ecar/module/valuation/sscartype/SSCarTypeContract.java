package com.calvitia.ecar.module.valuation.sscartype;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.CarType;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares the calls between the car type picker's presenter and its view. The presenter loads the
 * first level, reads the launching Intent and handles clicks and letter jumps. It drives the view
 * through adapter setup, selection setters paired with refresh calls, the third-level dialog and
 * the two result-returning methods that close the screen.
 */
interface SSCarTypeContract {
    interface View extends BaseView {
        void initFirstAdapter(List<CarType> list);

        void initSencondAdapter(ArrayList<CarType> list);

        void firstAdapterUpdate(int position);

        void setLetterText(String text);

        void showThirdDialog(ArrayList<CarType> list);

        /**
         * setResultToUsed also returns the engine exhaust and max power strings; setResult returns
         * only name, id and ssCarTypes.
         */
        void setResultToUsed(String name, String id, String engine_ExhaustForFloat, String engine_MaxPower, String ssCarTypes);

        void setFirstItemSelection(int position);

        void refreshFirstAdapter();

        void setSecondItemSelection(int position);

        void refreshSecondAdapter();

        void setResult(String name, String id, String ssCarTypes);

        void setThirdItemSelection(int position);

        void refreshThirdAdapter();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getFirstItemData();

        public abstract void getIntentId(Intent intent);

        public abstract void firstItemOnClickEvent(int position);

        public abstract void secondItemOnClickEvent(int position);

        public abstract void onLetterUpdate(String letter);

        public abstract void thirdItemOnClickEvent(int position);
    }

}
