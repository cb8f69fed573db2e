/*
 * Pairs the car-type screen's view and presenter. IView lists the calls the presenter makes to
 * fill the list and filters, switch views on and off, open the next screen and return a result.
 * Presenter lists the entry points the activity forwards from its lifecycle and from user input.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.AIVinCarEntity;
import com.calvitia.ecar.entity.ConfigAdvancedEntity;
import com.calvitia.ecar.entity.DiffEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface AIVinCarTypeContract {
    interface IView extends BaseView {

        void  setAdataData(ArrayList<AIVinCarEntity> datas);
        void setResultToUsed(Intent data);
        void intoCarType(String ids,String ssselectIds);
        void sethasDateText(String str);
        void  setRecycleVis(boolean isVis);
        void  setChoiseVis(boolean isVis);
        void  setGroupConfigVis(boolean isVis);
        void setConfigData( List<ConfigAdvancedEntity>  resultBeans,List<DiffEntity> diffEntityList);
        void  setNotTrueCarVis(boolean isnot);
        /**
         * Keys are row positions in the adapter's list, and each value sets that row's selection.
         */
        void  setAdapterItemLight(Map<Integer, Boolean> map);
        void  setAdapterItemAllCancel();
    }

    abstract class Presenter extends BasePresenter<IView> {
        /**
         * Invoked from the activity's initData to load the screen.
         */
        abstract void initData();
        abstract void  onItemClick(int position);
        abstract void  intoCarType();
        /**
         * Receives the activity's own selection collections, not copies, after every filter tag
         * click.
         */
        abstract void  screenCarItem(List<String> hashlist, Map<String, String> diffmap);
        abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    }

}
