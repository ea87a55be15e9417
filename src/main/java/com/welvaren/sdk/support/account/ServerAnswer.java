package com.welvaren.sdk.support.account;

import android.content.Context;

import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.util.RequestHelper;
import com.welvaren.sdk.support.PageLifecycle;
import com.welvaren.xutils.http.client.HttpRequest;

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
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.addQueryStringParameter(fields[i], fields[i + 1]);
        }
        // onStart is called before the request is issued, so the loading state is shown first.
        callback.onStart();
        new RequestHelper().request(context, api, HttpRequest.HttpMethod.POST, params, this);
    }

    abstract void onAnswer(JSONObject json);

    @Override
    public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
        super.onSuccess(response);
        JSONObject json;
        // A body that does not parse as a JSON object reports the generic server-data error, and
        // onAnswer is skipped.
        try {
            json = new JSONObject(String.valueOf(response.result));
        } catch (JSONException e) {
            callback.onError("服务器数据异常，请稍后再试");
            return;
        }
        onAnswer(json);
    }

    @Override
    public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
        super.onFailure(error, msg);
        callback.onError("网络连接失败，请检查网络后重试");
    }
}
