package com.welvaren.sdk.base.pay2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.base.action.OrderCheckTask;
import com.welvaren.sdk.base.ifs.pay.IPayModel;
import com.welvaren.sdk.base.ifs.pay.IPaySDK;
import com.welvaren.sdk.base.ifs.pay.PayModelImpl;
import com.welvaren.sdk.base.ifs.pay.PayResultCallback;
import com.welvaren.sdk.base.ifs.pay.PaySDK;
import com.welvaren.sdk.base.login.LoadingIndicator;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.login.realname.RealNameSdk;
import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.ui.DialogHost;
import com.welvaren.sdk.base.util.ConfirmHelper;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.pay.RewardItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值界面：商品和价格、服务器给的充值方式、游币(和游戏盒游币)余额、充值奖励、公告和客服电话。
 * 选一种方式后先做实名检查，再下单并交给对应的支付方式，最后向服务器确认订单；结果交给游戏的回调
 * (Bundle "code"：1 成功，2 失败，3 短信未发出)，用户关闭界面时回调 onCancel
 */
public class PayView {
    /**
     * Log tag, also used by the callback classes in this package.
     */
    static final String TAG = "PayView";

    final Activity activity;
    final PayInfo payInfo;
    final WelvarenDialogListener listener;
    final IPayModel payModel = new PayModelImpl();
    final IPaySDK paySdk = new PaySDK();

    Dialog dialog;
    View rootView;
    LinearLayout content;
    LoadingIndicator loading;
    BalanceRow coinBalanceRow;
    BalanceRow boxBalanceRow;
    ContactViews contactViews;
    RewardPanel rewardPanel;
    RewardListView rewardListView;
    /** 充值奖励：0 加载中，1 已加载，3 加载失败 */
    int rewardLoadState;
    List rewardItems;
    PayChannelPanel channelPanel;
    PayChannelPanel.Listener channelListener = new PayEventListener(this);
    LinearLayout noticeRow;
    /** 正在生成的短信订单 */
    Object orderTask;
    AsyncTask<String, String, String> smsCheckTask;
    /** 正在支付的订单 */
    PayOrder payingOrder;

    /**
     * A single instance, so removeCallbacks can cancel a pending timed hide.
     */
    private final Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    public PayView(Activity activity, int money, String product, String callbackInfo, WelvarenDialogListener listener) {
        this.activity = activity;
        this.payInfo = new PayInfo(money, product, callbackInfo);
        this.listener = listener;
    }

