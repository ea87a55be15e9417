package com.welvaren.sdk.base.action;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welvaren.sdk.base.pay.SdkPayLauncher;
import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.util.StringUtils;

/**
 * Places a union pay order, then launches the pay SDK with the server response.
 */
class UnionPayHandler extends PayDialog.OrderTask {
    final UnionPayClickListener outer;
    final View view;
    final String channel;

    UnionPayHandler(UnionPayClickListener outer, View view, String channel) {
        // OrderTask is an inner class of PayDialog, so the superclass constructor needs the
        // enclosing PayDialog as qualifier.
        outer.payDialog.super();
        this.outer = outer;
        this.view = view;
        this.channel = channel;
    }

    @Override
    protected void onPostExecute(String ret) {
        super.onPostExecute(ret);

        Button button = (Button) this.view;
        
        // An empty response or an HTML page counts as an ordering failure. The button is restored,
        // and the game is not answered.
        if (ret == null || ret.trim().length() == 0 || StringUtils.isHtml(ret)) {
            button.setEnabled(true);
            button.setText("确定充值");
            Log.i("sdk", "生成订单失败！\n" + ret);
            Toast.makeText(outer.payDialog.context, "生成订单失败！", Toast.LENGTH_LONG).show();
            return;
        }

        UnionPayCallback callback = new UnionPayCallback(this, button);
        Analytics.logEvent(outer.payDialog.context, "pay", "pay_start_pay_" + channel, "");
        try {
            SdkPayLauncher.pay(outer.payDialog.context, ret, callback);
        } catch (Exception e) {
            Log.i("sdk", "UnionPay ERROR!!!\n" + ret);
            e.printStackTrace();
            callback.onPayResult(201, "银联支付失败");
        }
        // Set even when the launch threw.
        outer.payDialog.payStarted = true;
    }
}
