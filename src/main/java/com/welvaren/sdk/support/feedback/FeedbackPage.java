/*
 * Feedback screen that hosts the form, forwards submissions to its FeedbackController and reacts
 * to the uploader's events. Image submissions show a progress dialog, and text-only submissions
 * show the base loading indicator. Both disable the submit and image buttons; a failure re-enables
 * them, and a success clears the form. After a success the assistant web dialog is closed 2550 ms
 * later. The progress dialog is created lazily and released on every dismissal, and dialogShown
 * keeps it from being shown twice.
 */
package com.welvaren.sdk.support.feedback;

import android.content.Context;
import android.widget.FrameLayout;

import com.welvaren.sdk.support.BasePage;
import com.welvaren.sdk.support.SupportView;

import java.util.List;

public class FeedbackPage extends BasePage implements FeedbackPageCallback {
    FormView view;
    /**
     * Created on the first upload start and set back to null each time it is dismissed.
     */
    private UploadProgressDialog uploadDialog = null;
    /**
     * Guards showUploadDialog, so repeated onUploadStart calls show the dialog only once.
     */
    private boolean dialogShown = false;

    public FeedbackPage(Context context) {
        super(context);
        this.initView();
    }

    private void initView() {
        this.view = new FeedbackFormView(this, this.context);
        // -1 is MATCH_PARENT, so the form fills the content layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        this.contentLayout.addView(this.view.getContentView(), params);
    }

    final void submitFeedback() {
        // Paths and text are read when submit is pressed; the controller ignores the call if the
        // text is blank.
        List images = this.view.getImagePaths();
        String content = this.view.getContent();
        ((FeedbackController)this.getController()).submit(images, content);
    }

    private void showUploadDialog() {
        if(!this.dialogShown) {
            if(this.uploadDialog == null) {
                this.uploadDialog = new ExitUploadDialog(this, this.context);
            }

            this.uploadDialog.showDialog();
            this.dialogShown = true;
        }

    }

    final void dismissUploadDialog() {
        if(this.uploadDialog != null) {
            // Hidden and released rather than kept, so each upload gets a new dialog.
            this.uploadDialog.hideDialog();
            this.uploadDialog.releaseDialog();
            this.uploadDialog = null;
        }

        this.dialogShown = false;
    }

    @Override
    public void onUploadProgress(long total, long progress) {
        if(this.uploadDialog != null) {
            // progress is already the sum of per-image weights, from 0 to 100, so total is not
            // needed here.
            this.uploadDialog.updateProgress((int)progress);
        }

    }

    @Override
    public SupportView createPresenter() {
        return this.createController();
    }

    @Override
    public void onDestroy() {
        this.view = null;
        super.onDestroy();
    }

    @Override
    public void onUploadFailure(String msg) {
        // A failure keeps the typed text and chosen images, so the user can retry.
        this.view.showMessage(msg);
        this.dismissUploadDialog();
        this.view.submitButton.setEnabled(true);
        this.view.imageButton.setEnabled(true);
    }

    @Override
    public void onSubmitFailure(String msg) {
        this.view.showMessage(msg);
        // Text-only submits use the loading indicator, not the progress dialog, so the indicator
        // is what gets dismissed.
        this.dismissLoading();
        this.view.submitButton.setEnabled(true);
        this.view.imageButton.setEnabled(true);
    }

    public FeedbackController createController() {
        return new FeedbackController(this.context);
    }

    @Override
    public void onUploadStart() {
        this.view.submitButton.setEnabled(false);
        this.view.imageButton.setEnabled(false);
        this.showUploadDialog();
    }

    @Override
    public void onUploadSuccess() {
        // The form is cleared first; 2550 ms later the posted task dismisses the assistant web
        // dialog.
        this.view.resetText();
        this.dismissUploadDialog();
        this.view.resetImages();
        this.view.refreshState();
        this.view.getContentView().postDelayed(new CloseAfterUploadTask(this), 2550L);
    }

    @Override
    public void onSubmitStart() {
        this.view.submitButton.setEnabled(false);
        this.view.imageButton.setEnabled(false);
        this.showLoading("");
    }

    @Override
    public void onSubmitSuccess() {
        this.view.resetText();
        this.dismissLoading();
        this.view.resetImages();
        this.view.refreshState();
        this.view.getContentView().postDelayed(new CloseAfterSubmitTask(this), 2550L);
    }
}
