/*
 * Builds a table of named style values, mostly ARGB colors plus one pixel size, for the real-name
 * UI. load resets the table to built-in defaults and then, for a nonzero UI type, reads a
 * style.ini properties file and overrides any default key it contains. Which file is read depends
 * on RealNameManager's type: type 0 prefers a file in the app's files directory and then tries two
 * asset paths, while type 1 reads a single asset path. The table is static, so all instances share
 * it, and getColor returns whatever the latest load left.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.ui.ResUtils;
import com.lanvelor.common.realname.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StyleConfig {


    /**
     * The key set is fixed by loadDefaults, because loadOverrides only replaces values for keys
     * already present.
     */
    private static final HashMap<String, Integer> colors = new HashMap<>();

    /**
     * Returns null instead of throwing when there is no asset manager or the asset cannot be
     * opened, and load uses that null to move on to the next location.
     */
    public static InputStream openAsset(Context context, String assetPath) {
        AssetManager am = context.getAssets();
        if (am == null)
            return null;

        try {
            return am.open(assetPath);
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Restores every key to its default, so a UI type with no style file, or with unparsable
     * values, ends up with exactly these values.
     */
    private void loadDefaults() {
        colors.clear();
        colors.put("rn_divide_line_bg_color", Integer.valueOf(0xffb8b8b8));
        colors.put("rn_award_bg", Integer.valueOf(0xffee9922));
        colors.put("rn_input_bar_focused_stroke_bg", Integer.valueOf(0xffff7800));
        colors.put("rn_input_bar_un_focused_stroke_bg", Integer.valueOf(0xffababab));

        colors.put("rn_submit_btn_text_color", Integer.valueOf(0xffffffff));
        colors.put("rn_confirm_btn_text_color", Integer.valueOf(0xffffffff));
        colors.put("rn_tips_content_bg", Integer.valueOf(0xffe6e5e5));
        colors.put("rn_title_text_color", Integer.valueOf(0xff000000));
        colors.put("rn_flot_btn_text_color", Integer.valueOf(0xff448aca));
        colors.put("rn_input_bar_bg", Integer.valueOf(0xffffffff));
        // This is a corner radius in pixels stored in the same Integer map, not a color; 0 dp
        // gives 0.
        colors.put("rn_input_bar_corner_radius", ResUtils.dp2px(0f));
        colors.put("rn_demo_real_name_number_text_color", Integer.valueOf(0xffa9a9a9));

        colors.put("rn_switch_account_text_color", Integer.valueOf(0xff1e90ff));
        colors.put("rn_dialog_content_text_color", Integer.valueOf(0xff000000));
        colors.put("rn_tips_content_text_color", Integer.valueOf(0xffa7a3a3));

    }

    /**
     * Only keys that have a default are looked up, so extra keys in the file are ignored. A value
     * starting with # or 0x is parsed as a color, and any other value is read as a decimal dp
     * count and stored as pixels; for example rn_input_bar_corner_radius=8 stores dp2px(8). A
     * value that fails either parse keeps its default.
     */
    private void loadOverrides(Properties p) {
        for (Map.Entry<String, Integer> entry : colors.entrySet()) {
            String sk = entry.getKey();
            if (!TextUtils.isEmpty(sk)) {
                String sv = p.getProperty(sk);
                Logger.info("当前的key:" + sk + " 当前的value: " + sv);
                if (!TextUtils.isEmpty(sv)) {
                        // Spaces are removed before the prefix test, so " #ff0000" still counts as
                        // a color.
                        sv = sv.replace(" ", "");
//                      "#"开头  rn_input_bar_focused_stroke_bg=#11ff0000
//                      "0x"开头  rn_input_bar_focused_stroke_bg=0x11ff0000
                        if (sv.startsWith("#") || sv.startsWith("0x")) {
                            int color = parseColor(sv);
                            // 0x123456 marks an invalid color value
                            if (color == 0x123456){
                                continue;
                            }
                            colors.put(sk, color);
                        } else {
                            try {
                            int color = Integer.parseInt(sv);
                            colors.put(sk, ResUtils.dp2px(color));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns 0x or 0X into #, drops semicolons and spaces, then accepts only #RRGGBB or #AARRGGBB;
     * for example 0xff448aca becomes #ff448aca. Every rejection returns the sentinel 0x123456
     * instead of throwing.
     */
    private int  parseColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)){
            return 0x123456;
        }
        colorStr = colorStr.replace("0x", "#");
        colorStr = colorStr.replace("0X", "#");
        colorStr = colorStr.replace(";", "");
        colorStr = colorStr.replace(" ", "");
        if (isValidColor(colorStr)) {
            try {
                return Color.parseColor(colorStr);
            } catch (Throwable e) {
                e.printStackTrace();
                return 0x123456;
            }
        } else {
            Logger.info("color:"+colorStr+" config is err");
            return 0x123456;
        }
    }

    private boolean isValidColor(String colorCode) {
        if (TextUtils.isEmpty(colorCode)){
            return false;
        }
        // Six digits get full alpha from Color.parseColor, and three-digit shorthand is rejected
        // here.
        return colorCode.matches("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$");
    }





    /**
     * Unboxes the map value, so a key with no default, or a call before any load, throws
     * NullPointerException.
     */
    public int getColor(String key) {
        return colors.get(key);
    }

    public void load(Context context, int uiType) {
        loadDefaults();

        // UI type 0 keeps only the defaults and reads no file.
        if (uiType == 0)
            return;

        InputStream config;
        File file;
        try {
            if (RealNameManager.getInstance().getType() == 0 ){
                // A file at /data/data/<package>/files/base/res<uiType>/style.ini takes precedence
                // over both asset locations.
                file = new File("/data/data/" + context.getPackageName() + "/files/base/" + "res" + uiType + "/style.ini");
                config = null;
                // The asset lookups run only when that file is absent, and base/res<N> is tried
                // before res<N>.
                if (!file.exists()) {
                    config = openAsset(context, "base/" + "res" + uiType + "/style.ini");
                }
                if (!file.exists() && config == null) {
                    config = openAsset(context, "res" + uiType + "/style.ini");
                }
                if (file.exists() || config != null) {
                    Properties p = new Properties();
                    // config is null whenever the file exists, so only one stream is open here and
                    // it is closed after loading.
                    InputStream in = file.exists() ? new FileInputStream(file) : config;
                    try {
                        p.load(in);
                    } finally {
                        in.close();
                    }
                    loadOverrides(p);
                } else  {
                    Logger.info(uiType + "当前无配置文件,用默认配置值");
                }
            }else if (RealNameManager.getInstance().getType() == 1){
                // Type 1 uses only fnres/realnameui<N>/style.ini with no file-system check; any
                // other type loads nothing beyond the defaults.
                config = openAsset(context, "fnres/realnameui" + uiType + "/style.ini");
                if (config != null) {
                    Properties p = new Properties();
                    try {
                        p.load(config);
                    } finally {
                        config.close();
                    }
                    loadOverrides(p);
                } else {
                    Logger.info(uiType + "当前无配置文件,用默认配置值");
                }
            }
        } catch (Throwable e) {
            // If reading fails, the defaults stay in place, because overrides are applied only
            // after the whole file has loaded.
            e.printStackTrace();
        }
    }

}
