/*
 * Pairs the legend screen's view type with its presenter base; neither adds members.
 */
package com.calvitia.ecar.module.legend;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

/**
 * Describe:查看图例
 */
public interface LegendCheckContract {

    interface View extends BaseView {
    }

    abstract class Presetner extends BasePresenter<View> {
    }
}
