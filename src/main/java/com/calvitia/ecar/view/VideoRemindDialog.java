/*
 * Shows a reminder dialog with confirm and cancel buttons and a checkbox whose state is saved to
 * preferences. The constructor inflates the layout and wires the views at once, and the buttons
 * only forward to the listener set with setOnClickConfirmListener. Neither button closes the
 * dialog itself, and back-press cancelling is turned off.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.PreferencesUtils;

public class VideoRemindDialog extends Dialog {


    /**
     * Null until it is set, so button clicks before then do nothing.
     */
    private OnClickConfirmListener mOnClickConfirmListener;

    public VideoRemindDialog(Context context) {
        this(context, R.style.selectorDialog);
    }

    public VideoRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
        initData();
    }


    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_remind);
        findViewById(R.id.textView_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickConfirmListener != null) {
                    mOnClickConfirmListener.onConfirm(VideoRemindDialog.this);
                }
            }
        });
        findViewById(R.id.textView_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickConfirmListener != null) {
                    mOnClickConfirmListener.onCancle(VideoRemindDialog.this);
                }
            }
        });

        Drawable drawable= getContext().getResources().getDrawable(R.drawable.selector_checkbox_bg);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to a
        // qb_px_16 square; without bounds the check graphic would not appear.
        drawable.setBounds(0, 0, ((int) getContext().getResources().getDimension(R.dimen.qb_px_16)), ((int) getContext().getResources().getDimension(R.dimen.qb_px_16)));
        ((CheckBox) findViewById(R.id.cb_complete)).setCompoundDrawables(drawable, null, null, null);
        ((CheckBox) findViewById(R.id.cb_complete)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every toggle writes the current checked state under isShowRemindDialog, so the
                // stored value always matches the box.
                PreferencesUtils.putBoolean(getContext(),"isShowRemindDialog",b);
            }
        });
        // With cancelling off, closing the dialog depends on the listener dismissing the dialog it
        // receives.
        setCancelable(false);
    }

    public void setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener) {
        mOnClickConfirmListener = onClickConfirmListener;
    }

    private void initData() {

    }

    public interface OnClickConfirmListener {
        void onConfirm(VideoRemindDialog dialog);
        void onCancle(VideoRemindDialog dialog);
    }
}
