/*
 * Binds this device to a user alias of a given type through the Umeng PushAgent; the outcome
 * arrives asynchronously in the callback.
 */
package com.calvitia.ecar.utils.push;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

/**
 * 友盟推送别名：把设备绑定到用户别名，同类型只保留这一个别名（换账号后旧别名不再收到推送）。
 */
public class UPushAlias {

    private static final String TAG = "UPushAlias";

    public static void add(Context context, final String alias, final String type) {
        PushAgent.getInstance(context).setAlias(alias, type, new UPushAliasCallback() {
            @Override
            public void onMessage(boolean success, String message) {
                // The outcome is only logged; it is never retried or reported back to the caller.
                Log.i(TAG, "setAlias " + type + ":" + alias + " -> " + success + " " + message);
            }
        });
    }
}
