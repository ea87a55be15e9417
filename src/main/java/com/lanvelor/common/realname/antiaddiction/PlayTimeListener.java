package com.lanvelor.common.realname.antiaddiction;

/**
 * 计时器的结果：可玩时长用完，或不在可玩时段
 */
public interface PlayTimeListener {
    /**
     * Called when the allowed play time is used up.
     */
    void onTimeExceeded(String userType, String msg);

    /**
     * Called when play falls outside the allowed hours.
     */
    void onOutOfPeriod(String userType, String msg);
}
