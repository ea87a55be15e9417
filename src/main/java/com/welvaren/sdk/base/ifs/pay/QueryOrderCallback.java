/*
 * Interprets the response to PayModelImpl.queryOrderResult for an OrderCallback. An empty body, an
 * HTML page, unparsable JSON or a missing integer "code" all give onFailure with code 0. A code of
 * 10000 gives onSuccess(null), and any other code goes to onFailure together with callbackInfo.
 */
package com.welvaren.sdk.base.ifs.pay;

import android.content.Context;
import android.text.TextUtils;

import com.welvaren.sdk.base.util.ErrorCodes;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

class QueryOrderCallback extends PayModelImpl.PayRequestCallback {
	final PayModelImpl payModel;
	final OrderCallback callback;
	/**
	 * Failure text given to the constructor, built from the trade number in queryOrderResult. It
	 * is used only when the server code is not 10000.
	 */
	final String callbackInfo;
	final Context context;
	
	QueryOrderCallback(PayModelImpl models,OrderCallback callback,String callbackInfo,Context context) {
		this.payModel = models;
		this.callback = callback;
		this.callbackInfo = callbackInfo;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException exception, String errorMsg) {
		if(callback != null) {
			String msg = "订单结果为空" + "\n" + errorMsg;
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
				callback.onFailure(0, "订单结果为空");
			} else {
				String error = PayModelImpl.parseHtmlError(rsp);
				if(!TextUtils.isEmpty(error)) {
					callback.onFailure(0, "订单结果错误");
				} else {
					try {
						JSONObject jo = new JSONObject(rsp);
						int code = jo.getInt("code");
						switch (code) {
						case 10000:
							callback.onSuccess(null);
							break;
						default:
							// For example, a body of {"code":10001} calls onFailure(10001,
							// callbackInfo).
							callback.onFailure(code, callbackInfo);
							break;
						}
					} catch (Exception e) {
						callback.onFailure(0, "订单结果错误");
					}
				}
			}
		}
	}

}
