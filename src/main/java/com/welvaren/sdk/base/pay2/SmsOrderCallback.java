package com.welvaren.sdk.base.pay2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.base.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SmsOrderCallback extends PayView.OrderCallback {
    final PayView payView;
    final PayView.PayOrder order;
    final String channelName;

    SmsOrderCallback(PayView payView, PayView.PayOrder order, String channelName) {
        payView.super();
        this.payView = payView;
        this.order = order;
        this.channelName = channelName;
    }

    @Override
    void onFailure(int errorCode, String msg) {
        Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_0_t_" + this.channelName, "" + System.currentTimeMillis());
        // The finished order task is released on both the failure and the success path.
        this.payView.orderTask = null;
        this.payView.reportPayResult(this.order, "", 2);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.payView.getHostContext(), msg, 0).show();
    }

    @Override
    void onSuccess(Object result) {
        this.payView.orderTask = null;
        String str = (String) result;
        String phoneNum = "";
        String orderId = "";
        String smsContent = "";
        // A missing key throws before the later fields are read, so they stay blank and the check
        // below treats this as a failed order.
        try {
            JSONObject jsonObject = new JSONObject(str);
            phoneNum = jsonObject.getString("phone_num");
            smsContent = jsonObject.getString("phone_msg");
            orderId = jsonObject.getString("order_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three fields are needed to send and track the SMS. The order id is reported even if
        // it is blank, and status 2 marks failure as in onFailure.
        if (StringUtils.isBlank(phoneNum) || StringUtils.isBlank(smsContent) || StringUtils.isBlank(orderId)) {
            Log.i("sdk", "生成订单失败！102, " + str);
            this.payView.reportPayResult(this.order, orderId, 2);
            Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_0_t_" + this.channelName, "" + System.currentTimeMillis());
            return;
        }
        Analytics.logEvent(this.payView.getHostContext(), "pay", "get_order_1_t_" + this.channelName, "" + System.currentTimeMillis());
        this.payView.showLoading("正在发送短信...");
        // The check task gets the order id before the SMS is handed to the phone.
        this.payView.smsCheckTask.execute(new String[]{orderId});
        Context context = this.payView.getHostContext();
        Analytics.logEvent(context, "pay", "start_" + this.channelName, "");
        PhoneUtils.sendSms(context, phoneNum, smsContent, new SmsSendCallback(this, context, orderId));
    }
}
