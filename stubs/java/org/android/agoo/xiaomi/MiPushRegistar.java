// Stand-in for the Umeng vendor push channel (org.android.agoo.xiaomi.MiPushRegistar): there is no vendor push
// service here, so registering only logs that the channel is not available.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "vendor push channel not available here");
    }
}
