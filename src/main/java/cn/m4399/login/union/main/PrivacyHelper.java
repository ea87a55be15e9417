package cn.m4399.login.union.main;

import android.content.res.ColorStateList;
import android.widget.TextView;

import cn.m4399.login.union.api.LoginUiModel;
import cn.m4399.login.union.core.AppEnv;

/**
 * The privacy text's pieces: who is granted the number, and the colour of its links.
 */
public class PrivacyHelper {

    /** The app the number is granted to: its name as set in the model. */
    public static String linkTarget(LoginUiModel model) {
        // A text set in the model wins over its resource id.
        return model.appNameText() != null ? model.appNameText() : AppEnv.getString(model.appNameRes());
    }

    public static int linkColor(TextView view) {
        ColorStateList links = view.getLinkTextColors();
        // Falls back to the plain text colour when the view has no link colours.
        return links != null ? links.getDefaultColor() : view.getCurrentTextColor();
    }
}
