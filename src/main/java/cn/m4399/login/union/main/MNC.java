package cn.m4399.login.union.main;

import cn.m4399.login.union.R;
import cn.m4399.login.union.api.PreLoginStatus;

/**
 * The carrier of the current pre-login: its name and terms page, and the logo shown when the app gives none.
 */
public enum MNC {
    TELECOM(R.string.m4399_login_mnc_telecom, R.string.m4399_login_privacy_telecom),
    UNICOM(R.string.m4399_login_mnc_unicom, R.string.m4399_login_privacy_unicom);

    private final int name;
    private final int privacy;

    MNC(int name, int privacy) {
        this.name = name;
        this.privacy = privacy;
    }

    public static MNC current() {
        // Anything other than Unicom, including the case where no pre-login has succeeded yet,
        // reads as TELECOM.
        return LoginController.getInstance().getPreLoginStatus().operatorType() == PreLoginStatus.Unicom ? UNICOM : TELECOM;
    }

    /**
     * Every carrier uses the same logo.
     */
    public int defaultAppLogo() {
        return R.drawable.m4399_login_default_app_logo;
    }

    public int displayName() {
        return name;
    }

    public int privacyProtocol() {
        return privacy;
    }
}
