// Stand-in for xUtils 2's BitmapLoadCallBack (shipped renamed under com.welvaren.xutils; no registry serves it):
// told on the main thread whether BitmapUtils.display could load the image.
package com.welvaren.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welvaren.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                         BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable failedDrawable);
}
