package com.welvaren.sdk.base.action;

import android.os.AsyncTask;
import android.util.Log;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.base.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResultHandler extends PayDialog.OrderTask {
    final SmsPayClickListener outer;
    final PayDialog.SmsPayPanel callback;
    final AsyncTask orderTask;
    final AsyncTask checkTask;

    OrderResultHandler(SmsPayClickListener params, PayDialog.SmsPayPanel callback1, AsyncTask task1, AsyncTask task2) {
        // Qualified super call, because the inner class OrderTask needs its enclosing PayDialog
        // instance.
        params.payDialog.super();

        outer = params;
        callback = callback1;
        orderTask = task1;
        checkTask = task2;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A cancelled task must neither send an SMS nor change the panel.
        if (this.isCancelled()) {
            return;
        }

        String mobile_number = "";
        String send_content = "";
        String order_id = "";

        if (result == null || result.trim().length() == 0) {
            Log.i("sdk", "生成订单失败！101, " + result);
            callback.showError("生成订单失败！101");
        } else {
            // A missing field throws before the rest are read, leaving blanks, so the check below
            // reports error 102 instead of using a partial order.
            try {
                JSONObject object = new JSONObject(result);
                mobile_number = object.getString("phone_num");
                send_content = object.getString("phone_msg");
                order_id = object.getString("order_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (StringUtils.isBlank(mobile_number)
                    || StringUtils.isBlank(send_content)
                    || StringUtils.isBlank(order_id)) {
                Log.i("sdk", "生成订单失败！102, " + result);
                callback.showError("生成订单失败！102");
                Analytics.logEvent(outer.payDialog.context, "pay", "pay_fail_get_order_" + outer.channel, "102");
            } else {
                callback.showMessage("正在发送短信...");
                callback.orderId = order_id;
                // Both tasks get the order id. AsyncTask.execute throws if a task was already
                // started, so this branch can run only once per pair of tasks.
                orderTask.execute(new String[]{order_id});
                checkTask.execute(new String[]{order_id});

                Analytics.logEvent(outer.payDialog.context, "pay", "pay_start_pay_" + outer.channel, "");
                PhoneUtils.sendSms(outer.payDialog.context, mobile_number, send_content, new SmsCallback(this));

                callback.actionButton.setOnClickListener(new SmsSendingClickListener(this));

                callback.paying = true;
            }

        }
    }
}