    public void show() {
        // Back press asks for confirmation, like the close text.
        dialog = DialogHost.create(activity, new DialogHost.DialogCallback() {
            @Override
            public void onBackPressed() {
                askClose();
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xFFFFFFFF);
        rootView = root;
        ScrollView scroll = new ScrollView(activity);
        root.addView(scroll);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(24, 24, 24, 24);
        scroll.addView(content);

        LinearLayout title = new LinearLayout(activity);
        TextView titleText = text("充值中心");
        title.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = text("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askClose();
            }
        });
        title.addView(close);
        content.addView(title);
        content.addView(text("商品：" + payInfo.product));
        content.addView(text("金额：" + payInfo.price + "元"));
        noticeRow = new LinearLayout(activity);
        content.addView(noticeRow);
        channelPanel = new PayChannelPanel(this);
        content.addView(channelPanel.view);
        rewardPanel = new RewardPanel();
        content.addView(rewardPanel.text);
        rewardListView = new RewardListView();
        content.addView(rewardListView.view);
        contactViews = new ContactViews();
        content.addView(contactViews.view);

        loading = new LoadingIndicator(activity);
        loading.init();
        // The loading indicator is added over the scroll view in the FrameLayout, centred above
        // the content.
        root.addView(loading.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(root);
        dialog.show();

        showLoading("正在加载充值方式...");
        // The network list is tried first and cached on success. Only on failure is the cached
        // copy used.
        payModel.getPayListFromNet(activity, new RequestCallback() {
            @Override
            void onSuccess(Object result) {
                payModel.savePayListToCache(activity, (String) result);
                showPayList((String) result);
            }

            @Override
            void onFailure(int errorCode, final String netError) {
                payModel.getPayListFromCache(activity, new RequestCallback() {
                    @Override
                    void onSuccess(Object result) {
                        showPayList((String) result);
                    }

                    @Override
                    void onFailure(int errorCode, String msg) {
                        hideLoading();
                        // Index 3 is just below the title, product and price rows, so this text
                        // goes above the notices.
                        content.addView(text("充值方式加载失败：" + netError), 3);
                        // Lets the reward area show its failure too, using the network error
                        // message.
                        new RewardListCallback(PayView.this).onFailure(errorCode, netError);
                    }
                }.forModel());
            }
        }.forModel());
    }

    /**
     * 服务器的充值方式列表：list(type, tag, name)、notice(title, message, url)、rewards(min_money, name)、service_phone。
     * 游币(coin)和游戏盒游币(box)显示余额，其余方式要本机能用(支付SDK或应用存在)才显示
     */
    void showPayList(String data) {
        hideLoading();
        try {
            JSONObject json = new JSONObject(data);
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // A missing "type" throws and ends the loop. Buttons already added stay.
                int type = item.getInt("type");
                String tag = item.optString("tag");
                PayButton button = new PayButton(activity, type, tag, item.optString("name"));
                if ("coin".equals(tag) || "box".equals(tag)) {
                    BalanceRow row = new BalanceRow(button);
                    // Each balance row goes in at index 3, so a later row sits above an earlier
                    // one.
                    content.addView(row.view, 3);
                    channelPanel.bind(button);
                    if ("coin".equals(tag)) {
                        coinBalanceRow = row;
                        // The balance button stays disabled until this balance request succeeds.
                        payModel.getBalance(activity, type, new CoinBalanceCallback(this).forModel());
                    } else {
                        boxBalanceRow = row;
                        payModel.getBalance(activity, type, new GameBoxBalanceCallback(this).forModel());
                    }
                } else if (paySdk.isSDKEnable(type) && paySdk.isAppEnable(activity, type)) {
                    channelPanel.addButton(button);
                }
            }
            JSONArray notices = json.optJSONArray("notice");
            // "notice" is optional. Without it the loop runs zero times.
            for (int i = 0; notices != null && i < notices.length(); i++) {
                NoticeTag tag = new NoticeTag();
                tag.title = notices.getJSONObject(i).optString("title");
                tag.message = notices.getJSONObject(i).optString("message");
                tag.url = notices.getJSONObject(i).optString("url");
                TextView tagView = text("[" + tag.title + "]");
                tagView.setTag(tag);
                tagView.setOnClickListener(new TagClickListener(this));
                noticeRow.addView(tagView);
            }
            contactViews.numberText.setText("客服电话：" + json.optString("service_phone"));
            List<RewardItem> rewards = new ArrayList<RewardItem>();
            JSONArray rewardList = json.optJSONArray("rewards");
            for (int i = 0; rewardList != null && i < rewardList.length(); i++) {
                RewardItem reward = new RewardItem();
                // A missing min_money counts as "0", so that reward is always reached.
                reward.minMoney = rewardList.getJSONObject(i).optString("min_money", "0");
                reward.name = rewardList.getJSONObject(i).optString("name");
                rewards.add(reward);
            }
            new RewardListCallback(this).onSuccess(rewards);
        } catch (Exception e) {
            Logger.error(TAG, "pay list: " + e);
            content.addView(text("充值方式加载失败"), 3);
            new RewardListCallback(this).onFailure(0, "充值方式加载失败");
        }
    }

    Context getHostContext() {
        return activity;
    }

