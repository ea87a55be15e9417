/*
 * Builds and sends the SDK's payment HTTP requests: order creation, order status query, balance,
 * the pay-type list, and web or card payments. Each sender fills RequestParams with its own fields
 * and lets CommonParams.append add the shared ones. It then sends with a fresh HttpUtils to a path
 * under LoginController.apiBaseUrl, or to LoginController.queryOrderUrl for the status query.
 * Responses reach a PayRequestCallback subclass that logs the raw body and then calls
 * OrderCallback or PayResultCallback. The pay-type list can also be kept in a file in the app's
 * files directory.
 */
package com.welvaren.sdk.base.ifs.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welvaren.sdk.QueryStringBuilder;
import com.welvaren.sdk.Sdk;
import com.welvaren.sdk.base.stat.Analytics;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.pay2.CommonParams;
import com.welvaren.sdk.base.util.ErrorCodes;
import com.welvaren.sdk.base.util.FileStorage;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;

import java.io.File;

import org.json.JSONObject;

public class PayModelImpl implements IPayModel {
	/** 只是做查询支付请求  */
	public void queryOrderResult(Context context, String tradeNo,
			OrderCallback callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("orderId", String.valueOf(tradeNo));
		
		String url = LoginController.queryOrderUrl;
		HttpUtils httpUtils = new HttpUtils();
		// Every sender here sets the same cache expiry of 100, and all except getBalance also set
		// 5000 for the connect and socket timeouts.
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.configTimeout(5000);
		httpUtils.configSoTimeout(5000);
		CommonParams.append(context, params);
		// The text built from tradeNo is what QueryOrderCallback passes to onFailure whenever the
		// server's JSON code is not 10000.
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				params, 
				new QueryOrderCallback(this,callback,"订单" + tradeNo + "未支付",context));
	}

	/** 创建支付请求 */
	public String createOrder(Context context, int type, int money,
			String callbackInfo) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_money", String.valueOf(money));
		params.addQueryStringParameter("pay_type", String.valueOf(type));
		params.addQueryStringParameter("sub_type", "");
		params.addQueryStringParameter("select_money", "1");
		CommonParams.append(context, params);
		params.addQueryStringParameter("callback_info", callbackInfo);
		String url =  LoginController.apiBaseUrl + "service/pay/order?"
				+ QueryStringBuilder.build(params);
		Logger.log("sdk", "order url:\n" + url);
		return url;
	}
	
	public void createOrder(Context context, int type, int money,
			String callbackInfo,OrderCallback callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_money", String.valueOf(money));
		params.addQueryStringParameter("pay_type", String.valueOf(type));
		params.addQueryStringParameter("sub_type", "");
		params.addQueryStringParameter("select_money", "1");
		CommonParams.append(context, params);
		params.addQueryStringParameter("callback_info", callbackInfo);
		
		// The URL carries no query string here, because send attaches the parameters itself; temp
		// only rebuilds the full URL for the log line.
		String url =  LoginController.apiBaseUrl + "service/pay/order";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.configTimeout(5000);
		httpUtils.configSoTimeout(5000);
		String temp=url+"?"+QueryStringBuilder.build(params);
		Logger.log("========："+temp);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				params, 
				new OrderRequestCallback(this,callback,context));
	}
	
	/**
	 * Sets no timeouts, unlike the other senders, so the HttpUtils defaults apply.
	 */
	public void getBalance(Context context,int type,OrderCallback callback) {
		String url =  LoginController.apiBaseUrl + "service/user/money";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_type", String.valueOf(type));
		CommonParams.append(context, params);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				params, 
				new BalanceRequestCallback(this,callback,context));
	}

	public void getPayListFromNet(Context context,OrderCallback callback) {
		RequestParams params = new RequestParams();
		CommonParams.append(context, params);
		String url =  LoginController.apiBaseUrl + "service/pay/type";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configTimeout(5000);
		httpUtils.configSoTimeout(5000);
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				params, 
				new PayListRequestCallback(this,callback,context));
	}
	
	/**
	 * Writes to the same file path that getPayListFromCache reads.
	 */
	public void savePayListToCache(Context context, String data) {
		FileStorage.write(data, context.getFilesDir().getAbsolutePath() + File.separator + "cz_cahce_list");
	}
	
	/**
	 * The file is read even when callback is null. An empty cache or
	 * Sdk.getInstance().isCacheDisabled() both give onFailure(0, "") with an empty message.
	 */
	public void getPayListFromCache(Context context,OrderCallback callback) {
		String cache = "";
		cache = FileStorage.read(context.getFilesDir().getAbsolutePath() + File.separator + "cz_cahce_list");
		if(callback == null) return ;
		if(TextUtils.isEmpty(cache) || Sdk.getInstance().isCacheDisabled()) {
			callback.onFailure(0, "");
			return ;
		}
		callback.onSuccess(cache);
	}

	/**
	 * Sends the same order request as createOrder plus return_format=json, so the body is the JSON
	 * that PayResultRequestCallback maps to 200 or 201.
	 */
	public void payWeb(Activity ctx,int type,int money,String callbackInfo,
			final PayResultCallback callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_money", String.valueOf(money));
		params.addQueryStringParameter("pay_type", String.valueOf(type));
		params.addQueryStringParameter("sub_type", "");
		params.addQueryStringParameter("select_money", "1");
		CommonParams.append(ctx, params);
		params.addQueryStringParameter("callback_info", callbackInfo);
		params.addQueryStringParameter("return_format", "json");	// 返回json格式
		String url =  LoginController.apiBaseUrl + "service/pay/order";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.configTimeout(5000);
		httpUtils.configSoTimeout(5000);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				params, 
				new PayResultRequestCallback(ctx,callback));
	}

	public void payCard(Activity ctx, String cardNo, String cardPassword, int type, int money,
			String callbackInfo, PayResultCallback callback) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pay_money", String.valueOf(money));
		params.addQueryStringParameter("pay_type", String.valueOf(type));
		params.addBodyParameter("sub_type", cardNo+"|"+cardPassword);//卡号|密码，放在POST请求体中，不进URL
		// Only pay types 28, 30 and 41 add select_money=500. Any other type sends no select_money
		// at all.
		switch (type) {
		case 28:
		case 30:
		case 41:
			params.addQueryStringParameter("select_money", "500");
			break;
		default:
			
			break;
		}
		CommonParams.append(ctx, params);
		params.addQueryStringParameter("callback_info", callbackInfo);
		params.addQueryStringParameter("return_format", "json");
		
		String url =  LoginController.apiBaseUrl + "service/pay/order";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(100L);
		httpUtils.configTimeout(5000);
		httpUtils.configSoTimeout(5000);
		// POST, so the body parameter sub_type goes in the request body while the query-string
		// fields stay in the URL.
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				params, 
				new PayResultRequestCallback(ctx,callback));
	}

	public void recordEvent(Context ctx, String type, String value) {
		Analytics.logEvent(ctx,"pay3",type,value);
	}
	
	/** 从html错误页中取出错误信息，不是html时返回null */
	static String parseHtmlError(String html) {
		String html_tag = "<html";
		String sliting_title = "</span><h3>";
		String sliting_end = "</h3></b>";
		
		String error=null;
		try {
			// Appending "" turns a null argument into the text "null", so indexOf below never runs
			// on null.
			html = html + "";
		if(html.indexOf(html_tag) >= 0) {
			error = "订单错误";
			int html_len = 20;
			// Fallback text is the fixed prefix plus at most the first 20 characters of the body
			// in parentheses. For example, a 500-character page contributes its first 20
			// characters and a 12-character page all 12.
			error = "订单错误" + "(" + html.substring(0, html.length() > html_len?html_len:html.length()) + ")";
			int index_title = html.indexOf(sliting_title);
			int index_end = html.indexOf(sliting_end);
			// Both markers must occur after position 0, with the end marker later. For example,
			// "<html>...</span><h3>Bad sign</h3></b>" yields "Bad sign".
			if(index_title > 0 && index_end > 0 && index_end > index_title)
				error = html.substring(index_title + sliting_title.length(), index_end);
		}
		} catch (Exception e) {
			
		}

		// Null for any body without "<html". An exception leaves whatever value error had last.
		return error;
	}

	/**
	 * Base for every response handler in this package: onStart logs the request URL and onSuccess
	 * logs the raw body. Each subclass calls super.onSuccess before interpreting the body, and
	 * implements onFailure itself.
	 */
	abstract static class PayRequestCallback extends RequestCallBack {
		
		@Override
		public void onStart() {
			super.onStart();
			Logger.log("", "req: \n" + getRequestUrl());
		}

		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			Logger.log("", "req result PayModelImpl: \n" + (String) responseInfo.result);
		}

	}
	
	/**
	 * Maps the JSON answer of payWeb and payCard onto PayResultCallback codes. The result is 200
	 * only when return_code and result_code both equal SUCCESS, and 201 in every other case,
	 * including transport errors.
	 */
	private static class PayResultRequestCallback extends PayRequestCallback {
		private PayResultCallback callback;
		private Context context;
		public PayResultRequestCallback(Context context, PayResultCallback callback) {
			// Keeps the application context instead of the Activity, so a pending request holds no
			// reference to the Activity.
			this.context = context.getApplicationContext();
			this.callback = callback;
		}
		@Override
		public void onFailure(HttpException exception, String errorMsg) {
			if(callback != null) {
				String msg = "订单信息为空" + "\n" + errorMsg;
				int errCode = ErrorCodes.parseCode(errorMsg);
				if(errCode > 0) {
					msg = ErrorCodes.getMessage(context, errCode);
				}
				callback.onPayResult(201, msg);
			}
		}
		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			super.onSuccess(responseInfo);
			if(callback != null) {
				String rsp = (String) responseInfo.result;
				JSONObject json;
				try {
					json = new JSONObject(rsp);
					String error_msg = "";
					if(json.has("error_code"))
						json.getString("error_code");
					if(json.has("error_msg"))
						error_msg = json.getString("error_msg");
					
					// getString throws when either key is missing, and the catch below turns that,
					// or a non-JSON body, into 201.
					String return_code = json.getString("return_code");
					String result_code = json.getString("result_code");
					if(TextUtils.equals(return_code, "SUCCESS")) {
						if(TextUtils.equals(result_code, "SUCCESS")) {
							callback.onPayResult(200, "");
						} else {
							// A server error_msg is used when present. For example, return_code
							// SUCCESS with result_code FAIL and no error_msg gives 201 with the
							// fixed failure text.
							if(TextUtils.isEmpty(error_msg))
								error_msg = "支付失败";
							callback.onPayResult(201, error_msg);
						}
					} else {
						callback.onPayResult(201, "订单结果错误0");
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.onPayResult(201, "订单结果错误1");
				}

			}
		}
	}
}
