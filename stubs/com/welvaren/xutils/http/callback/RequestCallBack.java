// Stand-in for xUtils 2's RequestCallBack (shipped renamed under com.welvaren.xutils; no registry serves it).
// HttpUtils calls onStart, onLoading, onSuccess, onFailure and onCancelled on the main thread.
// getRequestUrl() / setRequestUrl(url) read and set the request's URL.
package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * Not generic here, unlike xUtils 2's RequestCallBack<T>.
 */
public abstract class RequestCallBack {

    private String requestUrl;

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
