/*
 * Four events that a feedback upload or submit reports, used inside the uploader and toward the
 * page.
 */
package com.welvaren.sdk.support.feedback;

public interface UploadListener {
    void onStart();

    void onProgress(long total, long current);

    void onSuccess(String serverUrl);

    void onFailure(String errorInfo);
}
