/*
 * Forwards the events of an image-plus-text submission to the page. The final text post reports to
 * this same listener, so its success ends the whole upload and its failure shows up as an upload
 * failure.
 */
package com.welvaren.sdk.support.feedback;

class UploadPageListener implements UploadListener {
    final FeedbackController controller;

    UploadPageListener(FeedbackController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        if (this.controller.getView() != null) {
            ((FeedbackPageCallback) this.controller.getView()).onUploadStart();
        }
    }

    @Override
    public void onProgress(long total, long current) {
        // current is already an overall percentage, and the uploader fixes total at 100.
        if (this.controller.getView() != null) {
            ((FeedbackPageCallback) this.controller.getView()).onUploadProgress(total, current);
        }
    }

    @Override
    public void onSuccess(String serverUrl) {
        if (this.controller.getView() != null) {
            ((FeedbackPageCallback) this.controller.getView()).onUploadSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        if (this.controller.getView() != null) {
            ((FeedbackPageCallback) this.controller.getView()).onUploadFailure(errorInfo);
        }
    }
}
