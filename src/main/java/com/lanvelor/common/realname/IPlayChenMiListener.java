package com.lanvelor.common.realname;

import java.util.Map;

/**
 * 防沉迷事件监听，返回 true 时由实名制库显示提示框
 */
public interface IPlayChenMiListener {
    /**
     * Registered through RealNameManager.setChenMiListener, which hands it to PlayTimeManager.
     */
    boolean onChenMiCallback(int code, String msg, Map map);
}
