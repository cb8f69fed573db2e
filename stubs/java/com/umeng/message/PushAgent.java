// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): a local stand-in for the push service.
// register answers with a device token made on this device and kept in preferences; aliases are kept
// per type; the message and click handlers are stored so a message can be delivered to them
// (deliverMessage / deliverClick). Nothing goes over the network.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Set<String>> mAliases = new HashMap<>();
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    // Keys, resource package and notification count only matter to the real service.
    public static void setup(Context context, String appKey, String messageSecret) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void register(final UPushRegisterCallback callback) {
        final String token = getRegistrationId();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** The device token; made once on this device. */
    public String getRegistrationId() {
        SharedPreferences sp = mContext.getSharedPreferences("upush_standin", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sp.edit().putString("device_token", token).apply();
        }
        return token;
    }

    /** Makes alias the only alias of this type. */
    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        synchronized (mAliases) {
            Set<String> set = new HashSet<>();
            set.add(alias);
            mAliases.put(type, set);
        }
        answer(callback);
    }

    public Set<String> getAliases(String type) {
        synchronized (mAliases) {
            return mAliases.containsKey(type) ? new HashSet<>(mAliases.get(type)) : new HashSet<String>();
        }
    }

    private void answer(final UPushAliasCallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "");
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }

    /** A message arrives from the push service. */
    public void deliverMessage(UMessage message) {
        mMessageHandler.handleMessage(mContext, message);
    }

    /** The user taps the notification of a message. */
    public void deliverClick(UMessage message) {
        mNotificationClickHandler.handleMessage(mContext, message);
    }
}
