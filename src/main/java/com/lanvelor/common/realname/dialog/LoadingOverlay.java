/*
 * Builds a loading overlay. Its touch-blocking root holds a centered 150dp dark rounded box
 * containing an indeterminate spinner, a centered image and a message along the bottom. It starts
 * hidden: show sets the message and starts an endless rotation, and hide hides the overlay and
 * stops the rotation. All sizes come from DisplayUtil's metrics, so DisplayUtil.init must have run
 * first.
 */
package com.lanvelor.common.realname.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoadingOverlay extends BaseOverlay {
    final View loadingTextView;
    final ViewGroup container;
    private String customImageName;
    final TextView messageText;
    final ProgressBar progressBar;

    public LoadingOverlay(Context ctx) {
        super(ctx);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-2, -2);
        rootParams.gravity = 17;
        // The screen counts as landscape only when its width exceeds its height. In portrait the
        // width is capped at screen width minus 20dp: if the portrait size converts to 680px on a
        // 600px-wide screen at density 2, the width becomes 600-40 = 560px.
        if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
            rootParams.width = DisplayUtil.dpToPx(DialogSize.landscapeWidth);
            rootParams.height = DisplayUtil.dpToPx(DialogSize.landscapeHeight);
        } else {
            rootParams.width = DisplayUtil.dpToPx(DialogSize.portraitWidth);
            rootParams.height = DisplayUtil.dpToPx(DialogSize.portraitHeight);
            if (rootParams.width > DisplayUtil.screenWidth - DisplayUtil.dpToPx(20.0f)) {
                rootParams.width = DisplayUtil.screenWidth - DisplayUtil.dpToPx(20.0f);
            }
        }
        this.root.setLayoutParams(rootParams);
        // TouchBlocker consumes every touch on the root, so views under the overlay receive none
        // while it is visible.
        this.root.setOnTouchListener(new TouchBlocker(this));
        container = new FrameLayout(ctx);
        container.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity = 17;
        container.getLayoutParams().width = DisplayUtil.dpToPx(150.0f);
        container.getLayoutParams().height = DisplayUtil.dpToPx(150.0f);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1090519040, -1090519040});
        shape.setCornerRadius(DisplayUtil.dpToPx(5.0f));
        container.setBackgroundDrawable(shape);
        root.addView(container);

        progressBar = new ProgressBar(ctx);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).gravity = 17;
        progressBar.getLayoutParams().width = DisplayUtil.dpToPx(80.0f);
        progressBar.getLayoutParams().height = DisplayUtil.dpToPx(80.0f);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(TextUtils.isEmpty(this.customImageName) ? DisplayUtil.loadDrawable("base_login_loading_circle.png") : DisplayUtil.loadDrawable(this.customImageName));

        container.addView(progressBar);
        Drawable img = DisplayUtil.loadDrawable(LoadingImages.getInstance().getLoadingImageName());
        View back = new View(ctx);
        // The image is 50dp wide with its height kept in proportion; an image that isn't a bitmap
        // gets 0x0.
        FrameLayout.LayoutParams imgParams = DisplayUtil.createImageParams(img, 50.0f);
        imgParams.gravity = 17;
        back.setLayoutParams(imgParams);
        back.setBackgroundDrawable(img);
        loadingTextView = back;
        container.addView(loadingTextView);
        TextView textView = new TextView(ctx);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, and the box's 15dp bottom padding lifts the
        // text off the edge.
        textParams.gravity = 81;
        textView.setPadding(0, 0, 0, DisplayUtil.dpToPx(0.0f));
        textView.setLayoutParams(textParams);
        textView.setTextSize(0, DisplayUtil.dpToPx(14.0f));
        textView.setTextColor(-3355444);
        container.addView(textView);
        messageText = textView;
        container.setPadding(0, 0, 0, DisplayUtil.dpToPx(15.0f));
        root.setVisibility(View.GONE);
    }

    /**
     * Clearing the animation here means the next show starts a fresh rotation.
     */
    public void hide() {
        root.setVisibility(View.GONE);
        progressBar.clearAnimation();
    }

    public void show(String message) {
        // A null message is shown as empty text.
        messageText.setText(message == null ? "" : message);

        // The animation starts only when the overlay goes from hidden to visible, so repeated show
        // calls update the text without restarting the spin.
        if (root.getVisibility() != View.VISIBLE) {
            // Pivot type 1 is RELATIVE_TO_SELF, so 0.5 on each axis turns the bar about its
            // center. A repeat count of -1 is INFINITE, giving one full turn per 1000ms at
            // constant speed.
            Animation anim = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            anim.setRepeatCount(-1);
            anim.setDuration(1000L);
            anim.setInterpolator(new LinearInterpolator());
            progressBar.clearAnimation();
            progressBar.startAnimation(anim);
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the base class's package-private getView public.
     */
    @Override
    public ViewGroup getView() {
        return super.getView();
    }
}
