/*
 * Turns up to five WheelViews, found inside a given view, into a date or date-time picker and
 * converts their positions back into values. initDateTimePicker must run first, because it looks
 * up the wheels and gives them adapters; the getters then read wheel positions offset by
 * START_YEAR or by one. A listener shared by the year and month wheels rebuilds the day wheel with
 * the length of the chosen month. getTime formats the selected values.
 */
package com.calvitia.ecar.view.wheel;

import android.view.View;

import com.calvitia.ecar.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期（时间）滚轮：在给定的视图里找 R.id.year/month/day/hour/min 五个 WheelView，
 * 年月变化时更新当月天数。getTime() 返回 yyyy-MM-dd（选时间时再加 HH:mm）。
 */
public class WheelMain {

    private View view;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    /** 屏幕高度，用来计算滚轮文字大小 */
    public int screenheight;
    private boolean hasSelectTime;
    private boolean hasSelectDay;
    private int START_YEAR = 1990;
    private int END_YEAR = 2100;

    /**
     * @param hasSelectTime 是否选择时、分
     * @param hasSelectDay  是否选择日
     */
    public WheelMain(View view, boolean hasSelectTime, boolean hasSelectDay) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        this.hasSelectDay = hasSelectDay;
    }

    public void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    /**
     * @param month 0-11（Calendar.MONTH）
     */
    public void initDateTimePicker(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        initDateTimePicker(year, month, day, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        // screenheight must be set before this call. Integer division makes any height under 100
        // give 0, and the wheels then keep their default text size. Example: 1920 gives 19 * 3 =
        // 57 px.
        int textSize = screenheight / 100 * 3;

        wv_year = view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(false);
        wv_year.setLabel("年");
        // Years above END_YEAR are clamped to the last item and years below START_YEAR to the
        // first. Example: 2024 with a range of 1990..2100 gives index 34.
        wv_year.setCurrentItem(Math.max(0, Math.min(year, END_YEAR) - START_YEAR));

        wv_month = view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // The month argument is 0-based, so it maps directly onto an index of the 1..12 wheel.
        wv_month.setCurrentItem(month);

        wv_day = view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        wv_day.setLabel("日");
        // The day count comes from the year and month wheels just set. Example: year 2024 with
        // month index 1 gives February with 29 days.
        wv_day.setAdapter(new NumericWheelAdapter(1, daysOf(getYear(), getMonth())));
        // day is 1-based, hence the minus one.
        wv_day.setCurrentItem(day - 1);
        wv_day.setVisibility(hasSelectDay ? View.VISIBLE : View.GONE);

        // It runs on every change of position, including calls to setCurrentItem made in code.
        WheelView.OnWheelChangedListener dayUpdater = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int maxDay = daysOf(getYear(), getMonth());
                int current = wv_day.getCurrentItem();
                wv_day.setAdapter(new NumericWheelAdapter(1, maxDay));
                // Keeps the day in range when the month gets shorter. Example: moving from 31
                // March to February 2023 gives maxDay 28, so index 30 becomes 27, the 28th.
                wv_day.setCurrentItem(Math.min(current, maxDay - 1));
            }
        };
        // The listener is added after the starting positions are set, so setting them does not
        // trigger a rebuild.
        wv_year.addChangingListener(dayUpdater);
        wv_month.addChangingListener(dayUpdater);

        wv_hours = view.findViewById(R.id.hour);
        wv_mins = view.findViewById(R.id.min);
        // The hour and minute wheels get adapters only when time is selected; otherwise they are
        // hidden and have no adapter.
        if (hasSelectTime) {
            wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
            wv_hours.setCyclic(true);
            wv_hours.setLabel("时");
            wv_hours.setCurrentItem(hour);
            wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
            wv_mins.setCyclic(true);
            wv_mins.setLabel("分");
            wv_mins.setCurrentItem(minute);
        }
        wv_hours.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
        wv_mins.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);

        if (textSize > 0) {
            wv_year.TEXT_SIZE = textSize;
            wv_month.TEXT_SIZE = textSize;
            wv_day.TEXT_SIZE = textSize;
            wv_hours.TEXT_SIZE = textSize;
            wv_mins.TEXT_SIZE = textSize;
        }
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() resets all fields, so only the year and month count. The month is turned back
        // into Calendar's 0-based value, and getActualMaximum returns that month's length.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return wv_year.getCurrentItem() + START_YEAR;
    }

    /** 1-12 */
    public int getMonth() {
        return wv_month.getCurrentItem() + 1;
    }

    public int getDay() {
        return wv_day.getCurrentItem() + 1;
    }

    public String getTime() {
        // Without a day wheel the day is written as 01. Hours and minutes are the raw indexes,
        // because those wheels start at 0. Example: 2024, month 3, day 5 and 9:07 give "2024-03-05
        // 09:07".
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", getYear(), getMonth(), hasSelectDay ? getDay() : 1);
        if (hasSelectTime) {
            date += String.format(Locale.CHINA, " %02d:%02d", wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
        }
        return date;
    }
}
