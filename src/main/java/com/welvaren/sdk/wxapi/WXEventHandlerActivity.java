package com.welvaren.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信登录、分享结果的回调界面：应用包名下的 wxapi.WXEntryActivity 继承此类。
 * SDK 不发起微信登录和分享（分享走系统分享），收到回调时直接关闭
 */
public class WXEventHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once, so the callback leaves no screen behind.
        finish();
    }
}
