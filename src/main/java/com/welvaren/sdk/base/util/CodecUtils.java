/*
 * Static helpers that hash a string to lowercase hex MD5 and convert strings to and from standard
 * Base64 using the platform's default charset. EncryptedLogUtils uses md5 for its request
 * signatures and body checks, and base64Decode to obtain its constant strings.
 */
package com.welvaren.sdk.base.util;

import android.util.Base64;

import com.welvaren.sdk.ErrorReporter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 基本编解码函数：md5, base64 encode&decode
 */
public class CodecUtils {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static String md5(final String origin) {
        String md5_str = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // origin must be non-null, because only NoSuchAlgorithmException is caught and a null
            // input throws; if MD5 is unavailable the result stays null.
            md.update(origin.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so negatives are shifted into 0..255 and values below 16 get a
                // leading zero, keeping two digits per byte: -1 becomes 255, "ff", and 10 becomes
                // "0a", giving 32 characters for the 16-byte digest.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            md5_str = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return md5_str;
    }

    public static String base64Decode(String input) {
        return new String(Base64.decode(input, Base64.DEFAULT));
    }

    public static String base64Encode(String input) {
        // Base64.DEFAULT wraps the output with line breaks and ends it with a newline.
        return new String(Base64.encode(input.getBytes(), Base64.DEFAULT));
    }
}
