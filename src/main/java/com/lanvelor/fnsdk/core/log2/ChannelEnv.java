package com.lanvelor.fnsdk.core.log2;

/**
 * 渠道环境，其它模块通过反射读写
 */
public class ChannelEnv {
    // 项目id（manifest meta-data fnweb_projectid，由 AbsStatApplication 写入）
    public static String projectId = "";
    /**
     * "" rather than null until set. The fields are non-final so they can be written at run time.
     */
    public static String rid = "";
}
