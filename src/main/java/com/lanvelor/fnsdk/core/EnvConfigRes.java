package com.lanvelor.fnsdk.core;

/**
 * 环境配置，4399 SDK 通过反射读取
 */
public class EnvConfigRes {

    // 是否加密日志（EncryptedLogUtils.isEncLogEnabled）
    public static boolean needEncLog = false;
}
