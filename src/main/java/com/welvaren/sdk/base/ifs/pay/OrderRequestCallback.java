/*
 * Turns the HTTP result of the order request sent by PayModelImpl.createOrder into OrderCallback
 * calls, each failure with code 0. A body counts as success only when it is non-empty and
 * parseHtmlError finds no HTML page in it, and it is then passed on unchanged.
 */
package com.welvaren.sdk.base.ifs.pay;

import android.content.Context;
import android.text.TextUtils;

import com.welvaren.sdk.base.util.ErrorCodes;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

class OrderRequestCallback extends PayModelImpl.PayRequestCallback {
	final PayModelImpl payModel;
	final OrderCallback callback;
	final Context context;
	
	OrderRequestCallback(PayModelImpl models,OrderCallback callback,Context context) {
		this.payModel = models;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException exception, String errorMsg) {
		if(callback != null) {
			String msg = "订单信息为空" + "\n" + errorMsg;
			int errCode = ErrorCodes.parseCode(errorMsg);
			if(errCode > 0) {
				msg = ErrorCodes.getMessage(context, errCode);
			}
			callback.onFailure(0, msg);
		}
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		super.onSuccess(responseInfo);
		if(callback != null) {
			String rsp = (String) responseInfo.result;
			if(TextUtils.isEmpty(rsp)) {
				callback.onFailure(0, "订单信息为空");
			} else {
				// parseHtmlError returns null for any body without "<html", so only an HTML page
				// reaches the failure branch.
				String error = PayModelImpl.parseHtmlError(rsp);
				if(!TextUtils.isEmpty(error)) {
					callback.onFailure(0, "订单信息错误");
				} else {
					callback.onSuccess(rsp);
				}
			}
		}
	}

}
