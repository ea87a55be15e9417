/*
 * Routes a feedback submission to the FeedbackUploader model and picks which listener relays its
 * events to the page: the upload listener when images are attached, the submit listener for text
 * only. It also forwards cancel and resume requests from the exit dialogs to the same uploader.
 */
package com.welvaren.sdk.support.feedback;

import android.content.Context;

import com.welvaren.sdk.support.BaseController;
import com.welvaren.sdk.support.PageLifecycle;

import java.util.List;

public class FeedbackController extends BaseController {
    /**
     * Both listeners are created once and reused; each submit only switches which one the uploader
     * reports to.
     */
    private UploadListener uploadListener = new UploadPageListener(this);
    private UploadListener submitListener = new SubmitPageListener(this);
    private Context context;

    public FeedbackController(Context context) {
        this.context = context;
    }

    public void submit(List filePath, String feedbackText) {
        // A null list or blank or whitespace-only text submits nothing and gives no callback.
        if (filePath == null || feedbackText == null || feedbackText.trim().length() == 0) {
            return;
        }
        // With no model there is nothing to drive, so the call is dropped.
        if (this.getModel() == null) {
            return;
        }

        // The callback must be set before start, because a text-only start raises onStart
        // synchronously.
        if (filePath.size() > 0) {
            // 设置上传器的监听
            ((FeedbackUploader) this.getModel()).setCallback(this.uploadListener);
            ((FeedbackUploader) this.getModel()).start(filePath, feedbackText);
        } else {
            ((FeedbackUploader) this.getModel()).setCallback(this.submitListener);
            ((FeedbackUploader) this.getModel()).start(filePath, feedbackText);
        }
    }

    @Override
    public PageLifecycle createPage() {
        return this.createUploader();
    }

    public FeedbackUploader createUploader() {
        return new FeedbackUploader(this.context);
    }

    public void cancelUpload() {
        if (this.getModel() != null) {
            ((FeedbackUploader) this.getModel()).cancel();
        }

    }

    public void resumeUpload() {
        if (this.getModel() != null) {
            ((FeedbackUploader) this.getModel()).resume();
        }

    }
}
