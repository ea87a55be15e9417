package com.lanvelor.common.realname.heartbeat;

/**
 * 心跳事件发送结果的回调
 */
public interface HeartbeatCallback {
}