    void showLoading(String message) {
        // Cancels a pending timed hide, so an older timer cannot hide this new message.
        rootView.removeCallbacks(hideLoadingTask);
        loading.show(message);
    }

    void hideLoading() {
        rootView.removeCallbacks(hideLoadingTask);
        loading.dismiss();
    }

    void showTimedLoading(String message, int millis) {
        showLoading(message);
        // Hidden after millis unless showLoading or hideLoading runs first.
        rootView.postDelayed(hideLoadingTask, millis);
    }

    void openUrl(String url, String title) {
        LoginController.getInstance().openWebPage(activity, title, url, false, false);
    }

    private void askClose() {
        ConfirmHelper.show(activity, "确定放弃本次充值吗？", "继续充值", "放弃", new PayDialogCallback(this));
    }

    /**
     * 关闭确认框的结果：继续充值(true)留在界面，否则关闭并回调 onCancel
     */
    void onConfirmResult(boolean isPay) {
        // true means "continue paying", so the view stays open.
        if (!isPay) {
            // The dialog is closed before the game hears onCancel.
            dismiss();
            listener.onCancel();
        }
    }

    private void dismiss() {
        // Stops any SMS order polling so it does not report after the view is gone.
        if (smsCheckTask != null) {
            smsCheckTask.cancel(true);
        }
        dialog.dismiss();
    }

    /**
     * 每次支付前：结束上一次短信支付的订单查询，准备新的
     */
    void prepareForPay() {
        if (smsCheckTask != null) {
            smsCheckTask.cancel(true);
        }
        // A new task each time, because an AsyncTask can be executed only once.
        smsCheckTask = new SmsCheckTask();
        orderTask = null;
    }

    /**
     * 用选中的充值方式支付第 index 个金额(只有商品的价格)
     */
    void startPay(int index, boolean lastItem) {
        // moneyId is the index (1). moneyCount and amount are both the price, for example "30".
        channelListener.onChannelPay(channelPanel, channelPanel.selected, index, payInfo.price, "" + payInfo.price);
    }

    /**
     * 下单前的实名检查，允许时 doPay
     */
    void submitOrder(PayChannelPanel channel, PayOrder order) {
        Logger.info(TAG, "submit order " + order.payType + " " + order.amount);
        // The real-name check gets the price. The order is created only if it is allowed.
        RealNameSdk.checkPayRealName2(Integer.parseInt(order.moneyCount), new RealNameCheckCallback(this, channel, order));
    }

    /**
     * 下单，按充值方式交给短信、微信、微信H5、QQ钱包，或支付SDK/网页；游币直接查询订单
     */
    void doPay(PayChannelPanel channel, PayOrder order) {
        PayButton button = channel.selected;
        String tag = button.tag;
        int money = Integer.parseInt(order.moneyCount);
        long startTime = System.currentTimeMillis();
        // Set before the request, so checkOrder and the result reports use this order.
        payingOrder = order;
        Analytics.logEvent(activity, "pay", "get_order_" + tag, order.amount);
        RequestCallback callback;
        // "sms", "wx", "wxh5" and "qq" have their own callbacks. "coin", "box", "zfbh5" and the
        // rest go to ChannelOrderCallback.
        if ("sms".equals(tag)) {
            orderTask = order;
            callback = new SmsOrderCallback(this, order, tag);
        } else if ("wx".equals(tag)) {
            callback = new WxPayCallback(this, tag, startTime);
        } else if ("wxh5".equals(tag)) {
            callback = new H5WeChatCallback(this, order, tag, startTime);
        } else if ("qq".equals(tag)) {
            callback = new H5QQWalletCallback(this, order, tag, startTime);
        } else {
            callback = new ChannelOrderCallback(order, button);
        }
        showLoading("正在生成订单...");
        payModel.createOrder(activity, order.payType, money, order.extra, callback.forModel());
    }

