/*
 * Exposes the internal login result as a public type: fromUserInfo copies the uid, access token,
 * refresh token and register flag from a UserInfo into a new User, and the overrides return those
 * copied fields.
 */
package cn.m4399.login.union.api;

import cn.m4399.login.union.main.UserInfo;

/**
 * The user info.
 */
public final class User extends UserInfo {
    /**
     * Convert the internal UserInfo to public.
     *
     * @param user
     *         UserInfo for internal use.
     */
    public static User fromUserInfo(UserInfo user) {
        // A null user throws NullPointerException at the first getter call.
        User u = new User();
        u.uid = user.uid();
        u.accessToken = user.accessToken();
        u.refreshToken = user.refreshToken();
        u.register = user.register();
        return u;
    }

    @Override
    public String accessToken() {
        return accessToken;
    }

    @Override
    public String refreshToken() {
        return refreshToken;
    }

    @Override
    public boolean register() {
        return register;
    }

    @Override
    public String uid() {
        return uid;
    }
}
