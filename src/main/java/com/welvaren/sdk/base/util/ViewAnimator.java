package com.welvaren.sdk.base.util;

import android.view.View;

/**
 * 提示条动画：淡入、停留、淡出后隐藏
 */
public class ViewAnimator {

    public static void animate(final View view, int fadeInMs, final int stayMs, final int fadeOutMs) {
        // Cancelling first drops any pending fade-out and hide from an earlier call, so repeated
        // calls restart the sequence.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setStartDelay(0).setDuration(fadeInMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                // stayMs is the fade-out's start delay. With 750, 1500 and 500 ms the view is gone
                // after 2750 ms.
                view.animate().alpha(0f).setStartDelay(stayMs).setDuration(fadeOutMs).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // End actions run only when an animation ends normally, so a cancelled
                        // sequence never reaches this hide.
                        view.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
