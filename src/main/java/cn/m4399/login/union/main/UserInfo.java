package cn.m4399.login.union.main;

/**
 * The account a login gave: its uid, the carrier's token that signed it in, and whether it was just registered.
 */
public class UserInfo {
    protected String uid;
    protected String accessToken;
    /**
     * Phone logins leave this empty; only the access token is set.
     */
    protected String refreshToken;
    protected boolean register;

    public String uid() {
        return uid;
    }

    public String accessToken() {
        return accessToken;
    }

    public String refreshToken() {
        return refreshToken;
    }

    public boolean register() {
        return register;
    }
}
