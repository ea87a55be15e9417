/*
 * Builds a loading overlay in code and shows or hides it on demand. The constructor sizes the root
 * from DialogSize for the current orientation and blocks touches on it. It then stacks a 150dp
 * rounded box holding a progress bar, an indicator image and a bottom message line. It reads the
 * screen size, density and context from ResUtils, so ResUtils.init must have run first.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvelor.common.realname.dialog.DialogSize;
import com.lanvelor.common.realname.dialog.LoadingImages;

public final class LoadingView extends BaseView {
	
    private String iconName;
    final ProgressBar progressBar;
    final View indicator;
    final ViewGroup container;
    final TextView messageView;

    public LoadingView(Context context) {
        super(context);
        // -2 is WRAP_CONTENT and gravity 17 is CENTER; the size is replaced just below.
        FrameLayout.LayoutParams loadingViewParams = new FrameLayout.LayoutParams(-2, -2);
        loadingViewParams.gravity = 17;
        if (ResUtils.screenWidth > ResUtils.screenHeight) {
            loadingViewParams.width = ResUtils.dp2px(DialogSize.landscapeWidth);
            loadingViewParams.height = ResUtils.dp2px(DialogSize.landscapeHeight);
        } else {
            loadingViewParams.width = ResUtils.dp2px(DialogSize.portraitWidth);
            loadingViewParams.height = ResUtils.dp2px(DialogSize.portraitHeight);
            // In portrait the width is capped to leave 20dp in total; e.g. at density 2 on a
            // 720px-wide screen the cap is 720 - 40 = 680px.
            if (loadingViewParams.width > ResUtils.screenWidth - ResUtils.dp2px(20.0f)) {
                loadingViewParams.width = ResUtils.screenWidth - ResUtils.dp2px(20.0f);
            }
        }
        root.setLayoutParams(loadingViewParams);
        // The listener consumes every touch, so taps on the overlay do not reach views underneath.
        root.setOnTouchListener(new TouchBlocker(this));
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayoutpParams = new FrameLayout.LayoutParams(-2, -2);
        frameLayoutpParams.gravity = 17;
        frameLayoutpParams.width = ResUtils.dp2px(150.0f);
        frameLayoutpParams.height = ResUtils.dp2px(150.0f);
        frameLayout.setLayoutParams(frameLayoutpParams);
        // Both gradient stops are the same color, so this is a solid fill with rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1090519040, -1090519040});
        gradientDrawable.setCornerRadius(ResUtils.dp2px(5.0f));
        frameLayout.setBackgroundDrawable(gradientDrawable);
        container = frameLayout;
        root.addView(container);
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(-2, -2);
        progressBarParams.gravity = 17;
        progressBarParams.width = ResUtils.dp2px(80.0f);
        progressBarParams.height = ResUtils.dp2px(80.0f);
        progressBar.setLayoutParams(progressBarParams);
        progressBar.setIndeterminate(true);
        // Falls back to the bundled circle image whenever iconName is empty.
        progressBar.setIndeterminateDrawable(ResUtils.getDrawable(TextUtils.isEmpty(iconName) ? "base_login_loading_circle.png" : iconName));
        this.progressBar = progressBar;
        container.addView(this.progressBar);
        Drawable indicatorDrawable = ResUtils.getDrawable(LoadingImages.getInstance().getLoadingImageName());
        View view = new View(context);
        // Width is 50dp and height follows the image's aspect ratio, or both are 0 if the drawable
        // is not a bitmap.
        FrameLayout.LayoutParams indicatorParams = ResUtils.getLayoutParams(indicatorDrawable, 50.0f);
        indicatorParams.gravity = 17;
        view.setLayoutParams(indicatorParams);
        view.setBackgroundDrawable(indicatorDrawable);
        indicator = view;
        container.addView(indicator);
        TextView messageTextView = new TextView(context);
        FrameLayout.LayoutParams messageTextViewParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, which pins the text to the box's lower edge
        // above the 15dp bottom padding.
        messageTextViewParams.gravity = 81;
        messageTextView.setPadding(0, 0, 0, ResUtils.dp2px(0.0f));
        messageTextView.setLayoutParams(messageTextViewParams);
        messageTextView.setTextSize(0, ResUtils.dp2px(14.0f));
        messageTextView.setTextColor(Color.LTGRAY);
        container.addView(messageTextView);
        this.messageView = messageTextView;
        container.setPadding(0, 0, 0, ResUtils.dp2px(15.0f));
        // 8 is GONE, so the overlay stays hidden until show is called.
        root.setVisibility(8);
    }

    @Override
    public ViewGroup getRoot() {
        return super.getRoot();
    }

    public void hide() {
        root.setVisibility(8);
        // Clearing stops the endless rotation so it does not keep running while hidden.
        progressBar.clearAnimation();
    }

    public void show(String message) {
        messageView.setText(message == null ? "" : message);
        // Only a hidden overlay restarts the spin; calling show again while visible just swaps the
        // text. A null message shows as empty.
        if (root.getVisibility() != 0) {
            // Pivot type 1 is RELATIVE_TO_SELF, so the bar turns around its own centre once per
            // second at constant speed, repeating forever (-1).
            RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            animation.setRepeatCount(-1);
            animation.setDuration(1000L);
            animation.setInterpolator(new LinearInterpolator());
            progressBar.clearAnimation();
            progressBar.startAnimation(animation);
            root.setVisibility(0);
        }
    }
}
