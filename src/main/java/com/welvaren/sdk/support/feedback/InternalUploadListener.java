/*
 * Handles per-image events for FeedbackUploader. It weights progress for the image at currentIndex
 * and records each returned server URL. On each success it uploads the next path or, once all
 * images are finished, posts the feedback text. Start and failure events are passed straight
 * through to the controller's listener.
 */
package com.welvaren.sdk.support.feedback;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.Logger;

class InternalUploadListener implements UploadListener {
    final FeedbackUploader owner;

    InternalUploadListener(FeedbackUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        Logger.log(this.owner.tag, "onStart upload");
        if(this.owner.callback != null) {
            this.owner.callback.onStart();
        }

    }

    @Override
    public void onProgress(long total, long current) {
        Logger.log(this.owner.tag, "current is " + current + " total is " + total);
        // Scaled to the item's weight: an item of weight 33 with current 50 of total 100 gets 33 *
        // 50 / 100 = 16.
        FeedbackUploader.UploadItem item = (FeedbackUploader.UploadItem)this.owner.uploadItems.get(this.owner.currentIndex);
        item.progress = (int)(item.weight * current / total);
        this.owner.notifyProgress();
    }

    @Override
    public void onSuccess(String serverUrl) {
        Logger.log(this.owner.tag, "onSuccess serverUrl is " + serverUrl);
        FeedbackUploader.UploadItem uploadItem = (FeedbackUploader.UploadItem)this.owner.uploadItems.get(this.owner.currentIndex);
        // Marked complete at full weight, so the sum reaches 100 after the last image.
        uploadItem.progress = uploadItem.weight;
        uploadItem.serverUrl = serverUrl;
        uploadItem.finished = 1;
        this.owner.notifyProgress();
        // Images go one at a time: the next path is requested only after this one succeeds,
        // through the same handler.
        if(this.owner.allFilesUploaded()) {
            this.owner.submitFeedback();
        } else {
            ++this.owner.currentIndex;
            this.owner.request = WelvarenSDK.getInstance().uploadFile(this.owner.context, (String)this.owner.filePaths.get(this.owner.currentIndex), "1", this.owner.uploadHandler);
        }

    }

    @Override
    public void onFailure(String errorInfo) {
        Logger.log(this.owner.tag, "onFailure");
        // A failed image ends the chain; nothing more is requested until resume or a new submit.
        if(this.owner.callback != null) {
            this.owner.callback.onFailure(errorInfo);
        }

    }
}
