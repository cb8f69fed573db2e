package com.calvitia.ecar.utils.im;

import android.widget.Toast;

import com.calvitia.ecar.AppApplication;

/**
 * 在线客服入口。
 * Stand-in: the customer-service chat SDK the app used is not available, so no chat opens here;
 * entryChat only tells the user so on the current screen.
 */
public class KFUtils {

    public static void entryChat() {
        Toast.makeText(AppApplication.getInstance(), "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
