/*
 * Pairs the history screen's presenter and view: the presenter loads the list and reacts to taps,
 * and the view shows rows or opens the result for one lookup.
 */
package com.calvitia.ecar.module.vinsearchhistory;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.entity.VinSearchHistoryBean;

import java.util.List;

interface VinSearchHistoryContract{
     abstract class Presenter extends BasePresenter<View>{
           public abstract  void initPager();
           /**
            * Package-private, so only classes in this package can call or override it.
            */
           abstract  void onClickItem(Object obj);
     }

    interface View extends BaseView {
        void setRecyclerData(List<VinSearchHistoryBean> datas);
        void toShowSearchResult(VinSearchBean searchBean);
    }
}
