package com.lanvelor.common.realname.dialog;

/**
 * 实名认证框的尺寸(dp)
 */
public class DialogSize {
    /**
     * Mutable statics: a change affects every dialog and overlay laid out afterwards.
     */
    public static float landscapeWidth = 500.0f;
    public static float landscapeHeight = 300.0f;
    public static float portraitWidth = 341.0f;
    public static float portraitHeight = 300.0f;
}
