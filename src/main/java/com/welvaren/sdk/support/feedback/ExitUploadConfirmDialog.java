/*
 * Confirmation shown after the user asks to leave an image upload that has already been cancelled.
 * The positive button abandons the upload and re-enables the form. Closing the dialog or pressing
 * the negative button resends the current image.
 */
package com.welvaren.sdk.support.feedback;

import android.content.Context;

import com.welvaren.sdk.base.update.ConfirmDialog;

class ExitUploadConfirmDialog extends ConfirmDialog {
    final ExitUploadDialog owner;

    ExitUploadConfirmDialog(ExitUploadDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * Closing without choosing counts as continuing the upload.
     */
    @Override
    public void onClosed() {
        ((FeedbackController)this.owner.page.getController()).resumeUpload();
    }

    @Override
    public void onPositiveClick() {
        // Releases the progress dialog, so the next upload builds a fresh one.
        this.owner.page.dismissUploadDialog();
        this.owner.page.view.submitButton.setEnabled(true);
        this.owner.page.view.imageButton.setEnabled(true);
    }

    @Override
    public void onNegativeClick() {
        ((FeedbackController)this.owner.page.getController()).resumeUpload();
    }
}
