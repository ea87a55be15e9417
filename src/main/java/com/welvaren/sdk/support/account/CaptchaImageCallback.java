/*
 * Passes the bitmap loader's result back to CaptchaView: a successful load shows the bitmap in
 * place of the status text, and a failed load shows the retry text in place of the image.
 */
package com.welvaren.sdk.support.account;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welvaren.xutils.bitmap.BitmapDisplayConfig;
import com.welvaren.xutils.bitmap.callback.BitmapLoadCallBack;
import com.welvaren.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 图片下载回调
 */
class  CaptchaImageCallback extends BitmapLoadCallBack<ImageView> {
    CaptchaImageCallback(CaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadCompleted(ImageView imageView, String imageUri, Bitmap loadedImage, BitmapDisplayConfig options,
            BitmapLoadFrom loadFrom) {
        // The loaded bitmap is set on the image view by the owner, which also hides the status
        // text.
        owner.showCaptchaImage(loadedImage);
    }

    @Override
    public void onLoadFailed(ImageView imageView, String imageUri, Drawable failDrawable) {
        // On failure the image is hidden and the status text becomes visible and clickable again.
        owner.resetCaptchaButton();
    }

    final CaptchaView owner;
}
