// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): the Umeng service is not rebuilt
// and nothing goes over the network; it only notes that init ran.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean sInit;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }
}
