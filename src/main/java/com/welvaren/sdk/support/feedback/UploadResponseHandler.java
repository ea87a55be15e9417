/*
 * Interprets the reply to the final feedback post and reports the result to the uploader's current
 * callback. A network failure gives a slow-network message. A JSON body with code 10000 counts as
 * success. Any other code, a missing code, an empty body or a parse error becomes a failure
 * message. Every outcome is skipped when the callback is null.
 */
package com.welvaren.sdk.support.feedback;

import android.text.TextUtils;

import com.welvaren.sdk.base.util.Logger;

import org.json.JSONObject;

class UploadResponseHandler extends com.welvaren.xutils.http.callback.RequestCallBack {
    final FeedbackUploader owner;

    UploadResponseHandler(FeedbackUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(com.welvaren.xutils.exception.HttpException error, String s) {
        Logger.log(this.owner.tag, "uploadText:onFailure:" + s);
        // The server's error text is only logged; the user sees a fixed message.
        if (this.owner.callback != null) {
            this.owner.callback.onFailure("您的网络过于缓慢，请尝试重新提交");
        }

    }

    @Override
    public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
        Logger.log(this.owner.tag, "uploadText:onSuccess:" + (String)response.result);

        try {
            if(response != null && !TextUtils.isEmpty((String)response.result) && this.owner.callback != null) {
                JSONObject json = new JSONObject((String)response.result);
                if(json.has("code")) {
                    int errorCode = json.getInt("code");
                    // msg is read before the switch, so a reply without msg throws and ends up in
                    // the catch even when the code is 10000.
                    String errorMsg = json.getString("msg");
                    switch(errorCode) {
                        // These codes give the same text as the default branch, with the code
                        // appended.
                        case -10000:
                        case -2:
                        case -1:
                            this.owner.callback.onFailure("上传反馈信息失败，请尝试重新提交 " + errorCode);
                            break;
                        case 10000:
                            this.owner.callback.onSuccess("上传反馈信息成功");
                            break;
                        default:
                            this.owner.callback.onFailure("上传反馈信息失败，请尝试重新提交 " + errorCode);
                    }
                } else {
                    this.owner.callback.onFailure("上传反馈信息失败，请尝试重新提交 ");
                }
            } else if(this.owner.callback != null) {
                this.owner.callback.onFailure("反馈时,返回数据为空");
            }
        } catch (Exception e) {
            if(this.owner.callback != null) {
                this.owner.callback.onFailure("反馈失败，反馈时发生错误");
            }
        }

    }
}
