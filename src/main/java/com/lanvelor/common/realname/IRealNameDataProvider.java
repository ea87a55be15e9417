package com.lanvelor.common.realname;

import java.util.Map;

/**
 * 实名制数据接口，由接入的SDK实现（按 tag 请求服务器）
 */
public interface IRealNameDataProvider {
    /**
     * Registered with setRealNameProvider; init hands the current provider to PlayTimeManager.
     */
    void getData(String tag, Map params, IRealResultCallback callback);
}
