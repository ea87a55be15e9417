/*
 * An eagerly created singleton that names which loading-text image to use, chosen by a static
 * flag.
 */
package com.lanvelor.common.realname.dialog;

public class LoadingImages {
    private static LoadingImages instance = new LoadingImages();
    private static volatile boolean isChecked = false;

    public static LoadingImages getInstance() {
        return instance;
    }

    private LoadingImages() {
    }

    public String getLoadingImageName() {
        // isChecked starts false, and while it is false this returns base_login_loading_text.png.
        return isChecked ? "base_login_loading_text2.png" : "base_login_loading_text.png";
    }
}
