package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;
import android.content.Context;

/**
 * 获取 oaid 的接口，每个 MSA SDK 版本一个实现
 */
public interface IImeiOaidProvider {
    // 加载该版本 SDK 的类，返回是否可用
    boolean init(Context context);

    /**
     * Reports through the callback, not through a return value.
     */
    void getImeiOaid(Activity act, IImeiOaidCallback callback);

    boolean isVali();
}
