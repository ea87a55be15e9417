package com.lanvelor.fnsdk.platform;

/**
 * 当前平台的蜂鸟游戏id、平台id和平台标识，由平台适配器设置
 */
public class FNConfig {
    /**
     * These are static and mutable, so every reader sees whatever value was last assigned.
     */
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
