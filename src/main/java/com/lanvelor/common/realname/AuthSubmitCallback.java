/*
 * Handles the server's answer after the player submits a name and ID number. Code 0 shows a
 * failure toast. Code 2 shows a pending-review dialog and stops the play-time tracker. Code 1
 * fires the finish event, then queries the stored auth info and hands the rest of the success path
 * to AuthSuccessCallback. A network failure toasts the message, forwards it to the request's
 * callback and reports state 103. The follow-up callback reaches the manager and the request
 * through its parent field.
 */
package com.lanvelor.common.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.core.DialogParams;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.model.ServerResponse;
import com.lanvelor.common.realname.antiaddiction.PlayTimeManager;
import com.lanvelor.common.realname.util.ToastUtil;

/**
 * 填写实名信息之后，保存的回调处理。实名提交结果处理
 */
class AuthSubmitCallback implements RealNameCallback {
    final RealNameManager manager;
    final DialogParams request;

    AuthSubmitCallback(RealNameManager manager, DialogParams request) {
        this.manager = manager;
        this.request = request;
    }
    @Override
    public void onStart() {

    }

    /**
     * Any code other than 0, 1 or 2 falls through with no toast, report or callback.
     */
    public void handleAuthResult(ServerResponse result) {
        if (result.code == 0) {
            String tipMsg = "实名制认证失败，请检查姓名或身份证是否正确，或尝试退出重登";
            // A non-empty server message replaces the default tip, and that same text is both
            // shown and reported.
            if (!TextUtils.isEmpty(result.msg)) {
                tipMsg = result.msg;
            }
            ToastUtil.show(manager.context, tipMsg);
            manager.reportState(103, tipMsg);
        } else if (result.code == 2) {
            String tip = "实名信息提交成功，等待系统认证\n认证结果返回之前，您可正常游戏";

            if (!TextUtils.isEmpty(result.msg)) {
                tip = result.msg;
            }
            manager.showPreAuthDialog(manager.context, tip);
            // The player may keep playing while the review is pending, so the play-time tracker is
            // stopped here.
            PlayTimeManager.getInstance().stop();
            manager.reportState(104, tip);
        } else if (result.code == 1) {//认证成功的处理
            manager.sendRealNameFinishEvent();
            manager.customParams = null;
            manager.reportState(102, "认证成功");

            // The query result drives the success dialog and the per-source callbacks in
            // AuthSuccessCallback. The "assi" source is not handled there and gets its
            // onSuccess(1) here instead.
            MessageProvider.getInstance().queryAuthInfo(manager.context, new AuthSuccessCallback(this));

            //返回各种模式应用的结果
            if ("assi".equalsIgnoreCase(request.from)) {
                if (request.callBack != null) {
                    request.callBack.onSuccess(1);
                }
            }

        }

    }

    @Override
    public void onSuccess(Object result) {

        // The cast assumes the submit request delivers a ServerResponse.
        handleAuthResult((ServerResponse) result);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.show(manager.context, msg);
        if (request.callBack != null) {
            request.callBack.onFailure(msg);
        }
        manager.reportState(103, "网络错误：" + msg);
    }
}
