package com.lanvelor.fnsdk.core;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具：编码/解码、md5、文件读写
 */
public class SsjjFNUtility {

    /**
     * 编码（Base64），与 base64Decode 配对
     */
    public static String base64Encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // NO_WRAP keeps the output on one line, and base64Decode uses the same flag. A null
            // input gives null.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解码 base64Encode 的结果；内容不是 Base64 时抛 IllegalArgumentException
     */
    public static String base64Decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Bytes that are not valid UTF-8 become replacement characters rather than an error.
            return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 32位小写 md5
     */
    public static String md5(String text) {
        if (text == null) {
            // A null input is hashed as the empty string, so md5(null) equals md5("").
            text = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two lowercase hex digits, high nibble first. The mask drops sign
                // extension, so byte 0xA3 (-93) gives "a" and then "3".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 写文件（UTF-8，覆盖），返回是否成功
     */
    public static boolean saveFile(String path, String text) {
        // A null or empty path fails without touching the file system. A null text writes an empty
        // file.
        if (path == null || path.length() == 0) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. If it fails, opening the stream throws and the
                // method returns false.
                parent.mkdirs();
            }
            // Truncates an existing file before writing.
            out = new FileOutputStream(file);
            out.write((text == null ? "" : text).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogUtil.e("saveFile fail: " + path + " " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    // Close errors are ignored, so the return value reflects only the open and the
                    // write.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 读文件（UTF-8），文件不存在或读取失败返回 null
     */
    public static String readFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        // A missing path and a directory both give null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The whole content is decoded once, so a multi-byte character split across 4096-byte
            // reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("readFile fail: " + path + " " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
