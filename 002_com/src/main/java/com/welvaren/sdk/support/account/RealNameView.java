package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageCallback;

/**
 * 帐号设置页：手机绑定信息和实名状态的显示
 */
public interface RealNameView extends PageCallback {
    /** 查询绑定信息中 */
    void showRealNameLoading();

    /** 已绑定手机 phone */
    void showError(String phone);

    /** 帐号 account 未绑定手机 */
    void showHint(String account);

    /** 查询绑定信息失败 */
    void showWarning(String message);

    /** 实名制未开启 */
    void initView();

    /** 已实名，无需认证 */
    void showLoading();

    /** 未实名 */
    void hideLoading();

    /** 实名状态未取得或未定（认证中等），可重新查询 */
    void showRetry();

    /** 开始实名认证 */
    void showEmpty();

    /** 实名认证成功 */
    void onSuccess();

    /** 实名认证失败 */
    void showInfo(String message);
}
