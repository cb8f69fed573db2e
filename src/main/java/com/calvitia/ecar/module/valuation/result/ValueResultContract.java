/*
 * Defines the calls between the result screen and its presenter. The presenter reads the intent
 * and pushes text, prices, the record list and the tip state through View. The activity forwards
 * grade changes and asks for the customer-service data.
 */
package com.calvitia.ecar.module.valuation.result;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ValueResultListInfo;

import java.util.List;
import java.util.Map;

interface ValueResultContract {

  interface View extends BaseView {

    void setDisplayText(String city, String firstregtime, String miles);

    void setFormData(String personal, String purchase, String retail);

    void setModelDetail(
        String picture_url, String fullname, String engine_envirStandard, String referprice_new);

    /**
     * size is the count of all parsed records, not just those shown.
     */
    void setPGListSizeTitle(int size);

    void initAdapter(List<ValueResultListInfo> listInfo);

    /**
     * true when at least one history record exists.
     */
    void isShowPriceTip(boolean isShow);
  }

  abstract class Presenter extends BasePresenter<View> {
    public abstract void handleIntentData(Intent intent);
    public abstract void onCheckedChanged(int i);

    /**
     * Package-private, so only classes in this package can implement or call it.
     */
    abstract Map<String, String> generateCustomerServiceData();
  }
}
