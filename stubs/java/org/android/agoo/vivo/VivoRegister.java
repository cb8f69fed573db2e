// Stand-in for the Umeng vendor push channel (org.android.agoo.vivo.VivoRegister): there is no vendor push
// service here, so registering only logs that the channel is not available.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "vendor push channel not available here");
    }
}
