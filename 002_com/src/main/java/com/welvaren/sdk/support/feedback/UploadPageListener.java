package com.welvaren.sdk.support.feedback;

class UploadPageListener implements UploadListener {
    final FeedbackController controller;

    UploadPageListener(FeedbackController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        if (this.controller.getPage() != null) {
            ((FeedbackPageCallback) this.controller.getPage()).onUploadStart();
        }
    }

    @Override
    public void onProgress(long total, long current) {
        if (this.controller.getPage() != null) {
            ((FeedbackPageCallback) this.controller.getPage()).onUploadProgress(total, current);
        }
    }

    @Override
    public void onSuccess(String serverUrl) {
        if (this.controller.getPage() != null) {
            ((FeedbackPageCallback) this.controller.getPage()).onUploadSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        if (this.controller.getPage() != null) {
            ((FeedbackPageCallback) this.controller.getPage()).onUploadFailure(errorInfo);
        }
    }
}
