package cn.m4399.login.union.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra arguments.
 */
public class LoginModel {
    // Extra arguments.
    private final Map<String, String> extraArg = new HashMap<>();

    /**
     * Appends extra arg.
     *
     * @param key
     *         The internal specified field.
     * @param val
     *         The specified arg for the key.
     *
     * @return This LoginModel itself for late chaining.
     */
    public LoginModel extraArg(String key, String val) {
        // A repeated key replaces its earlier value. HashMap also accepts null keys and values.
        extraArg.put(key, val);
        return this;
    }

    /**
     * Appends extra args.
     *
     * @param args
     *         The key-values.
     *
     * @return This LoginModel itself for late chaining.
     * @see #extraArg(String, String)
     */
    public LoginModel extraArg(Map<String, String> args) {
        // Keys already present are overwritten by the incoming values. A null map throws
        // NullPointerException.
        extraArg.putAll(args);
        return this;
    }

    /**
     * Returns the live backing map rather than a copy, so changes made through it alter this
     * model.
     */
    public Map<String, String> extraArg() {
        return extraArg;
    }
}
