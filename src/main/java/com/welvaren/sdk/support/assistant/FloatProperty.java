/*
 * Parses the floating assistant icon's start position and display options from JSON. Size strings
 * may end in px or dp, or be bare numbers; bare numbers up to 1 are scaled by the screen width for
 * x and by the screen height for everything else. While parsing, it also writes any accepted
 * button heights into the static DefaultSizes fields, so calling it changes sizes that other code
 * reads.
 */
package com.welvaren.sdk.support.assistant;

import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.base.ui.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatProperty {

    public int defaultX       = 100;
    public int defaultY       = 200;

    public int defaultIsShowMenu = 0;

    public int hidenType = 1;

    public String hidenAlpha = "0";

    public String welcomeStyle = "0";

    public static FloatProperty fromJson(JSONObject json)
    {
        FloatProperty ret = null;
        try
        {
            ret = new FloatProperty();
            // A missing coordinate defaults to the current field value as text ("100" or "200").
            // That text takes the bare-number branch and stays unchanged.
            String keyX = json.optString("defaultX", String.valueOf(ret.defaultX)).toLowerCase();
            String keyY = json.optString("defaultY", String.valueOf(ret.defaultY)).toLowerCase();
            // Only keyX's suffix picks the branch, and keyY is always resolved by parseDimension.
            // For example, X "30dp" becomes dpToPx(30), and Y "0.5" with screenHeightPx 1920
            // becomes 960.
            if (keyX.endsWith("px")) {
                ret.defaultX = Integer.valueOf(keyX.substring(0, keyX.length() - 2));
                ret.defaultY = parseDimension(keyY);
            } else if (keyX.endsWith("dp")) {
                ret.defaultX = Integer.valueOf(keyX.substring(0, keyX.length() - 2));
                ret.defaultY = parseDimension(keyY);
                ret.defaultX = UiUtils.dpToPx(ret.defaultX);
            } else {
                // values up to 1 are fractions of the screen size
                float scx = Float.valueOf(keyX);
                // For example, "0.25" with screenWidthPx 1080 gives 270; "1" counts as a fraction
                // and gives the full width; "150" stays 150.
                if (scx > 1) {
                    ret.defaultX = (int) scx;
                } else {
                    ret.defaultX = (int) (scx * UiUtils.screenWidthPx);
                }
                ret.defaultY = parseDimension(keyY);
            }

            if(json.has("defaultIsShowMenu")) ret.defaultIsShowMenu = json.getInt("defaultIsShowMenu");
            if(json.has("hidenAlpha")) ret.hidenAlpha = json.getString("hidenAlpha");

            if(json.has("floatIconHeight"))
            {
                int tmpSize = parseDimension(json.getString("floatIconHeight"));

                // Parsed heights of 10 or less are ignored, including the 0 that parseDimension
                // returns for unparseable text. For example, "8px" keeps the default 50.
                if(tmpSize > 10)
                {
                    DefaultSizes.floatIconHeight = tmpSize;
                }
            }
            if(json.has("btnMenuHeight"))
            {
                int tmpSize = parseDimension(json.getString("btnMenuHeight"));

                if(tmpSize > 10)
                {
                    DefaultSizes.btnMenuHeight = tmpSize;
                }
            }
            // The share height is read under the key bthShareHeight. The hidden share height then
            // copies btnShareHeight whether or not the new value was accepted.
            if(json.has("bthShareHeight"))
            {
                int tmpSize = parseDimension(json.getString("bthShareHeight"));

                if(tmpSize > 10)
                {
                    DefaultSizes.btnShareHeight = tmpSize;
                }

                DefaultSizes.hiddenShareHeight = DefaultSizes.btnShareHeight;
            }
            if(json.has("btnCloseHeight"))
            {
                int tmpSize = parseDimension(json.getString("btnCloseHeight"));

                if(tmpSize > 10)
                {
                    DefaultSizes.btnCloseHeight = tmpSize;
                }

                DefaultSizes.hiddenCloseHeight = DefaultSizes.btnCloseHeight;
            }

            if(json.has("hidenType")) ret.hidenType = json.getInt("hidenType");

            // The JSON key sayHelloStyle fills the welcomeStyle field.
            if(json.has("sayHelloStyle")) ret.welcomeStyle = json.getString("sayHelloStyle");

        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }

    /**
     * Converts one size string to pixels and returns 0 on a number format error. Unlike the
     * coordinates, the text is not lowercased, so "50PX" fails to parse and gives 0.
     */
    private static int parseDimension(String value)
    {
        int ret = 0;

        try
        {
            if(value.endsWith("px"))
            {
                ret = Integer.valueOf(value.substring(0, value.length() - 2));
            }
            else if(value.endsWith("dp"))
            {
                ret = UiUtils.dpToPx(Integer.valueOf(value.substring(0, value.length() - 2)));
            }
            else
            {
                float aw = Float.valueOf(value);

                if(aw > 1)
                {
                    ret = (int) aw;
                }
                else
                {
                    // For example, "0.05" with screenHeightPx 1920 gives 96.
                    ret = (int)( aw * UiUtils.screenHeightPx );
                }
            }
        }
        catch(NumberFormatException ex)
        {
            ex.printStackTrace();
            ErrorReporter.report(ex);
        }


        return ret;
    }
}
