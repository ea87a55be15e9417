// Stand-in for the WeChat OpenSDK's API object (see WXAPIFactory).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Fewer members than WeChat's IWXAPI.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands a request to the WeChat app; false when it could not. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that started the app's entry activity; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
