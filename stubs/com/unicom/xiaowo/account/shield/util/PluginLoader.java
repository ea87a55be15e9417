// Stand-in for China Unicom's account SDK: loading its sign-in core as a plugin. The real core is fetched as a dex;
// here it ships inside the app (com.unicom.xiaowo.logincore.UniAuthHelper), so the config the SDK ships with names
// it, the config is kept in the app's files, and the class loader over the core's dex path finds it through the
// app's own class loader.
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalvik.system.DexClassLoader;

public class PluginLoader {
    private static final String CONFIG = "{\"core\":\"com.unicom.xiaowo.logincore.UniAuthHelper\",\"version\":\"4.5.0\"}";
    private static String version = "";
    private static ClassLoader loader;

    private static File dir(Context context) {
        File dir = new File(context.getFilesDir(), "uniauth");
        dir.mkdirs();
        return dir;
    }

    /** The config kept by an earlier start, or null. */
    public static InputStream openStream(Context context) throws IOException {
        File config = new File(dir(context), "config.json");
        return config.exists() ? new FileInputStream(config) : null;
    }

    /** The config the SDK ships with. */
    public static InputStream openFallbackStream(Context context) throws IOException {
        return new ByteArrayInputStream(CONFIG.getBytes("UTF-8"));
    }

    public static JSONObject readConfig(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    public static void saveConfig(Context context, JSONObject config) throws IOException {
        OutputStream out = new FileOutputStream(new File(dir(context), "config.json"));
        try {
            out.write(config.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        version = config.optString("version");
    }

    public static String getDexPath(Context context) {
        return new File(dir(context), "core-" + version + ".dex").getPath();
    }

    public static DexClassLoader createClassLoader(Context context, String dexPath) {
        DexClassLoader dex = new DexClassLoader(dexPath, context.getCodeCacheDir().getPath(), null,
                PluginLoader.class.getClassLoader());
        loader = dex;
        return dex;
    }

    /** Removes the files of other core versions. */
    public static void cleanUp(Context context) {
        String current = new File(getDexPath(context)).getName();
        File[] files = dir(context).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (!f.getName().equals("config.json") && !f.getName().equals(current)) {
                f.delete();
            }
        }
    }

    public static ClassLoader getClassLoader() {
        return loader;
    }
}
