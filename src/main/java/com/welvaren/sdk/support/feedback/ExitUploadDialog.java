/*
 * Upload progress dialog for the feedback page; a cancel request stops the upload first and then
 * asks the user to confirm.
 */
package com.welvaren.sdk.support.feedback;

import android.content.Context;

import com.welvaren.sdk.base.update.ConfirmDialog;

class ExitUploadDialog extends UploadProgressDialog {
    final FeedbackPage page;

    ExitUploadDialog(FeedbackPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onCancelRequested() {
        ((FeedbackController)this.page.getController()).cancelUpload();
        // The request is already cancelled before the question appears, so the two answers either
        // drop it or resend the same image.
        ConfirmDialog confirmDialog = new ExitUploadConfirmDialog(this, this.page.context);
        confirmDialog.setTexts("退出上传", "图片正在上传，确定要退出吗?", "退出上传", "继续上传");
        confirmDialog.setCloseable(false);
        confirmDialog.showDialog();
    }
}
