/*
 * A callback interface that delivers a result code, a message and an untyped map, and also defines
 * shared constants.
 */
package com.welvaren.net;

import java.util.Map;

/** 实名认证回调 */
public interface WelvarenRealNameLister {
	/** result 认证成功 */
	public static final int SUCCESS= 1;
	public static final String KEY_ID_NUMBER = "idNumber";
	public static final String KEY_AGE = "age";
	
	void onRealNameCallback(int result, String msg, Map params);
}
