// Stand-in for China Unicom's account SDK: its sign-in core, which the SDK loads as a plugin and initialises
// with the app's id and key. The sign-in service answers only an app whose core was initialised.
package com.unicom.xiaowo.logincore;

import android.content.Context;

public class UniAuthHelper {
    private static final UniAuthHelper INSTANCE = new UniAuthHelper();
    private volatile String appId;

    public static UniAuthHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
    }

    public String appId() {
        return appId;
    }
}
