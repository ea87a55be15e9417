/*
 * Loads a plugin SDK at runtime, then forwards token requests to it. init first runs loadDex,
 * which reads a plugin config from a primary or fallback stream, saves it and builds a
 * DexClassLoader. It then calls initHelper, which uses reflection to call getInstance and init on
 * a class from that loader. Only when both steps succeed does the initialized flag become true.
 * requestToken checks that flag: before a successful init it reports error 10021 straight away.
 * After one, each call gets its own TimedRequest, whose JSON result is passed to the listener
 * unchanged.
 */
package com.unicom.xiaowo.account.shield.auth;

import android.content.Context;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.util.Base64Util;
import com.unicom.xiaowo.account.shield.util.DebugLog;
import com.unicom.xiaowo.account.shield.util.PluginLoader;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 插件化SDK加载类
 */
public class SdkLoader {

    /**
     * Set once by a successful init and never reset, so a later failed init leaves it true.
     */
    private boolean initialized = false;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SdkLoader instance = null;

    /**
     * 构造方法
     */
    private SdkLoader() {
    }

    /**
     * 获取单例
     */
    public static SdkLoader getInstance() {
        if (null == instance) {
            synchronized (SdkLoader.class) {
                if (null == instance) {
                    instance = new SdkLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        // Returns a fixed string built into the code.
        return "4.5.0AR002B1202";
    }

    /**
     * 初始化
     * @param context   Android Context
     * @return 初始化状态,true已初始化完毕，false未初始化完毕
     */
    public boolean init(Context context, String appid, String appkey) {
        boolean result = false;
        try {
            // A failed load is turned into an exception so it goes through the same catch as
            // reflection errors, and init returns false.
            if (!loadDex(context)) throw new Exception("初始化失败");
            initHelper(context, appid, appkey);
            initialized = true;
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean loadDex(Context context) {
        boolean result = false;
        InputStream configStream = null;
        try {
            configStream = PluginLoader.openStream(context);
            if (configStream == null) {
                // The fallback stream is tried only when the primary stream is null.
                configStream = PluginLoader.openFallbackStream(context);
            }
            if (configStream == null) {
                return false;
            }
            JSONObject jsonObject = PluginLoader.readConfig(configStream);
            PluginLoader.saveConfig(context, jsonObject);
            DexClassLoader classLoader = PluginLoader.createClassLoader(context, PluginLoader.getDexPath(context));
            // cleanUp runs before the null check, so it happens whether or not a loader was
            // created.
            PluginLoader.cleanUp(context);
            if (null == classLoader) {
                DebugLog.log("sdk load fail");
                return false;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is closed on every path where it was opened,
            // including the early false return.
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private void initHelper(Context context, String appid, String appkey) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The class name is stored Base64-encoded and decoded at runtime. It is loaded through
        // PluginLoader's class loader, so loadDex must have succeeded first.
        Class<?> clazz = PluginLoader.getClassLoader().loadClass(new String(Base64Util.decode("Y29tLnVuaWNvbS54aWFvd28ubG9naW5jb3JlLlVuaUF1dGhIZWxwZXI=")));
        Method method = clazz.getMethod("getInstance");
        // getInstance is static, so the receiver passed here is ignored.
        Object obj = method.invoke(clazz);
        Method method2 = clazz.getMethod("init", Context.class, String.class, String.class);
        method2.invoke(obj, context, appid, appkey);
    }

    /**
     * 请求token
     * @param context   Android Context
     * @param timeout   请求超时，毫秒
     * @param queryFlag 查询标志
     * @param listener  请求回调listener
     */
    public void requestToken(final Context context, final int timeout, final int queryFlag, final ResultListener listener) {
        if (!initialized) {
            // This error is reported synchronously on the caller's thread, and it has the same
            // JSON shape as errors built by ResultBuilder.
            sendError(listener, 10021, "初始化失败");
        } else {
            // Each call uses a new TimedRequest, so concurrent requests do not share a timer or
            // session key.
            TimedRequest request = new TimedRequest();
            request.request(context, timeout, queryFlag, new TimedRequest.ResultCallback() {
                @Override
                public void onResult(String resultJson) {
                    listener.onResult(resultJson);
                }
            });
        }
    }

    /**
     * 设置调试开关
     * @param debug 设置调试状态，true：打开，false：关闭
     */
    public void setDebug(boolean debug) {
        DebugLog.setDebug(debug);
    }

    private void sendError(ResultListener listener, int code, String msg) {
        try {
            JSONObject result = new JSONObject();
            result.put("resultCode", code);
            result.put("resultMsg", msg);
            result.put("resultData", "");

            result.put("traceId", "");
            result.put("operatorType", "CU");
            // If listener is null, the resulting exception is caught and printed, and no result is
            // delivered.
            listener.onResult(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
