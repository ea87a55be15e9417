/*
 * Shared static login styles: colours as packed ARGB ints, dp sizes, and factories for a
 * state-based text colour list and two button styles. The fields are public and not final, so a
 * change affects only views built after it.
 */
package com.welvaren.sdk.support.account;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.Button;

import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.support.BasePage;

/**
 * 登录界面的颜色、尺寸和按钮样式
 */
public class LoginStyle {
    public static int colorPrimaryText = -7039847;
    public static int colorSecondaryText = -5066062;
    /**
     * 按钮高度
     */
    public static int buttonHeightDp = 46;
    /**
     * This is copied from BasePage.themeColor once, when LoginStyle is loaded; later changes to
     * themeColor are not reflected here.
     */
    public static int buttonColorBase = BasePage.themeColor;
    /**
     * 白色
     */
    public static int colorWhite = Color.WHITE;
    /**
     * 开始颜色
     */
    public static int colorAccentStart = -34816;
    /**
     * 结束颜色
     */
    public static int colorAccentEnd = -1282304;

    public static int textSizeLargeDp = 36;
    public static int textSizeMediumDp = 18;
    public static int textSizeSmallDp = 16;
    public static int textSizeButtonDp = 17;
    /**
     * 按钮字体大小
     */
    public static int buttonTextSizeDp = 18;
    /**
     * 灰色
     */
    public static int colorGray = -3224115;

    public static int colorBlack = 0xff000000;

    /**
     * ColorStateList uses the first state set that matches, in array order. Pressed and enabled
     * gives pressedColor. Enabled and focused gives selectedColor. Enabled alone gives
     * normalColor. Focused while disabled gives selectedColor. Anything else gives normalColor.
     * Example: an enabled view that is not pressed or focused gets normalColor.
     */
    public static ColorStateList buildTextColorStates(int normalColor,
                                                      int pressedColor, int selectedColor) {
        int[] colors = new int[]{pressedColor, selectedColor, normalColor,
                selectedColor, normalColor};
        int[] states0 = new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled};
        int[] states1 = new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused};
        int[] states2 = new int[]{android.R.attr.state_enabled};
        int[] states3 = new int[]{android.R.attr.state_focused};
        // The empty set matches every state, so it must stay last as the fallback.
        int[] states4 = new int[]{};
        int[][] states = new int[][]{states0, states1, states2, states3,
                states4};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * The text size is converted from dp to pixels. The background combines a solid start-colour
     * fill and a solid end-colour fill through UiUtils.makeStateDrawable.
     */
    public static Button createAccentButton(Context c, String text) {
        Button button = new Button(c);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(buttonTextSizeDp));
        button.setPadding(0, UiUtils.dpToPx(8.0F), 0, UiUtils.dpToPx(8.0F));
        // Giving both gradient ends the same colour produces a solid fill.
        int[] colors = new int[]{LoginStyle.colorAccentStart, LoginStyle.colorAccentStart};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        colors = new int[]{LoginStyle.colorAccentEnd, LoginStyle.colorAccentEnd};
        GradientDrawable drawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        Drawable bg = UiUtils.makeStateDrawable(drawable, drawable2);
        button.setBackgroundDrawable(bg);
        return button;
    }

    /**
     * The same layout as the accent button, but with fixed grey fills and a fixed text colour.
     */
    public static Button createGrayButton(Context c, String text) {
        Button button = new Button(c);
        button.setText(text);
        button.setTextColor(-7039847);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(buttonTextSizeDp));
        button.setPadding(0, UiUtils.dpToPx(8.0F), 0, UiUtils.dpToPx(8.0F));
        int[] colors = new int[]{0xffe7e7e7, 0xffe7e7e7};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        colors = new int[]{0xffcecdcd, 0xffcecdcd};
        GradientDrawable drawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        Drawable bg = UiUtils.makeStateDrawable(drawable, drawable2);
        button.setBackgroundDrawable(bg);
        return button;
    }
}
