/*
 * Receives login done, fail and cancel results, plus an enter-game log result, each as a string.
 */
package com.mellavio.utils;

public interface ILoginCallback {
	public void onLoginDone(String json);
	public void onLoginFail(String json);
	public void onLoginCancel(String json);
	public void enterGameLog(String result);
}
