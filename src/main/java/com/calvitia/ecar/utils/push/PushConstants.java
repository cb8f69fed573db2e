/*
 * Keys, secrets and the channel name that PushHelper passes to the push SDK setup and to the
 * vendor channel registrars, each vendor getting its own pair.
 */
package com.calvitia.ecar.utils.push;

public class PushConstants {

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    /**
     * Used as the channel argument in both preInit and init.
     */
    public static final String CHANNEL = "android";


    //小米推送key
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";

    //魅族推送key
    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";

    //oppo推送key
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";
}
