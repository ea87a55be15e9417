package com.lanvelor.common.realname.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.lanvelor.common.realname.RealNameManager;
import com.lanvelor.common.realname.dialog.DisplayUtil;
import com.lanvelor.common.realname.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 实名制界面的皮肤：meta-data PLAT_UI_TYPE 为 N(非0) 时从 resN 包读取图片和 style.ini 中的颜色/尺寸，否则用默认值
 */
public class ResourceHelper {

    /**
     * Created eagerly. Until init runs, colors is empty, so getColor returns 0, and uiType stays
     * 0, so the drawable getters return their defaults.
     */
    private static ResourceHelper instance = new ResourceHelper();

    /**
     * Holds ARGB colors and one pixel size, rn_input_bar_corner_radius. Only keys already in this
     * map can be overridden from style.ini.
     */
    private final Map<String, Integer> colors = new HashMap<String, Integer>();
    private int uiType = 0;

    public static ResourceHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        DisplayUtil.init(context);
        try {
            // A missing meta-data bundle throws here and is caught, which leaves the default skin.
            // A missing key also yields 0.
            uiType = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("PLAT_UI_TYPE", 0);
        } catch (Exception e) {
            uiType = 0;
        }
        // Defaults must be loaded first. loadStyle only walks the existing keys, so on an empty
        // map it would apply nothing.
        loadDefaults();
        if (uiType != 0) {
            loadStyle(context);
        }
    }

    private void loadDefaults() {
        colors.clear();
        colors.put("rn_divide_line_bg_color", 0xffb8b8b8);
        colors.put("rn_award_bg", 0xffee9922);
        colors.put("rn_input_bar_focused_stroke_bg", 0xffff7800);
        colors.put("rn_input_bar_un_focused_stroke_bg", 0xffababab);
        colors.put("rn_submit_btn_text_color", 0xffffffff);
        colors.put("rn_confirm_btn_text_color", 0xffffffff);
        colors.put("rn_tips_content_bg", 0xffe6e5e5);
        colors.put("rn_title_text_color", 0xff000000);
        colors.put("rn_input_bar_bg", 0xffffffff);
        colors.put("rn_input_bar_corner_radius", 0);
        colors.put("rn_demo_real_name_number_text_color", 0xffa9a9a9);
        colors.put("rn_switch_account_text_color", 0xff1e90ff);
        colors.put("rn_dialog_content_text_color", 0xff000000);
        colors.put("rn_tips_content_text_color", 0xffa7a3a3);
    }

    // style.ini: 颜色写作 #AARRGGBB / 0xAARRGGBB，尺寸写 dp 整数
    private void loadStyle(Context context) {
        String dir = RealNameManager.getInstance().getType() == 1 ? "fnres/realnameui" + uiType : "base/res" + uiType;
        try {
            // A file under the app's files directory takes precedence over the bundled asset.
            File file = new File(context.getFilesDir(), "base/res" + uiType + "/style.ini");
            InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(dir + "/style.ini");
            Properties p = new Properties();
            p.load(in);
            in.close();
            // Overwriting an existing key does not change the map's structure, so put inside this
            // keySet loop is allowed. One bad value stops the loop: keys handled before it keep
            // their new values and the rest keep defaults, in HashMap order.
            for (String key : colors.keySet()) {
                String value = p.getProperty(key, "").replace(" ", "");
                if (value.startsWith("#") || value.startsWith("0x")) {
                    // Example: "0xff336699" becomes "#ff336699". "#336699" with no alpha is read
                    // as opaque.
                    colors.put(key, Color.parseColor(value.replace("0x", "#")));
                } else if (value.length() > 0) {
                    // Any other non-empty value is taken as a dp integer and stored in pixels.
                    colors.put(key, DisplayUtil.dpToPx(Integer.parseInt(value)));
                }
            }
        } catch (Exception e) {
            Logger.info(uiType + "当前无配置文件,用默认配置值");
        }
    }

    public int getColor(String key) {
        Integer color = colors.get(key);
        // An unknown key yields 0, which is fully transparent when used as a color.
        return color == null ? 0 : color;
    }

    public Drawable getDrawable(String name, Drawable def) {
        if (uiType == 0) {
            return def;
        }
        Drawable d = DisplayUtil.loadResDrawable(uiType, name);
        return d != null ? d : def;
    }

    public Drawable getStateDrawable(String normal, String pressed, Drawable def) {
        if (uiType == 0) {
            return def;
        }
        Drawable d1 = DisplayUtil.loadResDrawable(uiType, normal);
        Drawable d2 = DisplayUtil.loadResDrawable(uiType, pressed);
        // Both state images must load. If only one loads, def is returned rather than a mixed
        // pair.
        if (d1 == null || d2 == null) {
            return def;
        }
        return DisplayUtil.makeStateDrawable(d1, d2);
    }
}
