package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.util.RequestHelper;
import com.welvaren.sdk.support.PageLifecycle;
import com.welvaren.xutils.d.b.c_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号接口的请求：开始时通知回调，服务器的JSON应答交给 onAnswer，网络或解析出错时回调 onError
 */
abstract class ServerAnswer<T> extends BaseHttpCallback {
    final PageLifecycle.Callback<T> callback;

    ServerAnswer(PageLifecycle.Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * 发送请求，fields 为参数名和值依次排列
     */
    void send(Context context, String api, String... fields) {
        com.welvaren.xutils.d.e params = new com.welvaren.xutils.d.e();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.b(fields[i], fields[i + 1]);
        }
        callback.onStart();
        new RequestHelper().request(context, api, c_2.a.POST, params, this);
    }

    abstract void onAnswer(JSONObject json);

    @Override
    public void a(com.welvaren.xutils.d.f response) {
        super.a(response);
        JSONObject json;
        try {
            json = new JSONObject(String.valueOf(response.a));
        } catch (JSONException e) {
            callback.onError("服务器数据异常，请稍后再试");
            return;
        }
        onAnswer(json);
    }

    @Override
    public void a(com.welvaren.xutils.c.b error, String msg) {
        super.a(error, msg);
        callback.onError("网络连接失败，请检查网络后重试");
    }
}
