/*
 * Turns the HTTP result of the balance request sent by PayModelImpl.getBalance into OrderCallback
 * calls, each failure with code 0. A non-empty body goes to onSuccess unchanged, and an empty body
 * or a transport error goes to onFailure.
 */
package com.welvaren.sdk.base.ifs.pay;

import android.content.Context;
import android.text.TextUtils;

import com.welvaren.sdk.base.util.ErrorCodes;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

class BalanceRequestCallback extends PayModelImpl.PayRequestCallback {
	final PayModelImpl payModel;
	final OrderCallback callback;
	final Context context;
	
	BalanceRequestCallback(PayModelImpl models,OrderCallback callback,Context context) {
		this.payModel = models;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException exception, String errorMsg) {
		if(callback != null) {
			String msg = "余额查询为空" + "\n" + errorMsg;
			int errCode = ErrorCodes.parseCode(errorMsg);
			// Only a positive parsed code replaces the prefixed raw text with the localized
			// message for that code.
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
				callback.onFailure(0, "余额查询为空");
			} else {
				callback.onSuccess(rsp);
			}
		}
	}
	
}
