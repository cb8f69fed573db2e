// Stand-in for the Umeng vendor push channel (org.android.agoo.mezu.MeizuRegister): there is no vendor push
// service here, so registering only logs that the channel is not available.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "vendor push channel not available here");
    }
}
