/*
 * Static helpers for screen metrics, dp-to-pixel conversion and loading images from app files,
 * assets or drawable resources. init(Context) must run first: it stores the context that every
 * loader uses and fills in the metrics, which otherwise keep their defaults of density 1.0 and
 * screen size 0.
 */
package com.lanvelor.common.realname.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.lanvelor.common.realname.RealNameManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DisplayUtil {
    private static final String TAG = DisplayUtil.class.getSimpleName();
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int densityDpi = 160;
    public static float density = 1.0f;
    private static Context appContext = null;

    /**
     * Returns the height that keeps the w:h aspect at the given width: w=200, h=100 and width=50
     * give 25.
     */
    public static float scaleToHeight(int w, int h, float width) {
        return width * (((float) h) / ((float) w));
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 5dp becomes
     * 7.5+0.5 = 8px.
     */
    public static int dpToPx(float dp) {
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * uiType 0 gives null. Manager type 0 tries the internal file under base/res<uiType>, then the
     * same path in assets, then res<uiType> in assets. Type 1 reads only fnres/realnameui<uiType>,
     * and any other type gives null.
     */
    public static Drawable loadResDrawable(int uiType, String file) {
        Drawable res = null;
        if (uiType != 0) {
            if (RealNameManager.getInstance().getType() == 0) {
                res = loadFileDrawable("/data/data/" + appContext.getPackageName() + "/files/base/" + "res" + uiType + "/" + file);
                if (res == null) {
                    res = loadAssetDrawable("base/" + "res" + uiType + "/" + file);
                }
                if (res == null) {
                    res = loadAssetDrawable("res" + uiType + "/" + file);
                }
            } else if (RealNameManager.getInstance().getType() == 1) {
                res = loadAssetDrawable("fnres/realnameui" + uiType + "/" + file);
            }
        }
        return res;
    }

    /**
     * StateListDrawable uses the first state set that matches, so pressed is added first; the
     * negated state_pressed entry matches every state that isn't pressed.
     */
    public static Drawable makeStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
        return stateDrawable;
    }

    /**
     * Closes the stream in every case and returns null when the data can't be decoded. A bitmap
     * with a nine-patch chunk becomes a NinePatchDrawable, which receives the padding rect filled
     * in during decoding.
     */
    public static Drawable decodeDrawable(InputStream in) {
        Rect rect = new Rect();
        Bitmap bmp = BitmapFactory.decodeStream(in, rect, null);
        try {
            in.close();
        } catch (IOException e) {
        }
        if (bmp == null) {
            return null;
        }
        byte[] ninePatchChunk = bmp.getNinePatchChunk();
        if (ninePatchChunk == null) {
            return new BitmapDrawable(bmp);
        }
        return new NinePatchDrawable(appContext.getResources(), bmp, ninePatchChunk, rect, null);
    }

    /**
     * Search order: internal files under base/res, then assets under base/res, then assets under
     * fnres/realnameui, then a drawable resource named by the text before the first dot ("a.b.png"
     * looks up "a"). If every source fails it returns a solid ColorDrawable, so the result is
     * never null.
     */
    public static Drawable loadDrawable(String file) {
        Drawable res = loadFileDrawable("/data/data/" + appContext.getPackageName() + "/files/base/res/" + file);
        if (res == null) {
            res = loadAssetDrawable("base/res/" + file);
        }
        if (res == null) {
            res = loadAssetDrawable("fnres/realnameui/" + file);
        }
        if (res == null) {
            try {
                String targetFile = file;
                if (file.contains(".")) {
                    targetFile = file.substring(0, file.indexOf("."));
                }
                // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws,
                // which the catch absorbs.
                res = appContext.getResources().getDrawable(appContext.getResources().getIdentifier(targetFile, "drawable", appContext.getPackageName()));
            } catch (Exception e) {
            }
        }
        if (res != null) {
            return res;
        }
        return new ColorDrawable(-4144960);
    }

    /**
     * A StateListDrawable is measured by its current state. Only bitmaps get a size: dpWidth wide,
     * with the height kept in proportion. Any other drawable, including loadDrawable's
     * ColorDrawable fallback, gives 0x0.
     */
    public static FrameLayout.LayoutParams createImageParams(Drawable drawable, float dpWidth) {
        int w = 0;
        int h = 0;
        if (drawable instanceof StateListDrawable) {
            drawable = ((StateListDrawable) drawable).getCurrent();
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            w = dpToPx(dpWidth);
            h = dpToPx(scaleToHeight(bmp.getWidth(), bmp.getHeight(), dpWidth));
        }
        return new FrameLayout.LayoutParams(w, h);
    }

    /**
     * A null context is ignored, and earlier values stay in place.
     */
    public static void init(Context ctx) {
        if (ctx != null) {
            appContext = ctx;
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            densityDpi = metrics.densityDpi;
            density = metrics.density;
        }
    }

    public static boolean isLandscape() {
        return screenWidth > screenHeight;
    }

    public static Drawable loadAssetDrawable(String file) {
        Drawable res = null;
        try {
            res = decodeDrawable(appContext.getResources().getAssets().open(file));
        } catch (IOException e) {
        }
        return res;
    }

    /**
     * Only a missing file is caught; null means the file was missing or could not be decoded.
     */
    public static Drawable loadFileDrawable(String file) {
        Drawable res = null;
        try {
            res = decodeDrawable(new FileInputStream(file));
        } catch (FileNotFoundException e) {
        }
        return res;
    }
}
