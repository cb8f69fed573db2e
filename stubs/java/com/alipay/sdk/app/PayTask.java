// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no Alipay here, so every payment
// answers resultStatus "6001" (the user cancelled; nothing is paid). Call it off the main thread, as the SDK
// requires.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
