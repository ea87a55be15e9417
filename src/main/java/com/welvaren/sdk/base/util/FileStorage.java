package com.welvaren.sdk.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文本文件读写
 */
public class FileStorage {

    /**
     * 写入(覆盖)文件，需要时创建目录
     */
    public static boolean write(String data, String path) {
        // Overwrites the whole file, and a null data writes an empty file. Any failure is logged
        // and returns false instead of throwing.
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The mkdirs result is not checked. If it fails, the FileOutputStream below throws
                // and the method returns false.
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                out.write((data == null ? "" : data).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            Logger.log("FileStorage", "write failed: " + path + " " + e);
            return false;
        }
    }

    /**
     * 读取文件，不存在或读取失败时为 ""
     */
    public static String read(String path) {
        // A missing file and a read error both give "", so callers cannot tell either from an
        // empty file.
        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            InputStream in = new FileInputStream(file);
            try {
                return StreamUtils.readToString(in, Charset.forName("UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.log("FileStorage", "read failed: " + path + " " + e);
            return "";
        }
    }
}
