/*
 * Keeps at most one loading dialog per Activity in a map: show creates or reuses the holder, sets
 * its text and cancelable flag, and shows the dialog if hidden; dismiss removes the entry and
 * closes the dialog. The dialog's own dismiss listener also removes the entry, so a dialog the
 * user cancelled is rebuilt on the next show. The layout is built in code as a rounded dark panel
 * with a spinner above the message.
 */
package com.calvitia.ecar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvitia.ecar.utils.view.DensityUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载中对话框：每个 Activity 至多一个，show 再次调用时只更新文字，dismiss 关闭该 Activity 的对话框。
 */
public class LoadingDialogUtils {

    private static final String DEFAULT_TEXT = "加载中...";

    private static final Map<Activity, LoadingHolder> DIALOGS = new WeakHashMap<>();

    public static void show(Activity activity) {
        show(activity, DEFAULT_TEXT, true);
    }

    public static void show(Activity activity, String content) {
        show(activity, content, true);
    }

    public static void show(Activity activity, boolean cancelable) {
        show(activity, DEFAULT_TEXT, cancelable);
    }

    public static void show(Activity activity, String content, boolean cancelable) {
        // Each show first drops entries whose Activity is finishing, so holders of closing screens
        // do not pile up in the map.
        Iterator<Map.Entry<Activity, LoadingHolder>> iterator = DIALOGS.entrySet().iterator();
        while (iterator.hasNext()) {
            Activity key = iterator.next().getKey();
            if (key != null && key.isFinishing()) {
                iterator.remove();
            }
        }
        // A null or finishing Activity gets neither a dialog nor a map entry.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoadingHolder holder = DIALOGS.get(activity);
        if (holder == null) {
            holder = new LoadingHolder(activity);
            DIALOGS.put(activity, holder);
        }
        // Null content falls back to DEFAULT_TEXT, so show(a, null) shows the same text as
        // show(a).
        holder.textView.setText(content == null ? DEFAULT_TEXT : content);
        holder.dialog.setCancelable(cancelable);
        // Checking isShowing stops a repeated show from showing an already visible dialog again.
        if (!holder.dialog.isShowing()) {
            holder.dialog.show();
        }
    }

    public static void dismiss(Activity activity) {
        if (activity == null) {
            return;
        }
        // The entry is removed before dismissing, so the dismiss listener then finds no matching
        // holder and does nothing.
        LoadingHolder holder = DIALOGS.remove(activity);
        if (holder != null && holder.dialog.isShowing()) {
            // Exceptions from dismiss are logged and swallowed, so closing never throws to the
            // caller.
            try {
                holder.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class LoadingHolder {
        final Dialog dialog;
        final TextView textView;

        LoadingHolder(Activity activity) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Removes the entry only if it still holds this holder, so dismissing an old
                    // dialog cannot drop a newer one for the same Activity.
                    if (DIALOGS.get(activity) == LoadingHolder.this) {
                        DIALOGS.remove(activity);
                    }
                }
            });

            // Sizes are given in dp through dp2px: 20 dp padding, 120 dp minimum width, 8 dp
            // corners and 10 dp above the text.
            int padding = DensityUtils.dp2px(activity, 20);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.setMinimumWidth(DensityUtils.dp2px(activity, 120));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#CC000000"));
            background.setCornerRadius(DensityUtils.dp2px(activity, 8));
            layout.setBackground(background);

            ProgressBar progressBar = new ProgressBar(activity);
            layout.addView(progressBar);

            textView = new TextView(activity);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DensityUtils.dp2px(activity, 10), 0, 0);
            layout.addView(textView);

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background leaves only the rounded panel visible, and the
                // dim behind it is kept light at 0.2.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0.2f);
            }
        }
    }
}
