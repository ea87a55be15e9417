package com.welvaren.sdk.base.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * 手机号和短信相关
 */
public class PhoneUtils {
    private static final String ACTION_SMS_SENT = "com.welvaren.sdk.SMS_SENT";

    /**
     * 短信发送结果
     */
    public static abstract class SendListener {
        public abstract void onSuccess();

        public abstract void onFailure();
    }

    /**
     * 发送短信，结果回调 listener
     */
    public static void sendSms(Context context, String phone, String text, final SendListener listener) {
        // The application context keeps the receiver from holding an activity that may finish
        // before the result arrives.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                try {
                    // The receiver unregisters itself on the first result, so the listener hears
                    // once per send.
                    appContext.unregisterReceiver(this);
                } catch (Exception e) {
                }
                if (listener != null) {
                    // Only Activity.RESULT_OK counts as sent. Every SmsManager error code goes to
                    // onFailure.
                    if (getResultCode() == Activity.RESULT_OK) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                }
            }
        };
        try {
            appContext.registerReceiver(receiver, new IntentFilter(ACTION_SMS_SENT));
            // setPackage keeps the sent broadcast inside this app. The receiver is registered
            // before sending, so the result cannot arrive first.
            PendingIntent sent = PendingIntent.getBroadcast(appContext, 0,
                    new Intent(ACTION_SMS_SENT).setPackage(appContext.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
            SmsManager.getDefault().sendTextMessage(phone, null, text, sent, null);
        } catch (Exception e) {
            Logger.error("PhoneUtils", "send sms failed: " + e);
            // No broadcast will follow an exception, so the receiver is removed here and failure
            // is reported directly.
            try {
                appContext.unregisterReceiver(receiver);
            } catch (Exception e1) {
            }
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 11位，以1开头的手机号
     */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: exactly 11 digits starting with 1, e.g.
        // 13812345678, with no spaces or country prefix.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 隐藏手机号中间四位：138****5678
     */
    public static String maskPhone(String phone) {
        // Invalid input, including null, comes back unchanged.
        if (!isValidPhone(phone)) {
            return phone;
        }
        // Keeps the first 3 and last 4 digits: 13812345678 becomes 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
