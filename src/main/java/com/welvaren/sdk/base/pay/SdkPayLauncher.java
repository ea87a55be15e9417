package com.welvaren.sdk.base.pay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.welvaren.sdk.pay.PayCallback;

import org.json.JSONObject;

/**
 * 银联支付：订单的交易流水号(tn)交给银联支付控件，结果 "success" 为支付成功
 */
public class SdkPayLauncher {

    /**
     * @param orderInfo 服务器的下单结果(json 中的 tn)或交易流水号
     */
    public static void pay(Activity activity, String orderInfo, final PayCallback callback) {
        // Falls back to the raw string when orderInfo is not JSON or has no "tn".
        String tn = orderInfo;
        try {
            tn = new JSONObject(orderInfo).getString("tn");
        } catch (Exception e) {
        }
        UPPayAssistEx.startPay(activity, tn, new UPPayAssistEx.ResultListener() {
            @Override
            public void onResult(String result) {
                // Only "success" gives 200. Any other result gives 201, with a cancel message only
                // for "cancel".
                boolean paid = "success".equals(result);
                callback.onPayResult(paid ? 200 : 201, paid ? "" : "cancel".equals(result) ? "已取消支付" : "银联支付失败");
            }
        });
    }
}
