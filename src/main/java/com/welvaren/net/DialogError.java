package com.welvaren.net;

/** 界面出错，message 为原因 */
public class DialogError extends Exception {
	/**
	 * The reason is available from getMessage().
	 */
	public DialogError(String message) {
		super(message);
	}
}
