package cn.m4399.login.union.api;

import cn.m4399.login.union.main.LoginController;

/**
 * The account candidate. The app could select account with this candidate account when multi-phone number logged in
 * in the same device.
 */
public class AccountCandidate {
    /**
     * Unique identifier that could distinctly represent an user in this application.
     */
    private final String uid;
    private final String username;
    private final String nick;
    /**
     * Kept as an unparsed string.
     */
    private final String loginTime;
    private final String avatar;

    /**
     * Creates an account candidate.
     *
     * @param uid
     *         The user id.
     * @param username
     *         The user's name.
     * @param nick
     *         The user's nick name.
     * @param loginTime
     *         The last login time.
     * @param avatar
     *         The user's avatar.
     */
    public AccountCandidate(String uid, String username, String nick, String loginTime, String avatar) {
        // Values are stored as given without checks; any may be null. All fields are final, so a
        // candidate never changes after construction.
        this.uid = uid;
        this.username = username;
        this.nick = nick;
        this.loginTime = loginTime;
        this.avatar = avatar;
    }

    /**
     * The user's avatar.
     *
     * @return The user's avatar.
     */
    public String avatar() {
        return avatar;
    }

    /**
     * The last login time.
     *
     * @return The last login time.
     */
    public String loginTime() {
        return loginTime;
    }

    /**
     * The user nick.
     *
     * @return The user nick name.
     */
    public String nick() {
        return nick;
    }

    /**
     * Selects this account as an identity to login.
     */
    public void onSelected() {
        // Passes this very instance, so the controller receives exactly the uid and fields the app
        // was shown for this candidate.
        LoginController.getInstance().selectAccount(this);
    }

    /**
     * Gets the user's account uid.
     *
     * @return The user's account uid.
     */
    public String uid() {
        return uid;
    }

    /**
     * The login name of this account.
     *
     * @return The login name.
     */
    public String username() {
        return username;
    }
}
