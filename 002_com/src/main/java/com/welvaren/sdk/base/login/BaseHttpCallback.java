package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.util.Logger;

/**
 * 网络请求回调，默认只记录日志
 */
public class BaseHttpCallback extends com.welvaren.xutils.d.a.d {
    private static final String TAG = "BaseHttpCallback";

    @Override
    public void a(com.welvaren.xutils.d.f httpResponse) {
        Logger.log(TAG, "onSuccess: " + h() + "\n" + httpResponse.a);
    }

    @Override
    public void a(com.welvaren.xutils.c.b error, String msg) {
        Logger.log(TAG, "onFailure: " + h() + "\n" + msg);
    }
}
