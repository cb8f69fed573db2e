// Stand-in for the Umeng push SDK (com.umeng.message.UmengMessageHandler): receives a push; a notification
// message is shown as a plain notification, a custom message is handed to dealWithCustomMessage.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "upush_default";

    public void handleMessage(Context context, UMessage uMessage) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(uMessage.display_type)) {
            dealWithCustomMessage(context, uMessage);
        } else {
            dealWithNotificationMessage(context, uMessage);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        Notification notification = getNotification(context, uMessage);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null || manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(uMessage.msg_id == null ? 0 : uMessage.msg_id.hashCode(), notification);
    }

    public Notification getNotification(Context context, UMessage uMessage) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(uMessage.title)
                .setContentText(uMessage.text)
                .setTicker(uMessage.ticker)
                .setAutoCancel(true)
                .build();
    }

    public void dealWithCustomMessage(Context context, UMessage uMessage) {
    }
}
