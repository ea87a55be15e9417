/*
 * A callback that receives a code, a message and an untyped map, and returns a boolean.
 */
package com.welvaren.net;

import java.util.Map;

public interface WelvarenChenMiListener {
	boolean onChenMiCallback(int code,String message, Map params);
}
