// Stand-in for the Alipay SDK's PayTask, a billing service. The SDK served on Maven Central needs androidx,
// its own resources and Alipay's app or gateways, none of which are here: no payment can be made,
// so every order string is answered unpaid (resultStatus 6001, as when the user leaves the payment).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays an order string; called off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores both arguments; Alipay's payV2 pays orderInfo.
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
