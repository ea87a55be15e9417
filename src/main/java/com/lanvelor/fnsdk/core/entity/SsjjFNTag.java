package com.lanvelor.fnsdk.core.entity;

/**
 * 功能名，用于 isSurportFunc
 */
public class SsjjFNTag {
    /**
     * Callers compare these exact strings, so the values must stay stable.
     */
    public static final String FUNC_logout = "func_logout";
    public static final String FUNC_switchUser = "func_switchUser";
    public static final String FUNC_showPlatformExitDialog = "func_showPlatformExitDialog";
}
