package com.welvaren.net;

/** 退出游戏确认框的结果 */
public interface OnWelvarenExitDialogManagerListener {
	/**
	 * Welvaren.showExitDialog never calls this; it reports only exit and cancel.
	 */
	void onShowWeb();

	void onExit();

	void onCancel();
}
