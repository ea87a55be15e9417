package com.welvaren.sdk.pay;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信SDK支付：服务器下单结果(appid、partnerid、prepayid...)交给微信，
 * 微信的支付结果回到 wxapi.WXPayEntryActivity，再交给回调
 */
public class PayWX {

    /**
     * Static so WXPayEntryActivity can pass its intents to the same api through handleIntent.
     */
    private static IWXAPI api;
    /**
     * Callback of the payment in progress. A new pay replaces it without notifying the old one.
     */
    private static PayCallback pending;

    public static void pay(Context context, String json, PayCallback callback) {
        PayReq req = new PayReq();
        try {
            JSONObject order = new JSONObject(json);
            req.appId = order.getString("appid");
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            // Every field but package is required, and a missing one gives 201. package defaults
            // to "Sign=WXPay".
            req.packageValue = order.optString("package", "Sign=WXPay");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.sign = order.getString("sign");
        } catch (JSONException e) {
            callback.onPayResult(201, "微信订单信息错误");
            return;
        }
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), req.appId);
        api.registerApp(req.appId);
        if (!api.isWXAppInstalled()) {
            callback.onPayResult(201, "请先安装微信");
            return;
        }
        // Set before sendReq, because the result comes back later through WXPayEntryActivity and
        // onResult.
        pending = callback;
        if (!api.sendReq(req)) {
            // false means WeChat never opened and no result will arrive, so the stored callback is
            // dropped.
            pending = null;
            callback.onPayResult(201, "打开微信失败");
        }
    }

    /**
     * 把微信回调界面收到的 intent 交给微信SDK，没有在支付时返回 false
     */
    public static boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api != null && api.handleIntent(intent, handler);
    }

    /**
     * 微信返回的支付结果：errCode 0 成功，-2 用户取消
     */
    public static void onResult(int errCode) {
        // Cleared before calling, so a repeated result is ignored and the callback runs once.
        PayCallback callback = pending;
        pending = null;
        if (callback != null) {
            // 0 gives 200 with "". -2 gives 201 "已取消支付", and any other code gives 201 "微信支付失败".
            callback.onPayResult(errCode == 0 ? 200 : 201, errCode == -2 ? "已取消支付" : errCode == 0 ? "" : "微信支付失败");
        }
    }
}