    /**
     * 支付结果交给游戏(code 1 成功，2 失败，3 短信未发出)，成功时关闭界面
     */
    void reportPayResult(PayOrder order, String orderId, int code) {
        hideLoading();
        Analytics.logEvent(activity, "pay", "pay_result_" + code, orderId);
        // Code 3 shows a long toast before the game is told.
        if (code == PayConstants.RESULT_SMS_FAIL) {
            Toast.makeText(activity, "短信未能发出，充值未完成", Toast.LENGTH_LONG).show();
        }
        Bundle values = new Bundle();
        values.putInt("code", code);
        values.putString("order_id", orderId);
        // "money" is "" when there is no order.
        values.putString("money", order == null ? "" : order.moneyCount);
        // Only success closes the view, and failures leave it open. The game gets onComplete in
        // every case.
        if (code == PayConstants.RESULT_OK) {
            Toast.makeText(activity, "充值成功", Toast.LENGTH_LONG).show();
            dismiss();
        }
        listener.onComplete(values);
    }

    /**
     * 向服务器查询订单是否已支付
     */
    void checkOrder(final String orderId) {
        showLoading("正在查询充值结果...");
        // Taken now, so a payment started later does not change the order this result reports.
        final PayOrder order = payingOrder;
        payModel.queryOrderResult(activity, orderId, new RequestCallback() {
            @Override
            void onSuccess(Object result) {
                reportPayResult(order, orderId, PayConstants.RESULT_OK);
            }

            @Override
            void onFailure(int errorCode, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                reportPayResult(order, orderId, PayConstants.RESULT_FAIL);
            }
        }.forModel());
    }

    /**
     * 微信订单带有 prepayid 时才能打开微信，否则显示服务器的原因
     */
    boolean canStartWxPay(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Without "prepayid", the server's "msg" is shown, or a default text.
            if (json.has("prepayid")) {
                return true;
            }
            Toast.makeText(activity, json.optString("msg", "微信下单失败"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity, "微信下单失败", Toast.LENGTH_LONG).show();
        }
        // The failure is reported with an empty order id.
        reportPayResult(payingOrder, "", PayConstants.RESULT_FAIL);
        return false;
    }

