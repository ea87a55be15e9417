package com.welvaren.sdk.support.feedback;

class SubmitPageListener implements UploadListener {
    final FeedbackController controller;

    SubmitPageListener(FeedbackController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        if (this.controller.getPage() != null) {
            ((FeedbackPageCallback) this.controller.getPage()).onSubmitStart();
        }
    }

    @Override
    public void onProgress(long total, long current) {
    }

    @Override
    public void onSuccess(String serverUrl) {
        if (this.controller.getPage() != null) {
            ((FeedbackPageCallback) this.controller.getPage()).onSubmitSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        if (this.controller.getPage() != null) {
            ((FeedbackPageCallback) this.controller.getPage()).onSubmitFailure(errorInfo);
        }

    }
}
