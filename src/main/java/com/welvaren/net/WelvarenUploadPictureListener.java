package com.welvaren.net;

/** 图片上传的进度和结果，成功时为图片地址 */
public interface WelvarenUploadPictureListener {
	void onStart();

	/**
	 * Progress in bytes: current counts up toward total.
	 */
	void onLoading(long total, long current);

	void onSuccess(String url);

	void onFailure(String msg);

	void onCancelled();
}
