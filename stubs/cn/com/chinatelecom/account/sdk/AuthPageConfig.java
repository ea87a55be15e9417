// Stand-in for China Telecom's account SDK: the app's layouts for the sign-in page, its privacy dialog and its
// terms page, the ids of their views, up to three extra views with their click listeners, and the page transitions.
package cn.com.chinatelecom.account.sdk;

import android.view.View;

public class AuthPageConfig {
    int authLayout;
    /** nav return, masked number, brand, login button, loading, login text, other way, privacy checkbox, privacy text */
    int[] authViewIds = new int[9];
    int dialogLayout;
    /** privacy text, cancel, confirm */
    int[] dialogViewIds = new int[3];
    int webLayout;
    /** return, progress bar, web view */
    int[] webViewIds = new int[3];
    final int[] extendIds = new int[3];
    final View.OnClickListener[] extendListeners = new View.OnClickListener[3];
    int startEnterAnim;
    int startExitAnim;
    int finishEnterAnim;
    int finishExitAnim;

    public static class Builder {
        private final AuthPageConfig config = new AuthPageConfig();

        public Builder setAuthActivityLayoutId(int layout) {
            config.authLayout = layout;
            return this;
        }

        public Builder setAuthActivityViewIds(int navReturn, int phone, int brand, int loginButton, int loading,
                                              int loginText, int otherWay, int checkbox, int privacyText) {
            config.authViewIds = new int[]{navReturn, phone, brand, loginButton, loading, loginText, otherWay, checkbox, privacyText};
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layout) {
            config.dialogLayout = layout;
            return this;
        }

        public Builder setPrivacyDialogViewIds(int privacyText, int cancel, int confirm) {
            config.dialogViewIds = new int[]{privacyText, cancel, confirm};
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layout) {
            config.webLayout = layout;
            return this;
        }

        public Builder setWebviewActivityViewIds(int back, int progressBar, int webView) {
            config.webViewIds = new int[]{back, progressBar, webView};
            return this;
        }

        public Builder setExtendView1(int id, View.OnClickListener listener) {
            return extend(0, id, listener);
        }

        public Builder setExtendView2(int id, View.OnClickListener listener) {
            return extend(1, id, listener);
        }

        public Builder setExtendView3(int id, View.OnClickListener listener) {
            return extend(2, id, listener);
        }

        private Builder extend(int i, int id, View.OnClickListener listener) {
            config.extendIds[i] = id;
            config.extendListeners[i] = listener;
            return this;
        }

        public Builder setStartActivityTransition(int enterAnim, int exitAnim) {
            config.startEnterAnim = enterAnim;
            config.startExitAnim = exitAnim;
            return this;
        }

        public Builder setFinishActivityTransition(int enterAnim, int exitAnim) {
            config.finishEnterAnim = enterAnim;
            config.finishExitAnim = exitAnim;
            return this;
        }

        public AuthPageConfig build() {
            return config;
        }
    }
}
