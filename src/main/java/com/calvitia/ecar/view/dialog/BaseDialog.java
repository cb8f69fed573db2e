/*
 * Builds a dialog shell in code: a title row, a content frame that CommonDialog fills, and a row
 * of two equal-width buttons separated by a one-pixel divider. Both buttons dismiss by default.
 * The package-visible button fields let CommonDialog hide the left button or replace the right
 * button's listener. The size stored by setSize is applied to the window on every show; the
 * default is wrap content.
 */
package com.calvitia.ecar.view.dialog;

import android.content.Context;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * CommonDialog 使用的对话框外壳：标题、内容区、底部左右两个按钮（中间有分隔线）。
 */
public class BaseDialog extends Dialog {

    private final LinearLayout mRoot;
    private final TextView mTitle;
    private final FrameLayout mContent;
    final TextView mLeftBtn;
    final TextView mRightBtn;
    private final View mCenterDivider;
    /**
     * WRAP_CONTENT until setSize is called. Window.setLayout also accepts MATCH_PARENT or a size
     * in pixels.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.parseColor("#333333"));
        // 48 dp at the current density, e.g. 144 pixels at density 3.
        mRoot.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        mContent = new FrameLayout(context);
        mRoot.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mLeftBtn = createButton(context, "取消", "#999999");
        mRightBtn = createButton(context, "确定", "#1E6FD9");
        mCenterDivider = new View(context);
        mCenterDivider.setBackgroundColor(Color.parseColor("#DCDCDC"));
        // Width 0 with weight 1 on both buttons splits the row evenly around the 1-pixel divider.
        buttons.addView(mLeftBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(mCenterDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mRightBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mRoot.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        setContentView(mRoot);
        // The transparent window background lets the white root show without the default dialog
        // frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // These are the default listeners; replacing the right one through CommonDialog removes
        // its automatic dismiss.
        mLeftBtn.setOnClickListener(v -> dismiss());
        mRightBtn.setOnClickListener(v -> dismiss());
    }

    private static TextView createButton(Context context, String text, String color) {
        TextView btn = new TextView(context);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setTextColor(Color.parseColor(color));
        return btn;
    }

    void setContentLayout(View view) {
        // Clearing first makes a second call replace the content instead of stacking a second
        // view.
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void isHideCenterDivider(boolean hide) {
        mCenterDivider.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void isHideTitle(boolean hide) {
        mTitle.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setRootBackgroundResource(int resId) {
        mRoot.setBackgroundResource(resId);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            // Applied after super.show so the window is already set up. A setSize call made while
            // the dialog is showing takes effect only on the next show.
            getWindow().setLayout(mWidth, mHeight);
        }
    }
}
