package com.lanvelor.common.realname;

import java.util.Map;

/**
 * 向游戏侧回调实名状态
 */
public interface IRealNameCallBack {
    /**
     * State 100 carries a sub-state under map key "state"; states 1 and -1 report auth.
     */
    void onCallBack(int state, String msg, Map map);
}
