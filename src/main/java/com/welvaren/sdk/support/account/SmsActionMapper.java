/*
 * Maps a business type to the name of the SMS-sending action.
 */
package com.welvaren.sdk.support.account;

/**
 * 按业务类型映射发送短信请求的action名
 */
public class SmsActionMapper {

	/**
	 * The literal is on the left of each equals call, so a null name, like an unknown one such as
	 * "reset", falls through to the generic action.
	 */
	public static String mapActionName(String name) {
		if ("bind_phone".equals(name)) {
			// 绑定
			return "bindphone_sendmsg";
		} else if ("unbind".equals(name)) {
			// 解绑
			return "unbindphone_sendmsg";
		} else if ("rebind".equals(name)) {
			// 换绑
			return "rebindphone_sendmsg";
		} else if ("login".equals(name)) {
			// 登录
			return "login_sendmsg";
		} else {
			return "sendmsg";
		}
	}

}
