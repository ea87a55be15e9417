package com.welvaren.sdk.base.ifs.pay;

import android.app.Activity;
import android.content.Context;

/**
 * 充值服务器接口
 * @see PayModelImpl
 */
public interface IPayModel {
	/** 查询订单是否已支付 */
	void queryOrderResult(Context context, String tradeNo, OrderCallback callback);

	/** 下单地址 */
	String createOrder(Context context, int type, int money, String callbackInfo);

	/** 下单 */
	void createOrder(Context context, int type, int money, String callbackInfo, OrderCallback callback);

	/** 余额 */
	void getBalance(Context context, int type, OrderCallback callback);

	/** 充值方式列表 */
	void getPayListFromNet(Context context, OrderCallback callback);

	/**
	 * Stores the raw pay-type list string; getPayListFromCache reads it back from the same file.
	 */
	void savePayListToCache(Context context, String data);

	/**
	 * Reports onFailure(0, "") when nothing is cached or caching is disabled.
	 */
	void getPayListFromCache(Context context, OrderCallback callback);

	/** 网页支付，结果为json */
	void payWeb(Activity ctx, int type, int money, String callbackInfo, PayResultCallback callback);

	/** 充值卡支付 */
	void payCard(Activity ctx, String cardNo, String cardPassword, int type, int money,
			String callbackInfo, PayResultCallback callback);

	void recordEvent(Context ctx, String type, String value);
}
