package com.welvaren.sdk.base.ifs.pay;

/**
 * 充值接口(下单、余额、充值列表、订单查询)的结果
 */
public interface OrderCallback {
	void onSuccess(Object result);

	/**
	 * Cache lookups fail with code 0 and an empty message.
	 */
	void onFailure(int code, String msg);
}
