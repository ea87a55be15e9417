package com.lanvelor.chat.sdk.kit;

/**
 * PluginEntry sends -1 itself when the method is not found or its call throws.
 */
public interface ChatBack {

    /**
     * 插件方法的回调：code 1 成功，其它失败（-1 没有这个方法或调用出错）
     */
    void onBack(int code, String msg, ChatParam params);

}
