package com.welvaren.sdk.base.login;

import android.content.Context;
import android.os.Bundle;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.base.util.RequestHelper;
import com.welvaren.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 上传游戏角色领取的礼包码：成功 onComplete，失败 onWelvarenException(原因)
 */
public class GiftcodeUploader {

    public static void upload(Context context, String code, String roleName, String serverId, final WelvarenDialogListener listener) {
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
        // The token comes from the current user; when no one is logged in it is "", because
        // UserInfo fields start empty.
        params.addQueryStringParameter("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("role_name", roleName);
        params.addQueryStringParameter("server_id", serverId);
        request(context, "service/giftcode/upload", params, listener);
    }

    /**
     * 帐号相关的接口请求：应答 code 为 1 时 onComplete，否则 onWelvarenException(原因)
     */
    public static void request(Context context, String api, com.welvaren.xutils.http.RequestParams params, final WelvarenDialogListener listener) {
        new RequestHelper().request(context, api, HttpRequest.HttpMethod.POST, params, new BaseHttpCallback() {
            @Override
            public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
                super.onSuccess(response);
                // Starts as an empty object, so a body that is not JSON leaves code at 0 and goes
                // to the failure branch with the default message "请求失败".
                JSONObject json = new JSONObject();
                try {
                    json = new JSONObject(String.valueOf(response.result));
                } catch (Exception e) {
                    // 应答不是 JSON：当作失败
                }
                // Without a listener the reply is still logged by super, and nothing else happens.
                if (listener == null) {
                    return;
                }
                // Only a code of exactly 1 is success; a missing code reads as 0.
                if (json.optInt("code") == 1) {
                    listener.onComplete(new Bundle());
                } else {
                    listener.onWelvarenException(new WelvarenException(json.optString("msg", "请求失败")));
                }
            }

            @Override
            public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
                super.onFailure(error, msg);
                if (listener != null) {
                    listener.onWelvarenException(new WelvarenException(msg));
                }
            }
        });
    }
}
