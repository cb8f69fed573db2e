/*
 * Sets up push messaging. preInit calls PushAgent.setup and UMConfigure.preInit; init runs
 * UMConfigure.init with the same app key and channel, installs message and notification-click
 * handlers, registers the device with a callback, then registers the vendor channels. A successful
 * registration binds the current user id as an alias, and notification clicks open
 * ArtificialDetailActivity for the id carried in the message extras, in some paths only for the
 * matching logged-in user. The agent comes from PushAgent.getInstance on the context, so
 * pushSetting and init configure the same agent.
 */
package com.calvitia.ecar.utils.push;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.artificial.detail.ArtificialDetailActivity;
import com.calvitia.ecar.utils.StringUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
    private static final String TAG = "PushHelper";

    /**
     * 推送相关配置预初始化
     * @param context
     */
    public static void preInit(Context context){
        PushAgent.setup(context, PushConstants.APP_KEY, PushConstants.MESSAGE_SECRET);
        UMConfigure.preInit(context,PushConstants.APP_KEY,PushConstants.CHANNEL);
    }


    /**
     * 推送相关配置初始化
     * @param context
     */
    public static void init(final Context context){
        UMConfigure.init(context, PushConstants.APP_KEY,PushConstants.CHANNEL,UMConfigure.DEVICE_TYPE_PHONE,PushConstants.MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName("com.calvitia.ecar");
        // pushSetting runs before register, so the message and click handlers are already set on
        // the agent when registration is requested.
        pushSetting(context);
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                System.out.println("deviceToken --> " +deviceToken);
                // The user id becomes a string by concatenation, the same form the click handlers
                // compare against the userid extra; it is read when registration succeeds, not
                // when init is called.
                String alias = "" + AccountManager.getUserId();
                UPushAlias.add(context,alias,"CHEEGUPUSH");
            }
            @Override
            public void onFailure(String code, String desc) {
                // Only logged; nothing retries registration.
                Log.e(TAG,"register failure：--> code:" + code + ",desc:" + desc);
            }
        });

        registerDeviceChannel(context);
    }

    /**
     * 注册各设备的推送渠道
     * @param context
     */
    private static void registerDeviceChannel(Context context){
        // Each vendor registrar gets its own id and key pair from PushConstants; the Huawei call
        // takes the application instance instead of the passed context, and the Vivo call takes no
        // keys.
        MiPushRegistar.register(context,PushConstants.MI_ID,PushConstants.MI_KEY);
        HuaWeiRegister.register(AppApplication.getInstance());
        MeizuRegister.register(context,PushConstants.MEI_ZU_ID,PushConstants.MEI_ZU_KEY);
        OppoRegister.register(context,PushConstants.OPPO_KEY,PushConstants.OPPO_SECRET);
        VivoRegister.register(context);
    }

    /**
     * 推送相关设置
     * @param context
     */
    private static void pushSetting(final Context context){
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        // Each override just calls the default implementation, so messages get the SDK's standard
        // handling.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                //dealWithNotificationMessage 进行通知消息的处理接口。当应用处于前台时，不会有通知弹出，需要用户调用此接口实现自定义通知处理。在sdk默认实现中，该接口实现了在接收到通知消息时，自动的展示Notification。
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                //当用户在友盟后台选择自定义消息时，dealWithCustomMessage方法会被调用


            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler(){
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);

                // Opens the detail screen only when userid and id are both non-blank, someone is
                // logged in, and userid equals the current user id ignoring case; with getUserId()
                // 42, a message carrying userid "42" and id "7" opens task 7, while userid "43"
                // does nothing.
                String id = uMessage.extra.get("id");
                String userId = uMessage.extra.get("userid");

                if(!StringUtils.isBlank(userId) && AccountManager.isLogin() && userId.equalsIgnoreCase(AccountManager.getUserId() + "") && !StringUtils.isBlank(id)){
                    //打开任务详情
                    ArtificialDetailActivity.into(AppManager.currentActivity(),id);
                }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                // Unlike openActivity and dealWithCustomAction, this path opens the detail for any
                // non-blank id without checking login or the userid extra.
                String id = uMessage.extra.get("id");
                if (!StringUtils.isBlank(id)) {
                    // The detail screen starts from AppManager.currentActivity(), not from the
                    // context the SDK passes in.
                    ArtificialDetailActivity.into(
                    AppManager.currentActivity(),
                            id);
                }
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
                //dealWithCustomAction 友盟推送默认的行为处理，sdk会对intent、url和Activity这三种行为进行处理。

                String id = uMessage.extra.get("id");
                String userId = uMessage.extra.get("userid");

                // Same login and user match check as in openActivity.
                if(!StringUtils.isBlank(userId) && AccountManager.isLogin() && userId.equalsIgnoreCase(AccountManager.getUserId() + "") && !StringUtils.isBlank(id)){
                    ArtificialDetailActivity.into(AppManager.currentActivity(),id);
                }
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                //dismissNotification 当用户在友盟后台选择消息到时间后被清除的时候，dismissNotification方法会被调用

            }
        };
        mPushAgent.setNotificationClickHandler(clickHandler);
    }

}
