package com.lanvelor.fnsdk.core.listener;

/**
 * 版本更新回调，方法与 com.mellavio.utils.IUpdateCallBack 相同
 */
public interface SsjjFNUpdateListener {
    /**
     * Each outcome has its own method, and none takes arguments.
     */
    void onNotNewVersion();

    void onNotSDCard();

    void onCancelNormalUpdate();

    void onCheckVersionFailure();

    void onForceUpdateLoading();

    void onNormalUpdateLoading();

    void onNetWorkError();

    void onUpdateException();

    void onCancelForceUpdate();
}
