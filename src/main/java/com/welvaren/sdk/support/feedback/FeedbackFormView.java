/*
 * Form view bound to a FeedbackPage; pressing submit hands control to the page, which reads and
 * sends the form.
 */
package com.welvaren.sdk.support.feedback;

import android.content.Context;

class FeedbackFormView extends FormView {
    final FeedbackPage page;

    FeedbackFormView(FeedbackPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onSubmit() {
        this.page.submitFeedback();
    }
}
