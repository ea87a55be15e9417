/*
 * Relays the events of a text-only submission to the page as submit start, success and failure.
 * Progress is ignored because the text post never reports any.
 */
package com.welvaren.sdk.support.feedback;

class SubmitPageListener implements UploadListener {
    final FeedbackController controller;

    SubmitPageListener(FeedbackController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        // Events are dropped when the controller has no page attached.
        if (this.controller.getView() != null) {
            ((FeedbackPageCallback) this.controller.getView()).onSubmitStart();
        }
    }

    @Override
    public void onProgress(long total, long current) {
    }

    @Override
    public void onSuccess(String serverUrl) {
        if (this.controller.getView() != null) {
            ((FeedbackPageCallback) this.controller.getView()).onSubmitSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        if (this.controller.getView() != null) {
            ((FeedbackPageCallback) this.controller.getView()).onSubmitFailure(errorInfo);
        }

    }
}
