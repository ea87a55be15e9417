/*
 * Events the feedback page receives from the controller's listeners: start, progress, success and
 * failure for image uploads, and start, success and failure for text-only submits.
 */
package com.welvaren.sdk.support.feedback;

import com.welvaren.sdk.support.PageCallback;

public interface FeedbackPageCallback extends PageCallback {
    void onUploadProgress(long total, long current);

    void onUploadFailure(String message);

    void onSubmitFailure(String message);

    void onUploadStart();

    void onUploadSuccess();

    void onSubmitStart();

    void onSubmitSuccess();
}
