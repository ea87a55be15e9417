package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanvelor.common.realname.dialog.DisplayUtil;

/**
 * 屏幕尺寸、dp换算和图片：与实名库的 DisplayUtil 是同一个工具
 */
public class UiUtils extends DisplayUtil {

    /**
     * 屏幕的宽和高（像素），配置中不大于1的位置按它们的比例换算
     */
    public static float screenWidthPx = 0;
    public static float screenHeightPx = 0;

    /**
     * Copies the DisplayUtil sizes. Both stay 0 until init has run.
     */
    public static void init(Context context) {
        DisplayUtil.init(context);
        screenWidthPx = screenWidth;
        screenHeightPx = screenHeight;
    }

    /**
     * 按图片宽高比、宽 dpWidth 的 LinearLayout 布局参数
     */
    public static LinearLayout.LayoutParams createIconParams(Drawable drawable, float dpWidth) {
        FrameLayout.LayoutParams params = createImageParams(drawable, dpWidth);
        return new LinearLayout.LayoutParams(params.width, params.height);
    }

    /**
     * 界面底部是否被导航栏挡住一部分
     */
    public static boolean needsBottomOffset(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // True when the visible frame ends above the decor bottom, e.g. 2214 against 2340. A
        // bottom of 0 counts as not covered.
        return frame.bottom > 0 && frame.bottom < decor.getHeight();
    }

    /**
     * 导航栏的高度（dp）
     */
    public static int getBottomOffset(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Pixels are divided by density and truncated, e.g. 126 px at 3.0 gives 42. Gives 0 when
        // the system has no such dimension.
        return id == 0 ? 0 : (int) (context.getResources().getDimensionPixelSize(id) / density);
    }
}
