/*
 * Shows toasts. The two text-only helpers use the application instance, so they can be called
 * without a Context. The icon variant builds its own rounded dark panel, with the icon above white
 * centered text, and places the toast at screen center.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitia.ecar.AppApplication;

/**
 * 居中的提示 Toast；不带 Context 的方法用 Application。带图标的版本在文字上方显示图标。
 */
public class TToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, String msg, int iconRes) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Sizes are in dp multiplied by density: at density 3, 16 dp padding is 48 pixels and the
        // 120 dp minimum width is 360 pixels.
        int padding = (int) (16 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        // #CC000000 is black with alpha 0xCC, about 80 percent opaque.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(text);

        // The Toast itself is created on the application context, while its views use the context
        // that was passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
