package com.welvaren.sdk.base.util;

import java.nio.charset.Charset;

/**
 * 字符集
 */
public class CharsetUtils {

    /**
     * 为 null 时用默认字符集
     */
    public static Charset toCharset(Charset charset) {
        // The platform default is UTF-8 on Android.
        return charset == null ? Charset.defaultCharset() : charset;
    }
}
