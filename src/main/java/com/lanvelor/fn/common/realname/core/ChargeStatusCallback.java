package com.lanvelor.fn.common.realname.core;

import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;

/**
 * queryChargeStatus 的回调：从登录配置中取出充值实名模式交给调用方
 */
class ChargeStatusCallback extends LoadConfigCallback {

    ChargeStatusCallback(RealNameController owner, RealNameCallback callback) {
        super(owner, callback);
    }

    /**
     * Only payMode from the loaded config is passed on.
     */
    @Override
    public void onSuccess(Object config) {
        callback.onSuccess(((RealNameConfig) config).payMode);
    }
}
