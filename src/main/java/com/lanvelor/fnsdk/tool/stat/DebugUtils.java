/*
 * Turns on a test mode when a marker file exists at the root of external storage. init checks for
 * the file once, which needs read-storage permission, and caches the result in a static flag.
 * Until init runs, isTestMode returns false and the purchase toast shows nothing. When the flag is
 * set, toasts on the UI thread announce the file and each purchase's details.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.support.v4.app.ActivityCompat;

import java.io.File;

public class DebugUtils {

	private static final String FN_GDT_DEBUG_FILE = "fntest.txt";
	/**
	 * The path is built once, when the class loads.
	 */
	private static String FN_GDT_DEBUG_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + FN_GDT_DEBUG_FILE;
	private static boolean debugFileExists = false;

	static void init(Activity activity) {
		checkDebugFile(activity);
	}

	static void toastPurChaseDebugInfo(final Activity activity, final int price, final String productName, final String productId) {
		if (activity != null && debugFileExists) {
			// Posting to the UI thread lets callers on any thread trigger the toast.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String msg = "produceName:" + productName + ",price:" + price + ",producetId:" + productId;
					Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public static boolean isTestMode() {
		return debugFileExists;
	}

	/**
	 * 判断是否存在调试文件
	 */
	private static boolean checkDebugFile(final Activity activity) {
		// A null activity or missing permission resets the flag to false, even if an earlier check
		// had set it.
		if (activity != null && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			File debugFile = new File(FN_GDT_DEBUG_FILE_PATH);
			debugFileExists = debugFile.exists();

			if (debugFileExists) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, "存在" + StatMgr.getInstance().getPluginTag() + "调试文件...", Toast.LENGTH_LONG).show();
					}
				});
			}
		} else {
			LogUtil.i("没有读取sd卡权限...");
			debugFileExists = false;
		}
		return debugFileExists;
	}
}
