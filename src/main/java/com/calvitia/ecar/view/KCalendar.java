/*
 * Draws one month as a seven-column grid: a weekday header row, then the days placed according to
 * the weekday of the first of the month. A filled circle marks today, and marked dates get a small
 * colored tag. Marks live in a map keyed by year-month-day strings without zero padding; toKey
 * builds these keys from input dates and onDraw rebuilds them for each day, so both must keep the
 * same format. Changing the month only updates mYear and mMonth, redraws and notifies the
 * listener.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 月历：显示一个月的日期（周日开头），今天加圈，日期上可加标记
 * （0 休、1 班、2 值），lastMonth/nextMonth 翻月并回调 onCalendarDateChanged(年, 月)。
 */
public class KCalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] MARK_TEXT = {"休", "班", "值"};
    private static final int[] MARK_COLOR = {Color.parseColor("#14A671"), Color.parseColor("#FE4835"), Color.parseColor("#51B6FF")};
    /**
     * Accepts a four-digit year and a one- or two-digit month and day separated by any single
     * non-digit. find allows extra text around the date, such as a time of day.
     */
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})");

    private int mYear;
    /** 1-12 */
    private int mMonth;
    /** key: yyyy-M-d，value: 标记类型 */
    private final Map<String, Integer> mMarks = new HashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCalendarDateChangedListener mListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; this class keeps months as 1-12 throughout.
        mMonth = now.get(Calendar.MONTH) + 1;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCalendarYear() {
        return mYear;
    }

    public int getCalendarMonth() {
        return mMonth;
    }

    public void lastMonth() {
        // January steps back to December of the previous year; nextMonth likewise wraps December
        // to January of the next year.
        showMonth(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
    }

    public void nextMonth() {
        showMonth(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        invalidate();
        if (mListener != null) {
            mListener.onCalendarDateChanged(year, month);
        }
    }

    /**
     * @param dates    日期（yyyy-MM-dd 等，年月日用非数字分隔）
     * @param type     标记类型 0 休 / 1 班 / 2 值
     * @param clearOld 是否先清掉该类型原有的标记
     */
    public void addMarks(List<String> dates, int type, boolean clearOld) {
        if (clearOld) {
            Iterator<Integer> it = mMarks.values().iterator();
            while (it.hasNext()) {
                // Removing through the values iterator deletes the whole map entry, so dates that
                // carry other types are kept.
                if (it.next() == type) {
                    it.remove();
                }
            }
        }
        if (dates != null) {
            for (String date : dates) {
                String key = toKey(date);
                if (key != null) {
                    // A date holds only one mark, so putting it again replaces any earlier type.
                    // Unparseable strings are skipped without notice.
                    mMarks.put(key, type);
                }
            }
        }
        invalidate();
    }

    /**
     * @param refresh 是否立即重绘
     */
    public void removeAllMarks(boolean refresh) {
        mMarks.clear();
        if (refresh) {
            invalidate();
        }
    }

    private static String toKey(String date) {
        if (date == null) {
            return null;
        }
        Matcher m = DATE.matcher(date);
        if (!m.find()) {
            return null;
        }
        // Parsing through int strips leading zeros, so a padded month such as 03 becomes 3 and
        // matches the key that onDraw builds.
        return Integer.parseInt(m.group(1)) + "-" + Integer.parseInt(m.group(2)) + "-" + Integer.parseInt(m.group(3));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // There are seven rows of cells, each 0.85 of a column width tall, so the height is 0.85
        // of the width (for example, 700 px wide gives 595 px). resolveSize lets an exact or
        // smaller size from the parent win.
        int height = (int) (width / 7f * 0.85f * 7);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;

        mPaint.setTextSize(sp(14));
        mPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            // Subtracting the mean of ascent and descent centers the glyphs vertically on the
            // row's midpoint.
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, cellH / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }

        Calendar cal = Calendar.getInstance();
        int todayY = cal.get(Calendar.YEAR);
        int todayM = cal.get(Calendar.MONTH) + 1;
        int todayD = cal.get(Calendar.DAY_OF_MONTH);
        // clear zeroes the time fields before the first day of the shown month is set.
        cal.clear();
        cal.set(mYear, mMonth - 1, 1);
        // Sunday gives column 0 and Saturday column 6, matching the WEEK header.
        int firstColumn = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int day = 1; day <= days; day++) {
            // Example: when the first of the month falls on a Wednesday, firstColumn is 3, so day
            // 5 has index 7 and lands in column 0 of the second day row. Row 0 is the header,
            // hence the +1 for cy.
            int index = firstColumn + day - 1;
            float cx = cellW * (index % 7) + cellW / 2;
            float cy = cellH * (index / 7 + 1) + cellH / 2;
            boolean today = mYear == todayY && mMonth == todayM && day == todayD;
            if (today) {
                mPaint.setColor(Color.parseColor("#1E6FD9"));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
            }
            mPaint.setTextSize(sp(15));
            mPaint.setColor(today ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);

            Integer type = mMarks.get(mYear + "-" + mMonth + "-" + day);
            // Types outside 0-2 are stored but never drawn.
            if (type != null && type >= 0 && type < MARK_TEXT.length) {
                mPaint.setTextSize(sp(10));
                mPaint.setColor(MARK_COLOR[type]);
                // The tag sits above and to the right of the day number.
                canvas.drawText(MARK_TEXT[type], cx + cellW * 0.3f, cy - cellH * 0.22f, mPaint);
            }
        }
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        mListener = listener;
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
