// Stand-in for China Telecom's account SDK: how the sign-in page and its privacy dialog look: the app's logo, the
// privacy texts with their links (the carrier's terms and the app's), the dialog's background and buttons.
package cn.com.chinatelecom.account.sdk;

public class AuthViewConfig {
    int logoId;
    int logoDrawable;
    boolean logoHidden;
    final PrivacyText privacy = new PrivacyText();
    int dialogLayoutId;
    int dialogBackground;
    int dialogButtonColor;
    int dialogButtonSize;
    final PrivacyText dialogPrivacy = new PrivacyText();

    /** A privacy text: its view, words, colour and size (sp), and the spans of the two links. */
    static class PrivacyText {
        int id;
        String text;
        int color;
        int size;
        int ctStart, ctEnd, ctColor;
        int start, end, linkColor;
        String url;

        void set(int id, String text, int color, int size) {
            this.id = id;
            this.text = text;
            this.color = color;
            this.size = size;
        }
    }

    public static class Builder {
        private final AuthViewConfig config = new AuthViewConfig();

        public Builder setLogoView(int id, int drawable, int width, int height, boolean hidden, int offsetY) {
            // Width, height and offsetY are dropped here, so the logo keeps its layout's size and
            // place; the SDK's builder applies them.
            config.logoId = id;
            config.logoDrawable = drawable;
            config.logoHidden = hidden;
            return this;
        }

        public Builder setPrivacyTextView(int id, String text, int color, int sizeSp) {
            config.privacy.set(id, text, color, sizeSp);
            return this;
        }

        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return ctLink(config.privacy, start, end, color);
        }

        public Builder setCustomPrivacyProtocolLink(int start, int end, int color, String url, String title) {
            return customLink(config.privacy, start, end, color, url);
        }

        public Builder setDialogView(int layoutId, int background, int buttonColor, int buttonSizeSp) {
            config.dialogLayoutId = layoutId;
            config.dialogBackground = background;
            config.dialogButtonColor = buttonColor;
            config.dialogButtonSize = buttonSizeSp;
            return this;
        }

        public Builder setDialogPrivacyText(int id, String text, int color, int sizeSp) {
            config.dialogPrivacy.set(id, text, color, sizeSp);
            return this;
        }

        public Builder setDialogCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return ctLink(config.dialogPrivacy, start, end, color);
        }

        public Builder setDialogCustomPrivacyProtocolLink(int start, int end, int color, String url, String title) {
            return customLink(config.dialogPrivacy, start, end, color, url);
        }

        private Builder ctLink(PrivacyText text, int start, int end, int color) {
            text.ctStart = start;
            text.ctEnd = end;
            text.ctColor = color;
            return this;
        }

        private Builder customLink(PrivacyText text, int start, int end, int color, String url) {
            text.start = start;
            text.end = end;
            text.linkColor = color;
            text.url = url;
            return this;
        }

        public AuthViewConfig build() {
            return config;
        }
    }
}
