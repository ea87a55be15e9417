/*
 * Static helpers for UI built in code. init captures a Context and the display metrics, and dp2px
 * and the image loaders read them afterwards, so init must run before any drawable is loaded.
 * Images are searched in the app's private files, then in assets, then in packaged drawables, and
 * are decoded with nine-patch support. getLayoutParams sizes a view from a bitmap's aspect ratio.
 */
package com.lanvelor.fn.common.realname.core.ui;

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

public class ResUtils {
	
	private static final String TAG = ResUtils.class.getSimpleName();

	/**
	 * These are defaults until init replaces them with the real display metrics.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int densityDpi = 1;
	public static float density = 160.0F;
	private static Context context = null;

	/**
	 * Gives the height that keeps the aspect ratio at the target width; e.g. a 200x100 image at
	 * width 50 gives 25.
	 */
	public static float scale(int width, int height, float targetWidth) {
		return (float)height / (float)width * targetWidth;
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel; e.g. density 1.5 and 15dp gives
	 * 22.5 + 0.5 = 23.
	 */
	public static int dp2px(float dp) {
		return (int)(density * dp + 0.5F);
	}

	// Type 0 looks in the app files dir, then the "base" assets, then plain assets; type 1 uses the fnres assets.
	public static Drawable getResDrawable(int resIndex, String name) {
		Drawable drawable = null;
		// resIndex 0, or a manager type other than 0 or 1, returns null.
		if (resIndex != 0) {
			if (RealNameManager.getInstance().getType() == 0) {
				Drawable found = loadFileDrawable("/data/data/" + context.getPackageName() + "/files/base/res" + resIndex + "/" + name);
				if (found == null) {
					found = loadAssetDrawable("base/res" + resIndex + "/" + name);
				}
				drawable = found == null ? loadAssetDrawable("res" + resIndex + "/" + name) : found;
			} else if (RealNameManager.getInstance().getType() == 1) {
				drawable = loadAssetDrawable("fnres/realnameui" + resIndex + "/" + name);
			}
		}
		return drawable;
	}

	public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable stateDrawable = new StateListDrawable();
		// StateListDrawable uses the first entry that matches, so the pressed image is checked
		// first.
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
		stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, normal);
		return stateDrawable;
	}

	public static Drawable decodeDrawable(InputStream stream) {
		Rect padding = new Rect();
		// The padding rect receives nine-patch padding from the decoder. The stream is closed
		// whether or not decoding succeeds, and errors on close are ignored.
		Bitmap bitmap = BitmapFactory.decodeStream(stream, padding, null);
		try {
			stream.close();
		} catch (IOException e) {
		}
		if (bitmap == null) {
			return null;
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk == null) {
			return new BitmapDrawable(bitmap);
		} else {
			// A nine-patch chunk means the image carries stretch regions, so it is wrapped to
			// scale by them.
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, padding, null);
		}
	}

	public static Drawable getDrawable(String name) {
		Drawable drawable = loadFileDrawable("/data/data/" + context.getPackageName() + "/files/base/res/" + name);
		if (drawable == null) {
			drawable = loadAssetDrawable("base/res/" + name);
		}

		if (drawable == null) {
			drawable = loadAssetDrawable("fnres/realnameui/" + name);
		}

		if (drawable == null) {
			try {
				// Drops everything from the first dot to get a resource name; e.g.
				// base_login_loading_circle.png becomes base_login_loading_circle. An unknown name
				// yields id 0, whose lookup throws and is caught.
				String resName = name.contains(".") ? name.substring(0, name.indexOf(".")) : name;
				drawable = context.getResources()
						.getDrawable(context.getResources().getIdentifier(resName, "drawable", context.getPackageName()));
			} catch (Exception e) {
				// not found as a resource either, fall back to the placeholder color
			}
		}

		// Never returns null: a missing image becomes a plain color placeholder.
		return drawable == null ? new ColorDrawable(-4144960) : drawable;
	}

	public static FrameLayout.LayoutParams getLayoutParams(Drawable drawable, float width) {
		if (drawable instanceof StateListDrawable) {
			// For a state list, the size comes from the drawable for its current state.
			drawable = ((StateListDrawable)drawable).getCurrent();
		}

		int pxWidth = 0;
		int pxHeight;
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			pxWidth = dp2px(width);
			pxHeight = dp2px(scale(bitmap.getWidth(), bitmap.getHeight(), width));
		} else {
			pxHeight = 0;
		}

		return new FrameLayout.LayoutParams(pxWidth, pxHeight);
	}

	public static void init(Context ctx) {
		// A null context is ignored, and any earlier values are kept.
		if (ctx == null) {
			return;
		}
		context = ctx;
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		densityDpi = metrics.densityDpi;
		density = metrics.density;
	}

	public static boolean isLandscape() {
		return screenWidth > screenHeight;
	}

	public static Drawable loadAssetDrawable(String path) {
		try {
			return decodeDrawable(context.getResources().getAssets().open(path));
		} catch (IOException e) {
			// A missing asset comes back as null so callers can try the next location.
			return null;
		}
	}

	public static Drawable loadFileDrawable(String path) {
		try {
			return decodeDrawable(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
