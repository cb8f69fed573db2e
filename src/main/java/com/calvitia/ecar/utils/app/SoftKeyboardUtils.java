/*
 * Hides the soft keyboard, and estimates whether it is open by comparing the window's visible
 * frame with the root view's height.
 */
package com.calvitia.ecar.utils.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统软键盘。
 */
public class SoftKeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 软键盘是否弹出：窗口可见区域比根布局矮出屏幕高度的 1/4 以上
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getRootView().getHeight();
        // For example, a root 2000 px tall with a visible bottom at 1200 gives 800 > 500, so the
        // keyboard counts as shown. A navigation bar alone stays under the quarter-height
        // threshold.
        return height - rect.bottom > height / 4;
    }

    /**
     * 隐藏当前焦点所在窗口的软键盘
     */
    public static void hideSystemSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for
            // hideSoftInputFromWindow.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }
}
