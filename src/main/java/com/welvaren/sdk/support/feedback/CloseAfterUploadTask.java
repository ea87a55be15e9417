/*
 * Runnable that the feedback page posts after an image-plus-text submit succeeds; when it runs, it
 * dismisses the assistant web dialog if one exists.
 */
package com.welvaren.sdk.support.feedback;

import com.welvaren.sdk.support.AssistantWebManager;

class CloseAfterUploadTask implements Runnable {
    final FeedbackPage page;

    CloseAfterUploadTask(FeedbackPage page) {
        this.page = page;
    }

    public void run() {
        if(AssistantWebManager.getInstance().getWebDialog() != null) {
            AssistantWebManager.getInstance().getWebDialog().dismiss();
        }

    }
}
