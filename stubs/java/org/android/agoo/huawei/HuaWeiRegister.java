// Stand-in for the Umeng vendor push channel (org.android.agoo.huawei.HuaWeiRegister): there is no vendor push
// service here, so registering only logs that the channel is not available.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "vendor push channel not available here");
    }
}
