/*
 * Shows a bottom-anchored date picker made of wheel views and returns the chosen date to a
 * listener. The caller sets the title, initial Calendar and year range through setData before the
 * dialog is first shown. onCreate inflates the layout, binds views and builds a WheelMain over it,
 * then initData pushes those stored values into the wheels. Confirm turns the wheel selection into
 * a time string plus a Calendar and passes both to OnResultListener. Cancel only dismisses.
 */
package com.calvitia.ecar.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.wheel.WheelMain;
import com.calvitia.ecar.view.wheel.WheelView;

import java.util.Calendar;

public class LocalTimePickerDialog extends Dialog {
    @BindView(R.id.dia_title)
    TextView mDiaTitle;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.year)
    WheelView mYear;
    @BindView(R.id.month)
    WheelView mMonth;
    @BindView(R.id.day)
    WheelView mDay;
    @BindView(R.id.hour)
    WheelView mHour;
    @BindView(R.id.min)
    WheelView mMin;
    @BindView(R.id.timePickerYear)
    LinearLayout mTimePickerYear;
    /**
     * Used both as the dialog's context and to inflate the layout and measure the screen.
     */
    private Activity mActivity;
    private int endYear;
    private String title;
    private Calendar mCalendar;
    private int startYear;
    private OnResultListener mListener;
    private WheelMain mWheelMain;

    public LocalTimePickerDialog(Activity context) {
        super(context, R.style.Dialog);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_timepicker, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        ScreenInfo screenInfo = new ScreenInfo(mActivity);
        // The wheels are driven through WheelMain rather than through the bound WheelView fields
        // directly.
        mWheelMain = new WheelMain(view, false, true);
        // WheelMain is given the screen height from ScreenInfo.
        mWheelMain.screenheight = screenInfo.getHeight();

        initData();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (mListener != null) {
                    // The Calendar starts at the current instant, and set(year, month, day)
                    // changes only the date, so hour, minute and second keep their current values.
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months count from 0, so the wheel's month has 1 taken off: a wheel
                    // month of 3 becomes index 2.
                    calendar.set(mWheelMain.getYear(), mWheelMain.getMonth() - 1, mWheelMain.getDay());
                    mListener.onResult(mWheelMain.getTime(), calendar);
                }
                // The dialog closes whether or not a listener is registered.
                dismiss();
                break;
        }
    }

    private void initData() {
        mDiaTitle.setText(title);
        // The range is set before the initial date, so the wheels are built within the chosen
        // years.
        setCalendarYearRange(startYear, endYear);
        setCalendar(mCalendar);
    }

    /**
     * Only stores the values; they take effect when onCreate calls initData, so calls after the
     * first show change nothing on screen.
     */
    public void setData(String title, Calendar calendar, int startYear, int endYear) {
        this.title = title;
        this.mCalendar = calendar;
        this.startYear = startYear;
        this.endYear = endYear;
    }

    private void setCalendar(Calendar calendar) {
        // The zero-based Calendar.MONTH is passed on unchanged, the counterpart of the minus one
        // on confirm.
        mWheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setCalendarYearRange(int startYear, int endYear) {
        mWheelMain.setSTART_YEAR(startYear);
        mWheelMain.setEND_YEAR(endYear);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Full width, content height, anchored to the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnResultListener(OnResultListener yearCountDialogListener) {
        mListener = yearCountDialogListener;
    }

    public interface OnResultListener {
        void onResult(String time, Calendar calendar);
    }
}
