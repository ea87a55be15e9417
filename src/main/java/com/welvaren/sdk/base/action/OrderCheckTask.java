package com.welvaren.sdk.base.action;

import android.content.Context;
import android.os.AsyncTask;

import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.QueryStringBuilder;
import com.welvaren.sdk.RequestParams;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the order in the background, then reports CHECK_OK or CHECK_FAIL to the dialog on the UI
 * thread.
 */
public class OrderCheckTask extends AsyncTask<String, String, String> {
    final SmsPayClickListener outer;
    String orderId = "";

    final PayDialog.SmsPayPanel callback;

    OrderCheckTask(SmsPayClickListener x, PayDialog.SmsPayPanel param) {
        super();
        outer = x;
        callback = param;
    }

    protected String doInBackground(String... params) {
        // Kept in a field so handleResult can report which order was checked.
        orderId = params[0];
        return poll(this, outer.payDialog.context, orderId);
    }

    /**
     * 轮询订单(最多8次：先等3秒，之后每1.5秒)，已支付返回 "ok"，否则返回最后一次的结果；task 取消时停止
     */
    public static String poll(AsyncTask<?, ?, ?> task, Context context, String orderId) {
        String ret = "";
        RequestParams param = new RequestParams();
        PayDialog.addCommonParams(context, param);
        param.put("order_id", orderId);

        String url = LoginController.apiHost + "/service/pay/check_order";

        int times = 8;
        for (int i = 0; i < times; i++) {
            // Cancellation is checked both before and after the sleep, so a cancelled task never
            // sends another request.
            if (task.isCancelled()) {
                break;
            }

            // Worked example: at most 3000 + 7 × 1500 = 13500 ms of sleeping, plus the time the
            // requests take.
            long sleep = 1500;
            if (i == 0) {
                sleep = 3000;
            }
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // An interrupt ends polling. ret then holds the last response, or "" if no request
                // was made yet.
                break;
            }

            if (task.isCancelled()) {
                break;
            }

            try {
                ret = QueryStringBuilder.request(context, url, "GET", param, null);
                Logger.log("ssjjSdkLog", "check order: " + ret);
                try {
                    // A response that is not JSON or lacks error_code is ignored, and polling
                    // continues.
                    JSONObject result = new JSONObject(ret);
                    int error_code = result.getInt("error_code");
                    if (error_code == 200) {
                        return "ok";
                    }

                } catch (JSONException e) {
                }
            } catch (WelvarenException e) {
                e.printStackTrace();
                ErrorReporter.report(e);
            }
        }

        // After eight tries this is the last raw response, or "" if every request failed. Callers
        // treat anything but "ok" as not paid.
        return ret;
    }

    protected void handleResult(String ret) {
        // A cancelled task reports nothing to the dialog.
        if (this.isCancelled()) {
            return;
        }

        Analytics.logEvent(outer.payDialog.context, "pay", "pay_" + outer.channel + "_check_order_1", "");
        // Only the "ok" returned by poll counts as paid. Raw server responses never match it.
        if (StringUtils.isNotBlank(ret) && "ok".equalsIgnoreCase(ret)) {
            outer.payDialog.onOrderChecked(orderId, outer.payInfo, callback, PayDialog.CHECK_OK);
        } else {
            // 订单号查询未成功
            outer.payDialog.onOrderChecked(orderId, outer.payInfo, callback, PayDialog.CHECK_FAIL);
        }
    }

    @Override
    protected void onPostExecute(String ret) {
        handleResult(ret);
    }
}
