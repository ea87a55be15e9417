// Stand-in for the UnionPay payment plug-in (UPPayAssistEx), a billing service no public registry serves.
// There is no UnionPay app here to pay with, so every payment is answered "cancel" (unpaid), on the main thread,
// as the plug-in answers once its screen closes.
package com.unionpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {

    /** The payment's end: "success", "fail" or "cancel". */
    public interface ResultListener {
        void onResult(String result);
    }

    /** Starts paying the order with this transaction number. */
    public static void startPay(Activity activity, String tn, final ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult("cancel");
            }
        });
    }
}
