/*
 * Holds a cutout (notch) adapter base that subclasses finish with device-specific hasCutout,
 * adaptCutout and getCutoutSize. From API 28 the base reads the platform DisplayCutout and caches
 * its first bounding rectangle in displayCutoutInfo, either from onAttachedToWindow or on demand
 * in superHasCutout. Once cached, superHasCutout and superGetCutoutSize answer from the cache.
 * Otherwise they fall back to the subclass methods. Calling onAttachedToWindow first lets
 * superHasCutout answer at once instead of waiting for the decor view to attach.
 */
package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.util.List;

public abstract class AbsFNCutoutAdapter {
    /**
     * Mutable holder for the first cutout rectangle. Every field keeps its default until
     * applyCutoutRects receives a non-empty list.
     */
    public class FNDisplayCutout{
        public boolean isDisplayCutout = false;
        public int displayCutoutHeight = 0;
        public int displayCutoutwidth = 0;
        public int displayCutoutCount = 0;
        public int displayCutoutLeft = 0;
        public int displayCutoutTop = 0;
    }
    private boolean attached=false;
    /**
     * Shared cache written by applyCutoutRects and read by superGetCutoutSize and superHasCutout.
     * getFnDisplayCutout hands out this same instance, so callers see later updates.
     */
    FNDisplayCutout displayCutoutInfo =new FNDisplayCutout();
    /**
     * The abstract checks are the fallback whenever the platform reports no cutout, throws, or
     * runs below API 28.
     */
    public abstract boolean hasCutout(Activity act);
    public abstract void adaptCutout(Activity act);
    public abstract int[] getCutoutSize(Activity act);

    /**
     * 获取缺口信息
     * @return 缺口信息
     */
    public FNDisplayCutout getFnDisplayCutout() {
        return displayCutoutInfo;
    }

