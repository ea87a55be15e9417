package com.lanvelor.fnsdk.lang;

/**
 * FN SDK 的接口地址，都是相对服务器地址（manifest meta-data "com.welvaren.server"）的路径，由 FNHttp 解析
 */
public class SsjjFNLang {
    // 初始化信息：服务器时间、被关闭的功能
    public static final String URL_INIT_INFO = "fn/init";
    // 游戏事件日志
    public static final String URL_LOG = "fn/log";
    // 下单
    public static final String URL_ORDER = "fn/order";
    // 版本检查
    public static final String URL_UPDATE = "fn/update";
    // log2 日志
    public static final String URL_LOG2 = "fn/log2";
}
