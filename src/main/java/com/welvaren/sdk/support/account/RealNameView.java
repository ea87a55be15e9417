package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageCallback;

/**
 * 帐号设置页：手机绑定信息和实名状态的显示
 */
public interface RealNameView extends PageCallback {
    /** 查询绑定信息中 */
    void showBindInfoLoading();

    /** 已绑定手机 phone */
    void onPhoneBound(String phone);

    /** 帐号 account 未绑定手机 */
    void onPhoneNotBound(String account);

    /** 查询绑定信息失败 */
    void onBindInfoError(String message);

    /** 实名制未开启 */
    void hideRealName();

    /** 已实名，无需认证 */
    void showRealNameVerified();

    /** 未实名 */
    void showRealNameUnverified();

    /** 实名状态未取得或未定（认证中等），可重新查询 */
    void showRealNameRetry();

    /** 开始实名认证 */
    void onRealNameStart();

    /** 实名认证成功 */
    void onSuccess();

    /** 实名认证失败 */
    void onRealNameFailure(String message);
}
