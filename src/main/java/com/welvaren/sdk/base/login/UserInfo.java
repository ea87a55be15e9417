package com.welvaren.sdk.base.login;

/**
 * 登录用户
 */
public class UserInfo {
    /**
     * Fields start as "" rather than null, so a logged-out user reads as empty strings.
     */
    public String uid = "";
    public String account = "";
    public String userName = "";
    public String oauthToken = "";
}
