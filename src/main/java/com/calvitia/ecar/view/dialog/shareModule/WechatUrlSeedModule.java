/*
 * Shares a web page link to WeChat through the open SDK. work builds a web page object from the
 * entity's url and wraps it in a media message with the entity's title, description and optional
 * thumbnail. It then sends the message as a request to the scene given at construction, and
 * returns the result of sendReq, or false before building anything when WeChat is not installed.
 */
package com.calvitia.ecar.view.dialog.shareModule;

import android.content.Context;

import com.calvitia.ecar.constant.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 以网页形式分享到微信；scene 为 SendMessageToWX.Req 的场景（0 好友，1 朋友圈）。
 * 没装微信或发送失败时返回 false。
 */
public class WechatUrlSeedModule extends SeedModule {

    private final int scene;

    public WechatUrlSeedModule(int scene) {
        this.scene = scene;
    }

    @Override
    public boolean work(Context context, SeedEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = entity.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = entity.title;
        msg.description = entity.description;
        if (entity.thumb != null) {
            msg.setThumbImage(entity.thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string includes the current time in milliseconds, so each call gets a
        // different one.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }
}
