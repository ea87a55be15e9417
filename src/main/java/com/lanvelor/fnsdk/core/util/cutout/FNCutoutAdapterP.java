package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

/**
 * 用 Android P(9.0) 的 DisplayCutout 判断和适配刘海屏；9.0 以下没有刘海信息
 */
public class FNCutoutAdapterP extends AbsFNCutoutAdapter {

    @Override
    public boolean hasCutout(Activity act) {
        // A cutout is reported only when the root insets carry at least one bounding rect. Before
        // the decor view is attached the insets are null and this returns false.
        return getFirstCutoutRect(act) != null;
    }

    /**
     * 让内容延伸到刘海区域
     */
    @Override
    public void adaptCutout(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            // SHORT_EDGES lets content draw into the cutout area along the short edges. Below P
            // nothing changes.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            act.getWindow().setAttributes(lp);
        }
    }

    /**
     * 刘海的宽、高，没有刘海时为 0
     */
    @Override
    public int[] getCutoutSize(Activity act) {
        Rect rect = getFirstCutoutRect(act);
        return rect == null ? new int[]{0, 0} : new int[]{rect.width(), rect.height()};
    }

    private Rect getFirstCutoutRect(Activity act) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // getRootWindowInsets is null until the view is attached, so every step here tolerates
        // null.
        WindowInsets insets = act.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        List<Rect> rects = cutout == null ? null : cutout.getBoundingRects();
        return rects == null || rects.isEmpty() ? null : rects.get(0);
    }
}
