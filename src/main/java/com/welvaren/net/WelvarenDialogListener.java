package com.welvaren.net;

import android.os.Bundle;

/** 登录、支付等界面的结果回调 */
public interface WelvarenDialogListener {
	/** 成功，values 中是结果 */
	void onComplete(Bundle values);

	void onError(DialogError e);

	/** 用户取消 */
	void onCancel();

	/**
	 * Reports an SDK failure. giftcodeUpload uses this when no user is logged in.
	 */
	void onWelvarenException(WelvarenException e);
}
