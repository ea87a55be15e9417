package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvelor.fnsdk.core.log2.ChannelEnv;
import com.lanvelor.fnsdk.core.oaidProvider.IImeiOaidCallback;
import com.lanvelor.fnsdk.core.oaidProvider.IImeiOaidProvider;
import com.lanvelor.fnsdk.core.oaidProvider.ImeiOaidProviderHelperImpl1_0_10;
import com.lanvelor.fnsdk.core.oaidProvider.ImeiOaidProviderHelperImpl1_0_13;
import com.lanvelor.fnsdk.core.oaidProvider.ImeiOaidProviderHelperImpl1_0_23;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.UUID;

/**
 * FN 信息查询，4399 SDK 通过反射调用 getValue
 */
public class FNInfo {

    // 平台配置类，平台适配器创建时写入 fn_gameId / fn_platformId
    private static final String PLATFORM_CONFIG_CLASS = "com.lanvelor.fnsdk.platform.FNConfig";

    private static final String SP_NAME = "fnsdk_info";
    private static final String SP_KEY_DID = "did";
    private static final String SP_KEY_OAID = "oaid";

    private static volatile Context sContext;
    private static String sDid;

    /**
     * 记下应用 context（SDK init / logAppOpen 时）
     */
    static void attach(Context context) {
        if (context != null) {
            // Prefer the application context, so the static field does not pin an Activity.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    static Context getContext() {
        return sContext;
    }

    /**
     * 取值：fngid 游戏id，fnpid 平台id，did 设备id，oaid（MSA SDK 给的），projectId 项目id；未知的 key 返回 ""
     */
    public static String getValue(String key) {
        // A null key yields "", the same as an unknown key.
        if (key == null) {
            return "";
        }
        if ("fngid".equals(key)) {
            return platformConfig("fn_gameId");
        } else if ("fnpid".equals(key)) {
            return platformConfig("fn_platformId");
        } else if ("did".equals(key)) {
            return getDid();
        } else if (SP_KEY_OAID.equals(key)) {
            Context context = sContext;
            // Returns "" before attach or until loadOaid has stored a value.
            return context == null ? "" : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_KEY_OAID, "");
        } else if ("projectId".equals(key)) {
            return ChannelEnv.projectId == null ? "" : ChannelEnv.projectId;
        }
        return "";
    }

    /**
     * 用第一个能加载的 MSA SDK 版本取 oaid，取到后保存；都不能加载时由最后一个报告失败
     */
    static void loadOaid(Activity activity) {
        IImeiOaidProvider[] providers = {new ImeiOaidProviderHelperImpl1_0_23(),
                new ImeiOaidProviderHelperImpl1_0_13(), new ImeiOaidProviderHelperImpl1_0_10()};
        IImeiOaidProvider provider = null;
        // Newest version first. The array is never empty, so provider is non-null after the loop.
        for (IImeiOaidProvider p : providers) {
            provider = p;
            if (p.init(activity)) {
                break;
            }
        }
        final Context context = activity.getApplicationContext();
        provider.getImeiOaid(activity, new IImeiOaidCallback() {
            @Override
            public void onSucceed(String msg, HashMap<String, String> map) {
                LogUtil.i(msg);
                // If the map has no oaid entry, null is written, and SharedPreferences treats that
                // as removing the key.
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(SP_KEY_OAID, map.get(SP_KEY_OAID)).apply();
            }

            @Override
            public void onfaild(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    private static String platformConfig(String fieldName) {
        try {
            // getField sees only public fields. Any failure, including a missing class, yields "".
            Field field = Class.forName(PLATFORM_CONFIG_CLASS).getField(fieldName);
            Object value = field.get(null);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 设备id：第一次使用时生成，保存在 SharedPreferences
     */
    private static synchronized String getDid() {
        // Synchronized so concurrent first calls generate and store a single id.
        if (sDid != null) {
            return sDid;
        }
        Context context = sContext;
        // A null context is not cached, so a call after attach still loads or creates the id.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String did = sp.getString(SP_KEY_DID, null);
        if (did == null || did.length() == 0) {
            // 32 hex characters.
            did = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(SP_KEY_DID, did).apply();
        }
        sDid = did;
        return did;
    }
}
