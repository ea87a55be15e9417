package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.Dialog;

/**
 * 4399平台的测试框（isTest 时显示）
 */
class FNTestDialog4399 extends Dialog {
    /**
     * Only the title is set here; the dialog has no content view of its own.
     */
    FNTestDialog4399(Activity activity) {
        super(activity);
        setTitle("4399 test");
    }
}
