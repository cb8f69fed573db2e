// Stand-in for the Umeng Meizu channel (org.android.agoo.mezu.MeizuPushReceiver): the receiver the app
// subclasses for Meizu push intents. No Meizu push service runs here; received intents are ignored.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
