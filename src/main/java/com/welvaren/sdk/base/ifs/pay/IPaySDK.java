package com.welvaren.sdk.base.ifs.pay;

import android.content.Context;
import android.content.Intent;

/**
 * 支持第三方支付SDK接口<br>
 * 现在支持微信、支付宝。
 * **/
public interface IPaySDK {
	
	/**
	 * 是否支持第三方支付的SDK<br>
	 * 默认全支持
	 * @param payType 支付方式码
	 * @return true为支持，false不支持
	 */
	boolean isSDKEnable(int payType);

	/**
	 * 是否支持第三方支付APP支付(包括H5)
	 * @param payType 支付方式码
	 * @return true为支持，false不支持
	 */
	boolean isAppEnable(Context context, int payType);

	/**
	 * 获得更新支付界面的类型
	 */
	int getUiType();

	/**
	 * 界面获得焦点
	 */
	void onResume();

	/**
	 * 界面失去焦点
	 */
	void onPause();
	
	/**
	 * 打开支付（H5）<br>
	 * @param payType 支付方式码
	 * @param url	支付地址
	 * @param payCallback 支付结果
	 **/
	void openPayH5(int payType, String url, PayResultCallback payCallback);
	/**
	 * 打开支付（H5）<br>
	 * @param payType 支付方式码
	 * @param tag 支付方式
	 * @param url	支付地址
	 * @param payCallback 支付结果
	 **/
	void openPayH5(int payType, String tag, String url, PayResultCallback payCallback);
	
	/**
	 * 打开支付<br>
	 * @param payType 支付方式码
	 * @param orderInfo 订单数据
	 * @param payCallback
	 */
	void openPaySDK(int payType, String orderInfo,
			PayResultCallback payCallback);
	
	/**
	 * 打开支付<br>
	 * @param payType 支付方式码
	 * @param tag 支付方式
	 * @param orderInfo 订单数据
	 * @param payCallback
	 */
	void openPaySDK(int payType, String tag, String orderInfo,
			PayResultCallback payCallback);
	
	/**
	 * 打开web支付<br>
	 * @param url 支付地址
	 * @param tag 支付方式
	 * @param transparency 是否透明
	 * @param payCallback
	 */
	void openPayWeb(String url, String tag, boolean transparency, PayResultCallback payCallback);

	/**
	 * 第三方支付页面<br>
	 * @param intent
	 */
    void openPayActivity(Intent intent);

}
