package com.welvaren.net;

/** SDK操作失败，message 为原因 */
public class WelvarenException extends Exception {
	/**
	 * The message is shown text, for example a server error followed by the HTTP status.
	 */
	public WelvarenException(String message) {
		super(message);
	}
}
