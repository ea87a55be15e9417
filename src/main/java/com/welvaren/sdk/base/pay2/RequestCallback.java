package com.welvaren.sdk.base.pay2;

import com.welvaren.sdk.base.ifs.pay.OrderCallback;

/**
 * 充值界面的请求结果
 */
abstract class RequestCallback {

    abstract void onSuccess(Object result);

    abstract void onFailure(int errorCode, String msg);

    /**
     * 交给充值接口(IPayModel)的回调
     */
    OrderCallback forModel() {
        return new OrderCallback() {
            @Override
            public void onSuccess(Object result) {
                RequestCallback.this.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                RequestCallback.this.onFailure(code, msg);
            }
        };
    }
}
