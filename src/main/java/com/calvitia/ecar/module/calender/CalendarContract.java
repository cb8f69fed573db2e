/*
 * Declares the calendar screen's contract: a view that takes work-hour text, the three date lists
 * and a request to clear marks, and a presenter whose init starts filling them.
 */
package com.calvitia.ecar.module.calender;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;

import java.util.List;

interface CalendarContract {

    interface View extends BaseView {

        void setAssessTime(String time);

        void setZhiTime(String time);

        void setHoliday(List<String> xiuList, List<String> banList, List<String> zhiList);

        void cleanMarks();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();
    }
}
