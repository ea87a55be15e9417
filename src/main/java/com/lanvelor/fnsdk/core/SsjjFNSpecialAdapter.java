package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * 平台特殊接口适配器基类
 */
public abstract class SsjjFNSpecialAdapter {

    protected Activity mActivity;
    protected SsjjFNAdapter mFNAdapter;

    /**
     * 在平台适配器 init 之前调用
     */
    public void init(Activity activity, SsjjFNAdapter adapter) {
        // Only stores the activity and adapter for subclasses; nothing is called on them here.
        mActivity = activity;
        mFNAdapter = adapter;
    }

    public abstract boolean isSurportApi(String apiName);

    public abstract void invoke(Activity activity, String apiName, SsjjFNParams params, SsjjFNListener listener);

    /**
     * apiName 是否在后面的列表中
     */
    protected static boolean isIn(String apiName, String... apiNames) {
        // A null name or a null list gives false. Matching is exact and case-sensitive.
        if (apiName == null || apiNames == null) {
            return false;
        }
        for (String name : apiNames) {
            if (apiName.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
