package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸、dp换算和图片
 */
public class UiUtils {
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int densityDpi = 160;
    public static float density = 1.0f;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        density = metrics.density;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static Drawable getDrawable(String file) {
        return new ColorDrawable(0xffc0c0c0);
    }

    public static Drawable stateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
