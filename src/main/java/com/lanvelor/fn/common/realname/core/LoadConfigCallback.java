package com.lanvelor.fn.common.realname.core;

import com.lanvelor.common.realname.core.RealNameCallback;

/**
 * loadConfig 的回调：把登录配置交给调用方
 */
class LoadConfigCallback implements RealNameCallback {

    final RealNameController owner;
    final RealNameCallback callback;

    LoadConfigCallback(RealNameController owner, RealNameCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object config) {
        // Both methods pass through without a null check; loadConfig returns before building this
        // wrapper when the callback is null.
        callback.onSuccess(config);
    }

    @Override
    public void onFailure(String msg) {
        callback.onFailure(msg);
    }
}
