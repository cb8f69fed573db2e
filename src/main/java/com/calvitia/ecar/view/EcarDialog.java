/*
 * A rounded white dialog configured through chained setters. The text model chooses how many of
 * the three text views are shown and whether the first one is a bold title. The button model
 * chooses one or two buttons, and button listeners are matched to buttons in the order they were
 * added. Button visibility and labels are applied in show, so setBtnModel and setBtnName must be
 * called before showing, while the text setters change the views immediately.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calvitia.ecar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用提示对话框，链式设置：
 * setTextModel(0x1111 一段文字 / 0x2222 标题+内容 / 0x5555 三段文字)，
 * setBtnModel(0x3333 一个按钮 / 0x4444 两个按钮)，
 * setBtnListener 按调用顺序对应第一、第二个按钮；没有监听的按钮点击后关闭对话框。
 */
public class EcarDialog extends Dialog {

    /**
     * Model codes are only compared for equality. Any other value passed to setTextModel shows the
     * first text alone, and any button model other than BTN_MODEL_TWO shows one button.
     */
    public static final int TEXT_MODEL_ONE = 0x1111;
    public static final int TEXT_MODEL_TWO = 0x2222;
    public static final int TEXT_MODEL_THREE = 0x5555;
    public static final int BTN_MODEL_ONE = 0x3333;
    public static final int BTN_MODEL_TWO = 0x4444;

    private TextView mTvFirst;
    private TextView mTvSecond;
    private TextView mTvThird;
    private TextView mBtn1;
    private TextView mBtn2;
    private View mBtnDivider;

    private int mBtnModel = BTN_MODEL_ONE;
    private String[] mBtnNames;
    /**
     * Position 0 serves the first button and position 1 the second. A null entry still takes its
     * slot, so setBtnListener(null) followed by a listener attaches that listener to the second
     * button.
     */
    private final List<OnClickBtnListener> mListeners = new ArrayList<>();

    public EcarDialog(Context context) {
        super(context);
        // This must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_ecar_dialog);
        // The dialog is not cancelable by default; show(boolean) can change that for a single
        // dialog.
        setCancelable(false);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        findViewById(R.id.ecar_dialog_root).setBackground(bg);
        if (getWindow() != null) {
            // The transparent window background lets the rounded corners of the root drawable show
            // through.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mTvFirst = findViewById(R.id.ecar_dialog_first);
        mTvSecond = findViewById(R.id.ecar_dialog_second);
        mTvThird = findViewById(R.id.ecar_dialog_third);
        mBtn1 = findViewById(R.id.ecar_dialog_btn1);
        mBtn2 = findViewById(R.id.ecar_dialog_btn2);
        mBtnDivider = findViewById(R.id.ecar_dialog_btn_divider);

        mBtn1.setOnClickListener(v -> onBtnClick(0, v));
        mBtn2.setOnClickListener(v -> onBtnClick(1, v));
        setTextModel(TEXT_MODEL_ONE);
    }

    private void onBtnClick(int index, View v) {
        if (index < mListeners.size() && mListeners.get(index) != null) {
            // When a listener handles the click, the dialog stays open, so the listener must call
            // dismiss itself if the dialog should close.
            mListeners.get(index).onClick(this, v);
        } else {
            dismiss();
        }
    }

    public EcarDialog setTextModel(int model) {
        mTvFirst.setVisibility(View.VISIBLE);
        mTvSecond.setVisibility(model == TEXT_MODEL_TWO || model == TEXT_MODEL_THREE ? View.VISIBLE : View.GONE);
        mTvThird.setVisibility(model == TEXT_MODEL_THREE ? View.VISIBLE : View.GONE);
        // 两段及以上时第一段作为标题
        mTvFirst.getPaint().setFakeBoldText(model != TEXT_MODEL_ONE);
        mTvFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, model == TEXT_MODEL_ONE ? 16 : 17);
        return this;
    }

    public EcarDialog setBtnModel(int model) {
        mBtnModel = model;
        return this;
    }

    public EcarDialog setTextFirst(String text) {
        mTvFirst.setText(text);
        return this;
    }

    public EcarDialog setTextFirst(String text, String color) {
        mTvFirst.setTextColor(Color.parseColor(color));
        return setTextFirst(text);
    }

    public EcarDialog setTextSecond(String text) {
        mTvSecond.setText(text);
        return this;
    }

    public EcarDialog setTextSecond(String text, String color) {
        mTvSecond.setTextColor(Color.parseColor(color));
        return setTextSecond(text);
    }

    public EcarDialog setTextThird(String text, String color) {
        mTvThird.setTextColor(Color.parseColor(color));
        mTvThird.setText(text);
        return this;
    }

    public EcarDialog setFirstTextGravity(int gravity) {
        mTvFirst.setGravity(gravity);
        return this;
    }

    public EcarDialog setSecondTextGravity(int gravity) {
        mTvSecond.setGravity(gravity);
        return this;
    }

    /**
     * 第三段文字的对齐方式。
     */
    public EcarDialog setTextGravity(int gravity) {
        mTvThird.setGravity(gravity);
        return this;
    }

    public EcarDialog setBtnName(String[] names) {
        mBtnNames = names;
        return this;
    }

    /**
     * 每调用一次对应下一个按钮。
     */
    public EcarDialog setBtnListener(OnClickBtnListener listener) {
        mListeners.add(listener);
        return this;
    }

    @Override
    public void show() {
        // The buttons are set up again on every show, so a dialog can be reconfigured and shown
        // again.
        boolean two = mBtnModel == BTN_MODEL_TWO;
        mBtn2.setVisibility(two ? View.VISIBLE : View.GONE);
        mBtnDivider.setVisibility(two ? View.VISIBLE : View.GONE);
        // Missing or short names fall back per button; for example, a one-element array labels the
        // first button and leaves the second as 取消.
        mBtn1.setText(mBtnNames != null && mBtnNames.length > 0 ? mBtnNames[0] : "确定");
        mBtn2.setText(mBtnNames != null && mBtnNames.length > 1 ? mBtnNames[1] : "取消");
        super.show();
        Window window = getWindow();
        if (window != null) {
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            // The width is 4/5 of the screen (for example, 1080 px gives 864 px), and the height
            // follows the content.
            window.setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * @param cancelable 是否允许返回键、点击外部关闭
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        // Touch-outside dismissal follows the same flag, so one call turns both on or both off.
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    public interface OnClickBtnListener {
        void onClick(EcarDialog dialog, View view);
    }

    /**
     * 只关心确认按钮的写法。
     */
    public interface OnClickListener extends OnClickBtnListener {
        void clickConfirm(EcarDialog dialog, View view);

        @Override
        default void onClick(EcarDialog dialog, View view) {
            clickConfirm(dialog, view);
        }
    }
}
