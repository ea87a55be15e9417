/*
 * Runnable that the feedback page posts after a text-only submit succeeds; when it runs, it
 * dismisses the assistant web dialog if one is currently held.
 */
package com.welvaren.sdk.support.feedback;

import com.welvaren.sdk.support.AssistantWebManager;

class CloseAfterSubmitTask implements Runnable {
    final FeedbackPage page;

    CloseAfterSubmitTask(FeedbackPage page) {
        this.page = page;
    }

    public void run() {
        if(AssistantWebManager.getInstance().getWebDialog() != null) {
            AssistantWebManager.getInstance().getWebDialog().dismiss();
        }

    }
}
