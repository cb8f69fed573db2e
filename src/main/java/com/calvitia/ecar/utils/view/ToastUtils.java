/*
 * Builds a Toast with a custom centered view: a rounded, translucent dark box that holds an
 * optional icon above a line of white text and can be rotated. The three public methods differ
 * only in duration and rotation, and all of them call show.
 */
package com.calvitia.ecar.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 居中显示的带图标 Toast（图标如 R.mipmap.icon_success / icon_fail）。
 */
public class ToastUtils {

    public static void showShort(Context context, String msg, int iconRes) {
        show(context, msg, iconRes, 0, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg, int iconRes) {
        show(context, msg, iconRes, 0, Toast.LENGTH_LONG);
    }

    /**
     * 内容旋转 rotation 度显示（横屏拍摄界面）
     */
    public static void showRotation(Context context, String msg, int iconRes, int rotation) {
        show(context, msg, iconRes, rotation, Toast.LENGTH_SHORT);
    }

    /**
     * Suppresses the deprecation warning for Toast.setView, which this custom layout relies on.
     */
    @SuppressWarnings("deprecation")
    private static void show(Context context, String msg, int iconRes, int rotation, int duration) {
        // The views are built on the application context so the toast does not keep the caller's
        // Activity alive.
        Context appContext = context.getApplicationContext();
        int padding = DensityUtils.dp2px(appContext, 16);

        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(DensityUtils.dp2px(appContext, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DensityUtils.dp2px(appContext, 8));
        layout.setBackground(background);

        // An iconRes of 0 skips the icon and shows only text.
        if (iconRes != 0) {
            ImageView icon = new ImageView(appContext);
            icon.setImageResource(iconRes);
            int size = DensityUtils.dp2px(appContext, 36);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.bottomMargin = DensityUtils.dp2px(appContext, 8);
            layout.addView(icon, params);
        }

        TextView textView = new TextView(appContext);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setText(msg);
        layout.addView(textView);

        if (rotation != 0) {
            // Rotates the whole box, icon and text together; a rotation of 0 leaves it upright.
            layout.setRotation(rotation);
        }

        Toast toast = new Toast(appContext);
        toast.setView(layout);
        toast.setDuration(duration);
        // CENTER with zero offsets puts the box in the middle of the screen instead of the default
        // bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
