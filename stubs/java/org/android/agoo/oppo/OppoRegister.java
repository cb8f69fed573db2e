// Stand-in for the Umeng vendor push channel (org.android.agoo.oppo.OppoRegister): there is no vendor push
// service here, so registering only logs that the channel is not available.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("OppoRegister", "vendor push channel not available here");
    }
}
