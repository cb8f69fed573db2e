/*
 * Drives a VIN-based purchase and payment flow for the view. search() checks the entered VIN
 * locally and through the repository, then getBrandPrice() fetches a price and level that the view
 * shows in a pay-selection dialog. pay() creates an order and stores its id in orderId.
 * checkPayStatus() then queries that order before handing the payload to PayUtils for WeChat or
 * Alipay. PayUtils reports back through resultListener, whose success path calls paySucess() with
 * the same orderId. onStart() must run first, because it creates the repository, WeChat API object
 * and PayUtils that every other method uses.
 */
package com.calvitia.ecar.module.maintenance;

import android.text.TextUtils;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.AlipayEntity;
import com.calvitia.ecar.entity.WxPayEntity;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.LogUtils;
import com.calvitia.ecar.utils.PayUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenancePresenter extends MaintenanceContract.Presenter {

    private ValueAddRespository respository;
    private PayUtils payUtils;
    private IWXAPI api;
    /**
     * Set by pay() from the order response, and read by checkPayStatus, checkPaystatus and
     * paySucess; onDestory clears it, so checkPaystatus does nothing after that.
     */
    private String orderId;

    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ValueAddRespository.class);
        // The WeChat API object is created and registered with the same app id before PayUtils
        // wraps it; payByWeiChat later queries it for install and version state.
        api = WXAPIFactory.createWXAPI(mView.getMyActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        payUtils = new PayUtils(api,mView.getMyActivity());
        // Routes PayUtils results to resultListener, so a completed Alipay payment leads on to
        // paySucess().
        payUtils.setResultListener(resultListener);
    }

    @Override
    public void search() {
        final String vinCode = mView.getVinCode();
        // An empty VIN stops here with a toast and no network call.
        if (TextUtils.isEmpty(vinCode)) {
            mView.showToast("请输入VIN码", R.mipmap.icon_fail);
            return;
        }

        // Only length below 17 is rejected, e.g. a 16-character entry; longer input passes and is
        // left to the server's checkVIN.
        if (vinCode.length() < 17) {
            mView.showToast("VIN码必须是17位", R.mipmap.icon_fail);
            return;
        }


        final Map<String, Object> params = new HashMap<>();
        params.put("vin", vinCode);
        respository.checkVIN(params, new DataCallback<String>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                // The reply is compared case-insensitively to "true"; on that branch the loading
                // dialog is left up and getBrandPrice dismisses it, while the other branch
                // dismisses it here.
                if (data.equalsIgnoreCase("true")) {
                    //校验成功
                    getBrandPrice(vinCode);
                } else {
                    mView.showToast("请输入正确的VIN码", R.mipmap.icon_fail);
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });

    }

    private void getBrandPrice(String vinCode){
        respository.getBrandPrice(vinCode,new EmptyDataCallback<String>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The response must hold string fields "wbPrice" and "rank"; if either is
                    // missing the JSONException is printed, no dialog is shown, and the loading
                    // dialog is still dismissed below.
                    JSONObject obj = new JSONObject(data);
                    String wpPrice = obj.getString("wbPrice");
                    String level = obj.getString("rank");
                    mView.showPaySelectDialog(wpPrice,level);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });

    }


    //调用支付宝支付
    private void payByAlipay(AlipayEntity aliPay){
        // A null payload, e.g. when json2Object could not parse the data, skips Alipay without any
        // message.
        if(aliPay==null)return;
        payUtils.payByAliPay(0,aliPay);
    }

    private void payByWeiChat(WxPayEntity wxPay){
        // Payment goes ahead only if WeChat is installed and reports a supported API level at
        // least this constant; otherwise the user gets a toast and nothing is sent.
        if (!api.isWXAppInstalled() || !(api.getWXAppSupportAPI() >= 0x22000001)) {
            mView.showToast("未安装微信或微信版本过低！",R.mipmap.icon_fail);
            return;
        } else {
            mView.showToast("正在生成订单，请稍等...",0);
            payUtils.payByWechat(0,wxPay);
        }
    }

    @Override
    public void pay(final int payType, String levels) {
        // payType is sent as a decimal string, e.g. 13 becomes "13"; the VIN is read again from
        // the view rather than reusing the value checked in search().
        respository.buyWeiBao(mView.getVinCode(), ""+payType, levels, new EmptyDataCallback<String>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // orderId must be stored before checkPayStatus runs, since that method reads the
                // field rather than taking the id as a parameter.
                orderId = JsonUtils.getJSONObjectKeyVal(data, "orderid");
                String paydata = JsonUtils.getJSONObjectKeyVal(data, "paydata");
                // aliDate is the "message" value inside the nested "paydata" object; it is passed
                // on for both payment types and parsed by whichever branch checkPayStatus picks.
                String aliDate = JsonUtils.getJSONObjectKeyVal(paydata, "message");

                checkPayStatus(payType, aliDate);
            }

        });
    }


    private void checkPayStatus(final int payType, final String aliData){
        // The order status is checked before any payment app is launched, so an order the server
        // already reports as "1" is not paid again.
        respository.getPayStatus(orderId, new DataCallback<String>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                LogUtils.LOG_D(MaintenancePresenter.class,"服务器返回的data=="+data);
                // Any reply other than "1" (case-insensitive) starts payment; a reply of "1" only
                // dismisses the dialog and logs.
                if (!"1".equalsIgnoreCase(data)) {
                        // 13: WeChat pay, otherwise Alipay
                        if(13==payType){
                            WxPayEntity wx = JsonUtils.json2Object(aliData, WxPayEntity.class);
                            payByWeiChat(wx);

                        }else{
                            AlipayEntity ali = JsonUtils.json2Object(aliData, AlipayEntity.class);
                            payByAlipay(ali);
                        }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }




    /**
     * aliPayCallBack confirms the payment to the server through paySucess(); a cancel is forwarded
     * only while a view is still attached.
     */
    private PayUtils.PayResultListener resultListener = new PayUtils.PayResultListener() {
        @Override
        public void aliPayCallBack() {
            LogUtils.LOG_D(getClass(), "支付成功，验证支付接口");
            paySucess();
        }

        @Override
        public void aliPayCancle() {
            if (mView != null) {
                mView.payCancle();
            }
        }
    };


    @Override
    public void onDestory() {
        payUtils.release();
        orderId=null;
    }

    @Override
    public void checkPaystatus() {
        // Queries only when an order id exists and the user is logged in; a status of "1" finishes
        // the activity, and any other value leaves the screen open.
        if (!TextUtils.isEmpty(orderId) && AccountManager.isLogin()) {
            respository.getPayStatus(orderId, new DataCallback<String>() {
                @Override
                public void onStart() {
                    LoadingDialogUtils.show(mView.getMyActivity());
                }

                @Override
                public void onSuccess(String data) {
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                    LogUtils.LOG_D(MaintenancePresenter.class,"服务器返回的data=="+data);
                    if ("1".equalsIgnoreCase(data)) {
                        mView.finishActivity();
                    }

                }

                @Override
                public void onError(Throwable throwable) {
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                }
            });
        }

    }

    /**
     * 支付成功后执行此接口
     */
    @Override
    public void paySucess(){
        // Reports the payment for the current orderId; the result is only logged and the loading
        // dialog dismissed, with nothing passed to the view.
        respository.paySucess(orderId, new DataCallback<String>() {
            @Override
            public void onStart() {
                LogUtils.LOG_D(MaintenancePresenter.class,"要支付了...onStart");
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.LOG_D(MaintenancePresenter.class,"要购买了...onSucess");
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.LOG_D(MaintenancePresenter.class,"要支付了...onError");
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });

    }

    @Override
    public void getCount() {
        // "WEIBAO_TIME" is the same key MaintenanceHiPresenter.saveLastCheckTime writes for type
        // 1; the "c" field of the response is passed to the view as a string.
        respository.insuranceCount("WEIBAO_TIME", "ThridData.getWeibaoCount", new EmptyDataCallback<String>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                String c = JsonUtils.getJSONObjectKeyVal(data, "c");
                mView.setCount(c);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

        });
    }
}
