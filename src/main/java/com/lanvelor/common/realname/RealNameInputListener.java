/*
 * Handles the buttons of the real-name entry dialog. "Later" answers the caller according to the
 * source the dialog was opened for. "Save" checks the name and ID number in order and submits only
 * when every check passes. "Switch account" hands off to the manager. A failed check toasts a
 * message, refocuses the field and logs a SAVE_FAIL event. A valid form goes to MessageProvider
 * with an AuthResultCallback that holds this listener and the dialog.
 */
package com.lanvelor.common.realname;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.dialog.RealNameDialog;
import com.lanvelor.common.realname.event.EventLogger;
import com.lanvelor.common.realname.event.EventLogger.EventAction;
import com.lanvelor.common.realname.util.IdCardValidator;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.ToastUtil;

/**
 * 认证对话框的按钮事件。稍后，保存，切换账号
 *
 * @see RealNameManager
 */
class RealNameInputListener implements RealNameDialog.Listener {
  final RealNameManager manager;
  final Context context;
  /**
   * Only "pay", "chenmi" and "login" are matched, ignoring case; with any other value the later
   * button calls back nothing.
   */
  final String source;
  final int appType;
  final int chargeId;
  final RealNameCallback callback;

  RealNameInputListener(RealNameManager manager, Context context, String source, int appType,
      int chargeId, RealNameCallback callback) {
    this.manager = manager;
    this.context = context;
    this.source = source;
    this.appType = appType;
    this.chargeId = chargeId;
    this.callback = callback;
  }

  // 点击“稍后”
  @Override
  public void onCancel() {

    Logger.info("chenmi", "from:" + source);
    EventLogger.getInstance()
        .logEvent("realname", EventAction.LATER_CLICK, "");
    if ("pay".equalsIgnoreCase(source)) {
      Logger.info(appType + "============1================" + MessageProvider.getInstance().getConfig().chargeLimit);
      // In the blocked case (appType 2 or chargeLimit 1), a player who still needs auth gets the
      // guide dialog when in temporary state, or else a charge-failed reminder. A player who needs
      // no auth is refused with STATE_AGE_NOT_ALLOW_PAY. For example, appType 1 with chargeLimit 0
      // skips all this and allows payment.
      if (appType == 2 || MessageProvider.getInstance().getConfig().chargeLimit == 1) {
        if (RealNameManager.needAuth(manager.context)) {
          if (RealNameManager.getIsTemp(manager.context)) {
            manager.showPayGuideDialog(manager.context, appType, chargeId, "pay",
                callback);
          } else {
            // Message 7 is also what ChargeQueryCallback shows for refusal reason -2.
            String payfail = MessageProvider.getInstance().getMessage(7);
            manager.showChargeReminder(context, appType, chargeId,
                "充值失败", payfail, callback);
          }
        } else {
          callback.onSuccess(RealNameManager.STATE_AGE_NOT_ALLOW_PAY);
        }

      } else {
        callback.onSuccess(RealNameManager.STATE_ALLOW_PAY);
      }
    } else if ("chenmi".equalsIgnoreCase(source)) {
      callback.onSuccess(RealNameManager.CHEN_MI_CANCEL_REAL_NAME);
    } else if ("login".equalsIgnoreCase(source)) {
      callback.onSuccess(RealNameManager.LOGIN_REAL_NAME_CANCEL);
    }
  }

  // 点击“保存”
  @Override
  public void onSubmit(RealNameDialog dialog, String name, String idCard) {
    EventLogger.getInstance().logEvent("realname", EventAction.SAVE_CLICK, "");
    // Checks run in a fixed order and stop at the first failure: empty name, empty ID, name
    // format, ID check text, then illegal ID. So a form with both fields empty reports only the
    // missing name.
    if (TextUtils.isEmpty(name)) {
      ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入姓名");
      dialog.nameInput.requestFocus();
      EventLogger.getInstance()
          .logEvent("realname", EventAction.SAVE_FAIL, "输入姓名为空");
    } else if (TextUtils.isEmpty(idCard)) {
      ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入身份证号");
      EventLogger.getInstance()
          .logEvent("realname", EventAction.SAVE_FAIL, "输入身份证为空");
      dialog.idInput.requestFocus();
    } else if (!IdCardValidator.isValidName(name)) {
      ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入正确格式的姓名");
      dialog.nameInput.requestFocus();
      EventLogger.getInstance()
          .logEvent("realname", EventAction.SAVE_FAIL, "姓名格式错误");
    } else {
      // checkIdCard returns an error text, and an empty result means it passed; only then does the
      // isIllegalIdCard check run.
      String tip = IdCardValidator.checkIdCard(idCard);
      if (!TextUtils.isEmpty(tip)) {
        ToastUtil.show(dialog.getContext().getApplicationContext(), tip);
        dialog.idInput.requestFocus();
        EventLogger.getInstance()
            .logEvent("realname", EventAction.SAVE_FAIL, "身份证无效");
      } else if (IdCardValidator.isIllegalIdCard(idCard)) {
        ToastUtil.show(dialog.getContext().getApplicationContext(), "请输入正确的身份证号");
        dialog.idInput.requestFocus();
        EventLogger.getInstance()
            .logEvent("realname", EventAction.SAVE_FAIL, "身份证无效");
      } else {
        // The dialog goes along with the request, so the result callback has it when the server
        // replies.
        MessageProvider.getInstance().submitRealName(context, name, idCard, new AuthResultCallback(this, dialog));

      }
    }
  }

  // 切换账号
  @Override
  public void onSwitchAccount() {
    manager.switchUserInSdk();
  }
}
