/*
 * Shows a month calendar with holiday, workday and duty-day marks plus two lines of work-hour
 * text, all supplied by CalendarPresenter through the CalendarContract.View callbacks. The view
 * fields are filled in by CalendarActivity_ViewBinding. initView records the month shown at start,
 * and the date-change listener compares each new month against it. That comparison decides both
 * the label of nextTv and whether tapping it moves forward or back.
 */
package com.calvitia.ecar.module.calender;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.view.KCalendar;

import java.util.List;

public class CalendarActivity extends BaseActivity<CalendarPresenter> implements CalendarContract.View {

    KCalendar kcalendar;
    TextView nowday;
    TextView nextTv;
    TextView pg_time;
    TextView zhiban_time;
    TextView pg_time2;
    /**
     * True while the calendar shows a month other than thisMonth; nextTv then steps back a month
     * instead of forward.
     */
    boolean islast;
    /**
     * The month number read from the calendar at setup, used as the reference for every later
     * month change.
     */
    private int thisMonth;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Reads from kcalendar, so the bound views must already be in place when this runs.
        thisMonth = kcalendar.getCalendarMonth();
        nowday.setText(kcalendar.getCalendarYear() + "." + thisMonth);
    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    @Override
    protected void initListener() {
        kcalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
                nowday.setText(year + "." + month);
                showPageBtn(month);
                // Only the month number is compared, not the year. For example, with thisMonth 5 a
                // tap calls nextMonth, the listener gets 6, and it sets islast and the
                // previous-month label; the next tap calls lastMonth, which returns to 5 and
                // restores the next-month label.
                if (month == thisMonth) {
                    islast = false;
                } else {
                    islast = true;
                }
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (islast) {
                    kcalendar.lastMonth();
                } else {
                    kcalendar.nextMonth();
                }
            }
        });
    }

    public void showPageBtn(int month) {
        nextTv.setText(month == thisMonth ? "下一月  " : "上一月  ");
    }

    public static void goInto(Activity context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

    @Override
    public void setAssessTime(String time) {
        pg_time.setText(time);
    }

    @Override
    public void setZhiTime(String time) {
        zhiban_time.setText(time);
    }

    @Override
    public void setHoliday(List<String> xiuList, List<String> banList, List<String> zhiList) {
        // The mark types 0, 1 and 2 match the HolidayInfo type codes that the presenter sorts into
        // these three lists.
        kcalendar.addMarks(xiuList, 0, false);
        kcalendar.addMarks(banList, 1, false);
        kcalendar.addMarks(zhiList, 2, false);
    }

    @Override
    public void cleanMarks() {
        kcalendar.removeAllMarks(true);
    }
}
