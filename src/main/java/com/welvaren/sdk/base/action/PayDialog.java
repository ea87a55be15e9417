package com.welvaren.sdk.base.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.QueryStringBuilder;
import com.welvaren.sdk.RequestParams;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.pay2.CommonParams;
import com.welvaren.sdk.base.pay2.PayConstants;
import com.welvaren.sdk.base.pay2.PayInfo;
import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.base.util.Logger;

import org.apache.http.NameValuePair;

/**
 * 充值对话框(旧)：短信充值和银联充值。
 * 结果交给游戏的回调(Bundle "code"：1 成功，2 失败，3 短信未发出)，用户关闭时回调 onCancel
 */
public class PayDialog {
    /**
     * Internal results for onOrderChecked. They are separate from the PayConstants codes given to
     * the game.
     */
    static final int CHECK_OK = 1;
    static final int CHECK_FAIL = 2;

    final Activity context;
    final PayInfo payInfo;
    final WelvarenDialogListener listener;
    /** 已打开银联支付 */
    boolean payStarted;
    Dialog dialog;
    SmsPayPanel smsPanel;

    public PayDialog(Activity activity, int money, String product, String callbackInfo, WelvarenDialogListener listener) {
        this.context = activity;
        this.payInfo = new PayInfo(money, product, callbackInfo);
        this.listener = listener;
    }

    public void show() {
        // The back key and the close label both go through close, so the game always gets
        // onCancel.
        dialog = DialogHost.create(context, new DialogHost.DialogCallback() {
            @Override
            public void onBackPressed() {
                close();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(24, 24, 24, 24);
        LinearLayout title = new LinearLayout(context);
        title.addView(text("充值中心"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = text("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        title.addView(close);
        layout.addView(title);
        layout.addView(text("商品：" + payInfo.product));
        layout.addView(text("金额：" + payInfo.price + "元"));

        layout.addView(text("短信充值"));
        // smsPanel must be set before any click can happen, because close and SmsPayClickListener
        // read it.
        smsPanel = new SmsPayPanel();
        layout.addView(smsPanel.messageText);
        layout.addView(smsPanel.actionButton);
        // The channel "sms" becomes part of the analytics event names in OrderCheckTask.
        smsPanel.actionButton.setOnClickListener(new SmsPayClickListener(this, "sms", payInfo));

        layout.addView(text("银联充值"));
        Button unionButton = new Button(context);
        unionButton.setText("确定充值");
        unionButton.setOnClickListener(new UnionPayClickListener(this));
        layout.addView(unionButton);
        dialog.setContentView(layout);
        dialog.show();
    }

    private TextView text(String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setPadding(0, 8, 16, 8);
        return view;
    }

    private void close() {
        // Hides the spinner and cancels the wait task before dismissing. onCancel is sent even
        // when a payment was already started.
        smsPanel.stopWaiting();
        dialog.dismiss();
        listener.onCancel();
    }

    /**
     * 充值请求的公共参数(同新充值界面的 CommonParams)
     */
    public static void addCommonParams(Context context, RequestParams params) {
        // CommonParams fills an xutils RequestParams, so its query parameters are copied one by
        // one into the SDK's own RequestParams.
        com.welvaren.xutils.http.RequestParams common = new com.welvaren.xutils.http.RequestParams();
        CommonParams.append(context, common);
        for (NameValuePair pair : common.getQueryStringParams()) {
            params.put(pair.getName(), pair.getValue());
        }
    }

    /**
     * 结果交给游戏，成功时关闭对话框
     */
    void answer(int code, String orderId) {
        // Only RESULT_OK dismisses the dialog. After a failure it stays open for another try.
        // money is sent as a string.
        Bundle values = new Bundle();
        values.putInt("code", code);
        values.putString("order_id", orderId);
        values.putString("money", "" + payInfo.price);
        if (code == PayConstants.RESULT_OK) {
            dialog.dismiss();
        }
        listener.onComplete(values);
    }

    /**
     * 短信充值的订单查询结果
     */
    void onOrderChecked(String orderId, PayInfo payInfo, SmsPayPanel panel, int result) {
        // The paying flag and spinner are cleared whatever the result, before the game is
        // answered.
        panel.paying = false;
        panel.stopWaiting();
        if (result == CHECK_OK) {
            answer(PayConstants.RESULT_OK, orderId);
            return;
        }
        panel.showError("充值未成功，未查询到订单" + orderId + "的支付结果");
        panel.actionText.setText("发送短信充值");
        // A fresh listener replaces the one set while sending, so the next click places a new
        // order.
        panel.actionButton.setOnClickListener(new SmsPayClickListener(this, "sms", payInfo));
        // The game is told of the failure while the dialog stays open.
        answer(PayConstants.RESULT_FAIL, orderId);
    }

    /**
     * 下单：参数为充值方式码，结果为服务器的下单结果，失败时为 ""
     */
    class OrderTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            RequestParams param = new RequestParams();
            param.put("pay_money", "" + payInfo.price);
            // params[0] is the pay type code, sent as a string.
            param.put("pay_type", params[0]);
            param.put("sub_type", "");
            param.put("select_money", "1");
            addCommonParams(context, param);
            param.put("callback_info", payInfo.extra);
            try {
                return QueryStringBuilder.request(context, LoginController.apiHost + "/service/pay/order", "GET", param, null);
            } catch (WelvarenException e) {
                Logger.error("PayDialog", "order: " + e.getMessage());
                // An empty result means ordering failed. Subclasses check for it.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * 短信充值：提示文字和充值按钮(等待结果时转圈)
     */
    class SmsPayPanel {
        String orderId = "";
        /**
         * True while an SMS payment is in progress.
         */
        boolean paying;
        final TextView messageText = text("");
        final LinearLayout actionButton = new LinearLayout(context);
        final TextView actionText = text("发送短信充值");
        final ProgressBar waiting = new ProgressBar(context);
        WaitTask waitTask;

        SmsPayPanel() {
            waiting.setVisibility(View.GONE);
            actionButton.addView(waiting);
            actionButton.addView(actionText);
        }

        void showMessage(String message) {
            messageText.setTextColor(0xFF333333);
            messageText.setText(message);
        }

        void showError(String message) {
            // Showing an error also stops the spinner.
            stopWaiting();
            messageText.setTextColor(0xFFFF0000);
            messageText.setText(message);
        }

        void startWaiting() {
            // Any previous wait task is cancelled first, so at most one exists. The new task is
            // only created here. The spinner appears when someone executes it.
            stopWaiting();
            waitTask = new WaitTask();
        }

        void stopWaiting() {
            // The spinner is hidden directly, because cancelling a task does not run onPreExecute
            // or hide anything.
            waiting.setVisibility(View.GONE);
            if (waitTask != null) {
                waitTask.cancel(true);
                waitTask = null;
            }
        }

        /**
         * 等待充值结果：显示转圈，直到 stopWaiting(不占用后台线程，订单查询随后执行)
         */
        class WaitTask extends AsyncTask<String, Integer, String> {
            @Override
            protected void onPreExecute() {
                waiting.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                // Returns at once. The task exists only so onPreExecute can show the spinner.
                return null;
            }
        }
    }
}
