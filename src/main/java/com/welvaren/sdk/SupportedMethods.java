package com.welvaren.sdk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 当前版本支持的 invokeMethod 方法
 */
public class SupportedMethods {

    /**
     * Lists the same seven names that ActionDispatcher.invokeMethod handles. Add new ones in both
     * places.
     */
    private static final Set<String> METHODS = new HashSet<String>(Arrays.asList(
            "setRegisterListener", "getAccountBindInfo", "showAccountSetNew", "giftcodeUpload",
            "setServerLogOpen", "submitCustomRealNameInfo", "cancelCustomRealName"));

    public static boolean isSupported(String method) {
        // Null gives false.
        return method != null && METHODS.contains(method);
    }
}
