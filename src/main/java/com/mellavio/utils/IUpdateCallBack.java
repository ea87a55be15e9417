/*
 * Receives one call for each update-check outcome, such as no new version, a network error, or a
 * forced or normal update loading; none of them carry data.
 */
package com.mellavio.utils;

public interface IUpdateCallBack {
	public void onNotNewVersion();
	
	public void onNotSDCard();
	
	public void onCancelNormalUpdate();
	
	public void onCheckVersionFailure();
	
	public void onForceUpdateLoading();
	
	public void onNormalUpdateLoading();
	
	public void onNetWorkError();
	
	public void onUpdateException();
	
	public void onCancelForceUpdate();
}