    private TextView text(String value) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setPadding(0, 8, 16, 8);
        return view;
    }

    class PayOrder {
        int payType;
        String amountText;
        String extra;
        String moneyId;
        String moneyCount;
        String amount;
    }

    abstract class OrderCallback extends RequestCallback {
    }

    abstract class BalanceCallback extends RequestCallback {
    }

    static class NoticeTag {
        String url;
        String message;
        String title;
    }

    /**
     * 支付应用(微信、QQ)或支付SDK的结果：是否已支付以服务器的订单为准
     */
    class WxPayListener implements PayResultCallback {
        final String orderId;

        WxPayListener(String jsonStr) {
            String id = "";
            try {
                id = new JSONObject(jsonStr).getString("order_id");
            } catch (Exception e) {
                // With no order_id, the order query later runs with "".
                Logger.error(TAG, "no order_id: " + jsonStr);
            }
            orderId = id;
        }

        @Override
        public void onPayResult(int code, String msg) {
            Logger.info(TAG, "pay result " + code + " " + msg);
            // The code from the app or SDK is only logged. The server's order decides the result.
            checkOrder(orderId);
        }
    }

    /**
     * 支付SDK、网页和游币的订单：交给对应的支付，结果再查询订单
     */
    class ChannelOrderCallback extends OrderCallback {
        final PayOrder order;
        final PayButton button;

        ChannelOrderCallback(PayOrder order, PayButton button) {
            this.order = order;
            this.button = button;
        }

        @Override
        void onFailure(int errorCode, String msg) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            reportPayResult(order, "", PayConstants.RESULT_FAIL);
        }

        @Override
        void onSuccess(Object result) {
            String jsonStr = (String) result;
            WxPayListener payListener = new WxPayListener(jsonStr);
            // Coin and box orders are paid at creation, so only the order query follows.
            if ("coin".equals(button.tag) || "box".equals(button.tag)) {
                checkOrder(payListener.orderId);
                return;
            }
            String info = jsonStr;
            try {
                JSONObject json = new JSONObject(jsonStr);
                // "url" is preferred, then "order_info", then the whole response. Text that is not
                // JSON is passed as is.
                info = json.optString("url", json.optString("order_info", jsonStr));
            } catch (Exception e) {
                Logger.error(TAG, "order: " + jsonStr);
            }
            showLoading("正在打开" + button.getText() + "...");
            // Only "zfbh5" goes through openPayH5. Every other tag goes through openPaySDK.
            if ("zfbh5".equals(button.tag)) {
                paySdk.openPayH5(order.payType, button.tag, info, payListener);
            } else {
                paySdk.openPaySDK(order.payType, info, payListener);
            }
        }
    }

    /**
     * 短信支付：轮询订单是否已支付
     */
    class SmsCheckTask extends AsyncTask<String, String, String> {
        String orderId = "";

        @Override
        protected String doInBackground(String... params) {
            orderId = params[0];
            // "ok" means paid. Any other return counts as failure.
            return OrderCheckTask.poll(this, activity, orderId);
        }

        @Override
        protected void onPostExecute(String ret) {
            if ("ok".equals(ret)) {
                // Reads payingOrder when the poll ends, not when it started.
                reportPayResult(payingOrder, orderId, PayConstants.RESULT_OK);
            } else {
                Toast.makeText(activity, "充值未成功，未查询到支付结果", Toast.LENGTH_LONG).show();
                reportPayResult(payingOrder, orderId, PayConstants.RESULT_FAIL);
            }
        }
    }

    /**
     * 一种余额：文字和用它支付的按钮
     */
    class BalanceRow {
        final LinearLayout view = new LinearLayout(activity);
        final TextView text = text("");
        final PayButton actionButton;

        BalanceRow(PayButton actionButton) {
            this.actionButton = actionButton;
            // Disabled until the balance callback finds the balance enough.
            actionButton.setActive(false);
            view.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.addView(actionButton);
        }

        void showBalance(String label, int balance) {
            text.setText(label + "：" + balance);
        }

        void showError(String label, String msg) {
            text.setText(label + "：" + msg);
        }
    }

    /**
     * 这次充值能达到几个充值奖励
     */
    class RewardPanel {
        final TextView text = text("");
        int reached;

        int getSelectedMoney() {
            // Always the product price, since there is no other amount to pick.
            return payInfo.price;
        }

        void setReachedCount(int count) {
            reached = count;
        }

        void refresh() {
            // Empty when there are no rewards. Otherwise it reads like "2/3".
            text.setText(rewardItems == null || rewardItems.isEmpty() ? "" : "本次充值可获得 " + reached + "/" + rewardItems.size() + " 个充值奖励");
        }

        void showLoadError() {
            text.setText("充值奖励加载失败");
        }
    }

    /**
     * 充值奖励列表
     */
    class RewardListView {
        final LinearLayout view = new LinearLayout(activity);

        RewardListView() {
            view.setOrientation(LinearLayout.VERTICAL);
        }

        void setItems(List items, boolean reset) {
            // With reset, old rows are removed first. Without it, items are appended.
            if (reset) {
                view.removeAllViews();
            }
            for (Object item : items) {
                RewardItem reward = (RewardItem) item;
                view.addView(text("满" + reward.minMoney + "元：" + reward.name));
            }
        }

        void showError() {
            view.removeAllViews();
        }
    }

    /**
     * 客服电话，可复制
     */
    class ContactViews {
        final LinearLayout view = new LinearLayout(activity);
        final TextView numberText = text("");

        ContactViews() {
            view.addView(numberText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView copy = text("复制");
            copy.setOnClickListener(new CopyClickListener(PayView.this));
            view.addView(copy);
        }
    }
}
