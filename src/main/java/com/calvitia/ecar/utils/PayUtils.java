/*
 * Starts Alipay and WeChat payments for an Activity. Alipay's blocking payV2 runs on a new thread,
 * and its resultStatus is posted to the main thread as success or not-success on the listener;
 * WeChat only sends a PayReq, so its outcome arrives elsewhere. After release, both pay methods
 * return without doing anything.
 */
package com.calvitia.ecar.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.calvitia.ecar.entity.AlipayEntity;
import com.calvitia.ecar.entity.WxPayEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * 支付工具: 支付宝 (PayTask.payV2, 在子线程调用, 结果回到主线程交给 PayResultListener) 和微信
 * (PayReq 交给 IWXAPI, 结果由微信回调页面返回)。
 */
public class PayUtils {

    /** 支付宝支付成功的 resultStatus */
    private static final String ALIPAY_SUCCESS = "9000";

    private IWXAPI api;
    private Activity activity;
    private PayResultListener resultListener;
    /**
     * Bound to the main looper, so listener calls posted through it run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface PayResultListener {
        /** 支付宝支付成功 */
        void aliPayCallBack();

        /** 支付宝支付未完成 (取消或失败) */
        void aliPayCancle();
    }

    public PayUtils(IWXAPI api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    public void setResultListener(PayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 调起支付宝支付。AlipayEntity 原样 (JSON) 作为订单信息交给支付宝。
     * @param number 金额 (未使用, 以服务端下单为准)
     */
    public void payByAliPay(double number, AlipayEntity entity) {
        // Copied to a final local so the worker thread keeps its Activity even if release later
        // nulls the field.
        final Activity payActivity = activity;
        if (payActivity == null || entity == null) {
            return;
        }
        final String orderInfo = GsonUtils.getInstance().toJson(entity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs off the main
                // thread.
                Map<String, String> result = new PayTask(payActivity).payV2(orderInfo, true);
                // Any status other than 9000, including a missing one, goes to aliPayCancle.
                final boolean paid = ALIPAY_SUCCESS.equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read at delivery time, so after release there is no
                        // callback even if this post was already queued.
                        if (resultListener == null) {
                            return;
                        }
                        if (paid) {
                            resultListener.aliPayCallBack();
                        } else {
                            resultListener.aliPayCancle();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 调起微信支付。
     * @param number 金额 (未使用, 以服务端下单为准)
     */
    public void payByWechat(double number, WxPayEntity entity) {
        if (api == null || entity == null) {
            return;
        }
        PayReq req = new PayReq();
        // Each PayReq field is copied unchanged from the entity; nothing is signed or computed
        // here.
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        api.sendReq(req);
    }

    /** 页面结束时调用: 不再回调, 释放页面引用。 */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        resultListener = null;
        activity = null;
        api = null;
    }
}
