/*
 * Links the quick valuation screen to its presenter. The view exposes the form fields as strings
 * and offers setters and navigation; the presenter handles submit, date picking, the launch intent
 * and activity results.
 */
package com.calvitia.ecar.module.valuation.fastvalue;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

public interface ValueContract {

    interface View extends BaseView{

        void setCardTimeText(String data);

        void setCartypeText(String s);

        void showAreatext(String area);

        String getMileage();

        String getCarType();

        String getCardTime();

        String getArea();

        void cleanMiles();

        void goIntoCarType();
    }

    abstract class Presenter extends BasePresenter<View>{

        /**
         * Package-private, so only classes in this package can call it.
         */
        abstract void calcAll();

        abstract void getCardTime();

        public abstract void getIntentData(Intent intent);

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    }



}
