package com.welvaren.sdk.base.util;

/**
 * 确认框
 */
public class ConfirmHelper {

    /**
     * 确认框的结果：true 确定，false 取消
     */
    public static abstract class Callback {
        public abstract void onResult(boolean confirmed);
    }
}
