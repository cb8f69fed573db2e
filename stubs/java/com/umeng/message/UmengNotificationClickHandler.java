// Stand-in for the Umeng push SDK (com.umeng.message.UmengNotificationClickHandler): a tapped notification
// is routed by its after_open value to launchApp / openUrl / openActivity / dealWithCustomAction.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage uMessage) {
        if (TextUtils.equals(UMessage.NOTIFICATION_GO_URL, uMessage.after_open)) {
            openUrl(context, uMessage);
        } else if (TextUtils.equals(UMessage.NOTIFICATION_GO_ACTIVITY, uMessage.after_open)) {
            openActivity(context, uMessage);
        } else if (TextUtils.equals(UMessage.NOTIFICATION_GO_CUSTOM, uMessage.after_open)) {
            dealWithCustomAction(context, uMessage);
        } else {
            launchApp(context, uMessage);
        }
    }

    public void launchApp(Context context, UMessage uMessage) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage uMessage) {
        if (!TextUtils.isEmpty(uMessage.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uMessage.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openActivity(Context context, UMessage uMessage) {
        if (!TextUtils.isEmpty(uMessage.activity)) {
            // The activity is started with no extras, whereas the Umeng SDK copies the message's
            // extra map into the intent.
            Intent intent = new Intent();
            intent.setClassName(context, uMessage.activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void dealWithCustomAction(Context context, UMessage uMessage) {
    }

    public void dismissNotification(Context context, UMessage uMessage) {
    }
}
