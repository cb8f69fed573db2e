/*
 * Shows a bottom-anchored single-wheel number picker and reports the chosen value to a listener.
 * setModel stores the range, label and title, and the caller must call it before the first show.
 * onCreate then builds a NumericWheelAdapter from mMin to mMax and starts at the first item.
 * Confirm reports mMin plus the wheel's index without closing the dialog, and cancel only closes
 * it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.wheel.NumericWheelAdapter;
import com.calvitia.ecar.view.wheel.WheelView;

public class WheelCountSelectorDialog extends Dialog {
    @BindView(R.id.dia_title)
    TextView mDiaTitle;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.wv_count)
    WheelView mWvCount;
    private Activity mActivity;
    private int mMax;
    /**
     * Lower bound of the wheel and the offset added to the selected index on confirm.
     */
    private int mMin;
    private String title;
    private String mLabel;
    private OnResultListener mListener;

    public WheelCountSelectorDialog(Activity context) {
        super(context, R.style.Dialog);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wheel_count, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Reads the values from setModel, so they must be set before the dialog is first shown.
        setDate();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (mListener != null) {
                    // The wheel index counts from mMin: with min 5 and item 2 selected, 7 is
                    // reported.
                    mListener.onResult(mMin + mWvCount.getCurrentItem());
                }
                // Confirm leaves the dialog open; the listener decides whether to dismiss it.
                break;
        }
    }

    private void setDate() {
        ScreenInfo screenInfo = new ScreenInfo(mActivity);
        // Integer division comes before the multiplication, so a 1920-pixel screen gives 1920 /
        // 100 = 19, then 19 * 3 = 57.
        mWvCount.TEXT_SIZE = screenInfo.getHeight() / 100 * 3;
        mWvCount.setCyclic(false);
        mWvCount.setAdapter(new NumericWheelAdapter(mMin, mMax));
        // Selection starts at index 0, which is mMin.
        mWvCount.setCurrentItem(0);
        mDiaTitle.setText(title);
    }

    /**
     * Only stores the values; they reach the wheel in onCreate, so changes after the first show
     * are not displayed.
     */
    public void setModel(int min, int max, String label, String title) {
        this.mMin = min;
        this.mMax = max;
        this.mLabel = label;
        this.title = title;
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
        void onResult(int value);
    }
}
