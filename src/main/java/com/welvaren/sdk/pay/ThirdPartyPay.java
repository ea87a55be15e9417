package com.welvaren.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝SDK支付：订单串交给支付宝(在后台线程等待结果)，resultStatus 9000 为支付成功
 */
public class ThirdPartyPay {

    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // payV2 blocks until Alipay finishes, so it runs on its own thread and the callback is
        // posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" counts as paid. Any other status, including
                        // cancel, is 201 with Alipay's memo as msg.
                        boolean paid = "9000".equals(result.get("resultStatus"));
                        callback.onPayResult(paid ? 200 : 201, paid ? "" : result.get("memo"));
                    }
                });
            }
        }).start();
    }
}
