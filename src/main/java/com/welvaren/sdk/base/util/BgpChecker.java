package com.welvaren.sdk.base.util;

import com.welvaren.sdk.SdkConfig;

/**
 * 主线路请求没有响应时是否不再换用备用(bgp)线路：SDK配置 disable_bgp 为 "true" 时不用
 */
public class BgpChecker {

    public static boolean isDisabled() {
        // Compared case-insensitively. Any other value, or none, keeps bgp on.
        return "true".equalsIgnoreCase(SdkConfig.getValue("disable_bgp"));
    }
}
