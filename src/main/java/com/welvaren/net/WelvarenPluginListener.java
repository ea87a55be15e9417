package com.welvaren.net;

/** 助手插件可以使用时回调 */
public interface WelvarenPluginListener {
	/**
	 * The only callback; this interface has no way to report failure.
	 */
	void onSuccess();
}
