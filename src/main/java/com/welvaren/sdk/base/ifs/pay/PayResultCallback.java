package com.welvaren.sdk.base.ifs.pay;

import com.welvaren.sdk.pay.PayCallback;

/**
 * 支付结果：200 成功，201 失败(msg 为原因)
 */
public interface PayResultCallback extends PayCallback {
	/**
	 * Every failure, including an unsupported pay type, arrives as 201.
	 */
	void onPayResult(int code, String msg);
}