    /**
     * 获取状态栏高度
     * @param context 上下文
     * @return 状态栏高度
     */
    public int getStatusBarHeight(Context context){
        int result = 0;
        // The framework dimen is resolved by name at runtime. getIdentifier yields 0 when it is
        // not found, so the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 处理缺口信息
     * @param rects 缺口矩阵列表
     */
    private void applyCutoutRects(List<Rect> rects){
        // A null or empty list leaves the cache unchanged, so isDisplayCutout stays false. Only
        // the first rect is kept, while the count records how many there were. For example,
        // Rect(390,0,690,80) gives width 300, height 80, left 390 and top 0.
        if(rects != null && rects.size()>0){
            displayCutoutInfo.displayCutoutCount=rects.size();
            displayCutoutInfo.isDisplayCutout=true;
            displayCutoutInfo.displayCutoutHeight = rects.get(0).height();
            displayCutoutInfo.displayCutoutwidth = rects.get(0).width();
            displayCutoutInfo.displayCutoutLeft = rects.get(0).left;
            displayCutoutInfo.displayCutoutTop = rects.get(0).top;

            LogUtil.i("height:" + rects.get(0).height() + " width:" + rects.get(0).width() + " left:"+rects.get(0).left+" right:"+rects.get(0).right+" top:"+rects.get(0).top+" bottom:"+rects.get(0).bottom);
        }
    }

    /**
     * 监听Activity 生命周期的钩子
     * @param activity Activity
     */
    public void onAttachedToWindow(Activity activity){
        LogUtil.i( "===onAttachedToWindow===");
        try {
            // DisplayCutout exists only from API 28, and getRootWindowInsets is null until the
            // decor view is attached. Exceptions are swallowed so the method still finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        applyCutoutRects(displayCutout.getBoundingRects());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        attached=true;
    }

    /**
     * super适配
     * @param activity Activity
     */
    public void superAdaptCutout(final Activity activity) {
        // Posted to the UI thread because adaptCutout works on the window. This method returns
        // before the adaptation has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adaptCutout(activity);
            }
        });
    }

    /**
     * super获取尺寸
     * @param activity Activity
     * @return 尺寸
     */
    public int[] superGetCutoutSize(final Activity activity) {
        // A cached cutout is returned as {width, height}, e.g. {300, 80}. Otherwise the subclass
        // computes the size.
        if(displayCutoutInfo.isDisplayCutout==true){
            return new int[]{displayCutoutInfo.displayCutoutwidth, displayCutoutInfo.displayCutoutHeight};
        }
        else{
            return getCutoutSize(activity);
        }
    }

    /**
     * 判断有无缺口，结果通过监听器返回（0有刘海屏，1没有刘海屏）
     * @param activity Activity
     * @param listener 监听器
     */
    public void superHasCutout(final Activity activity,final SsjjFNListener listener) {

        // Only a positive result is cached. A "no cutout" answer is never stored, so it is worked
        // out again on every call.
        if(displayCutoutInfo.isDisplayCutout==true){
            LogUtil.i("=已经在生命周期中提前判断，直接返回=");
            if (listener != null) {
                int code = 0;//有刘海屏
                SsjjFNParams params = new SsjjFNParams();
                listener.onCallback(code, "", params);
            }
        }
        else{
            // Greater than O_MR1 is the same as API 28 (P) and above.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                try {
                    LogUtil.i( "==用统一的判断接口==");
                    View decorView = activity.getWindow().getDecorView();
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    // Null insets mean the decor view is not attached yet, so the answer is
                    // deferred to an attach listener. In that case this method returns without
                    // calling back, and the callback arrives later on attach.
                    if(windowInsets == null)//在onAttachedToWindow之前调用
                    {
                        LogUtil.i( "调用时间在onAttachedToWindow之前，设置监听获取");
                        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                LogUtil.i( "==onViewAttachedToWindow==");
                                WindowInsets windowInsets = v.getRootWindowInsets();
                                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                                if (listener != null) {
                                    if (displayCutout != null) {
                                        LogUtil.i( "==统一的判断接口返回有缺口==");
                                        applyCutoutRects(displayCutout.getBoundingRects());
                                        int code = 0;//有刘海屏
                                        // If getBoundingRects was empty, the cache flag is still
                                        // false, so the subclass check decides: 0 when hasCutout
                                        // is true, otherwise 1.
                                        if (displayCutoutInfo.isDisplayCutout == true) {
                                            SsjjFNParams params = new SsjjFNParams();
                                            listener.onCallback(code, "", params);
                                        } else {
                                            code = hasCutout(activity) ? 0 : 1;
                                            SsjjFNParams params = new SsjjFNParams();
                                            listener.onCallback(code, "", params);
                                        }
                                    } else {
                                        // A platform "no cutout" is not final, because the
                                        // subclass check can still turn the code into 0.
                                        LogUtil.i( "==统一的判断接口返回无缺口==");
                                        int code = 1;
                                        code = hasCutout(activity) ? 0 : 1;
                                        SsjjFNParams params = new SsjjFNParams();
                                        listener.onCallback(code, "", params);
                                    }
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                LogUtil.i( "==onViewDetachedFromWindow==");
                            }
                        };
                        decorView.addOnAttachStateChangeListener(attachListener);

                    }
                    else
                    {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            applyCutoutRects(displayCutout.getBoundingRects());
                            if (listener != null) {

                                // This is the same decision as in the attach listener, made at
                                // once because the insets are already available.
                                if (displayCutoutInfo.isDisplayCutout == true) {
                                    int code = 0;//有刘海屏
                                    SsjjFNParams params = new SsjjFNParams();
                                    listener.onCallback(code, "", params);
                                } else {
                                    int code = 0;
                                    code = hasCutout(activity) ? 0 : 1;
                                    SsjjFNParams params = new SsjjFNParams();
                                    listener.onCallback(code, "", params);
                                }
                            }
                        } else {
                            if (listener != null) {
                                int code = 1;//没有刘海屏
                                code = hasCutout(activity) ? 0 : 1;
                                SsjjFNParams params = new SsjjFNParams();
                                listener.onCallback(code, "", params);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.i( "==统一判断报错，用产商的==");
                    if (listener != null) {
                        int code = 1;//没有刘海屏
                        code = hasCutout(activity) ? 0 : 1;
                        SsjjFNParams params = new SsjjFNParams();
                        listener.onCallback(code, "", params);
                    }
                }
            }
            else
            {
                // Below API 28 only the subclass check is used, and its boolean is mapped to 0
                // (cutout) or 1 (none).
                LogUtil.i( "==9.0以下系统，用产商的判断方案==");
                if (listener != null) {
                    int code = 1;//没有刘海屏
                    code = hasCutout(activity) ? 0 : 1;
                    SsjjFNParams params = new SsjjFNParams();
                    listener.onCallback(code, "", params);
                }
            }
        }
    }

    /**
     * 取消适配
     * @param activity
     * @param params
     * @param listener
     */
    public void unAdapteCutout(final Activity activity,SsjjFNParams params,final SsjjFNListener listener){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean flags = false;
                Window win = activity.getWindow();
                // Setting SYSTEM_UI_FLAG_VISIBLE clears the fullscreen and hidden-navigation flags
                // on the decor view. Before Lollipop nothing is changed and failure is reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    flags = true;
                }
                SsjjFNParams retParams = new SsjjFNParams();
                // The code is 0 with message 成功 when flags were reset, otherwise 1 with 失败.
                int code =flags==true?0:1;
                String msg =flags==true?"=成功=":"=失败=";
                listener.onCallback(code, msg, retParams);
            }
        });
    }
}
