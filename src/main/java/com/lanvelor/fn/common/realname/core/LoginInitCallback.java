package com.lanvelor.fn.common.realname.core;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.core.RealNameCallback;

/**
 * 登录初始化接口(login_init)的回调：解析到 owner 的配置中
 */
class LoginInitCallback implements IRealResultCallback {

    final RealNameController owner;
    final RealNameCallback callback;

    LoginInitCallback(RealNameController owner, RealNameCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, String msg, String tag, Object data) {
        if (owner.config == null) {
            owner.config = new ConfigParser();
        }
        if (owner.config.parseLogin((String) data)) {
            callback.onSuccess(owner.config);
        } else {
            callback.onFailure("获取数据解析失败");
        }
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFailure("网络访问失败 msg ： " + msg);
    }
}
