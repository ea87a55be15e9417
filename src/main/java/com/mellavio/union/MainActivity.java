package com.mellavio.union;

import android.content.Intent;
import android.util.Log;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.mellavio.utils.Config;
import com.mellavio.utils.MogoMainActivityParent;

import org.json.JSONObject;

/**
 * 游戏主Activity：Unity通过同名公开方法调用，经蜂鸟SDK(SsjjFNSDK)完成登录、支付、日志等
 */
public class MainActivity extends MogoMainActivityParent {

	private String mServerId = "";
	private String mServerName = "";

	/**
	 * Login and user switch both go through loginDone, so Config and Unity always see the same
	 * account state.
	 */
	private SsjjFNUserListener mUserListener = new SsjjFNUserListener() {
		@Override
		public void onLoginSucceed(SsjjFNUser user) {
			loginDone(user);
		}

		@Override
		public void onLoginFailed(String msg) {
			onLoginFail(msg);
		}

		@Override
		public void onLoginCancel() {
			MainActivity.this.onLoginCancel("");
		}

		@Override
		public void onLogout() {
			// The flag is cleared before Unity is notified, so isLoginned() is already false when
			// Unity reacts.
			Config.isLoginDone = false;
			AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.LoginOutSuccess, "");
		}

		@Override
		public void onSwitchUser(SsjjFNUser user) {
			loginDone(user);
		}
	};

	private void loginDone(SsjjFNUser user) {
		// Config must be filled before onLoginDone, because later logs and charge read Config.suid
		// and Config.username.
		Config.SetupConfig(user.name, user.uid, user.ext);
		Config.isLoginDone = true;
		onLoginDone(user.ext);
	}

	@Override
	protected void sdkInit() {
		SsjjFNSDK.getInstance().setUserListener(mUserListener);
		SsjjFNSDK.getInstance().init(this, new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.FnSdkInitSuccess, "");
			}

			@Override
			public void onFailed(String msg) {
				AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.FnSdkInitFailed, msg);
			}
		});
	}

	@Override
	public void activityOpenLog() {
		Log.d(DEBUG_TAB, "activityOpenLog");
	}

	@Override
	public boolean isLoginned() {
		return Config.isLoginDone;
	}

	@Override
	public void gotoGameCenter() {
		SsjjFNSDK.getInstance().showGameCenter(this);
	}

	@Override
	public void loginForm() {
		login();
	}

	@Override
	public void login() {
		SsjjFNSDK.getInstance().login(this);
	}

	@Override
	public void smallActivate() {
		Log.d(DEBUG_TAB, "smallActivate");
	}

	@Override
	public void sendLoginLog(String roleId) {
		Log.d(DEBUG_TAB, "sendLoginLog:" + roleId);
		SsjjFNSDK.getInstance().logLoginFinish(Config.suid);
	}

	@Override
	public void enterGameLog(String serverId, String serverName, String roldId, String roleName, String level) {
		// Kept for roleLevelLog and createRoleLog, which send "" as the server until this has been
		// called.
		mServerId = serverId;
		mServerName = serverName;
		Config.isEnterGameLog = true;
		SsjjFNSDK.getInstance().logSelectServer(level, Config.username, serverId);
		SsjjFNSDK.getInstance().logEnterGame(roldId, roleName, level, serverId, serverName);
	}

	@Override
	public void enterGameLog(String result) {
		try {
			// optString turns missing keys into "". Malformed JSON is only logged, and nothing
			// reaches the SDK.
			JSONObject json = new JSONObject(result);
			enterGameLog(json.optString("serverId"), json.optString("serverName"), json.optString("roleId"),
					json.optString("roleName"), json.optString("level"));
		} catch (Exception e) {
			Log.e(DEBUG_TAB, "enterGameLog:" + e.getMessage());
		}
	}

	@Override
	public void roleLevelLog(String level, String vip) {
		SsjjFNSDK.getInstance().logRoleLevel(level, mServerId);
	}

	@Override
	public void createRoleLog(String roleName, String roleId) {
		SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, mServerId, mServerName);
	}

	@Override
	public void loginGameLog() {
		SsjjFNSDK.getInstance().logLoginFinish(Config.suid);
	}

	@Override
	public void activityBeforeLoginLog() {
		Log.d(DEBUG_TAB, "activityBeforeLoginLog");
	}

	@Override
	public void charge(String productId, int productCount, String productName, String productPrice,
			String serverName, String serverId, String extraCooperator) {
		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = Config.suid;
		product.productId = productId;
		// The SDK product takes the count as text, so 3 becomes "3". serverName is not put on the
		// product.
		product.productCount = String.valueOf(productCount);
		product.productName = productName;
		product.price = productPrice;
		product.serverId = serverId;
		product.callbackInfo = extraCooperator;
		SsjjFNSDK.getInstance().pay(this, product, new SsjjFNPayListener() {
			@Override
			public void onSucceed() {
				AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.FnSdkPaySuccess, "");
			}

			@Override
			public void onCancel() {
				AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.FnSdkPayCancel, "");
			}

			@Override
			public void onFailed(String msg) {
				AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.FnSdkPayFailed, msg);
			}
		});
	}

	// 平台有退出框时先显示退出框，确认退出时平台结束游戏
	@Override
	public void exitSdk() {
		// When the platform shows its own exit dialog, the plain exit call is skipped, so only one
		// exit path runs.
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
				@Override
				public void onExit() {
					Log.d(DEBUG_TAB, "exit completed");
				}

				@Override
				public void onCancel() {
					Log.d(DEBUG_TAB, "exit cancelled");
				}
			});
			return;
		}
		SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
			@Override
			public void onCompleted() {
				Log.d(DEBUG_TAB, "exit completed");
			}
		});
	}

	@Override
	public void switchAccount() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
			// 切换帐号先退出当前帐号
			mUserListener.onLogout();
			SsjjFNSDK.getInstance().switchUser(this);
		} else if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)) {
			SsjjFNSDK.getInstance().logout(this);
		}
	}

	@Override
	public void ShowUserCenterForCW() {
		SsjjFNSDK.getInstance().showUserCenter(this);
	}

	@Override
	public void updateVersion() {
		// mUpdateCallback is null until Unity has called setUpdateCallBack.
		SsjjFNSDK.getInstance().checkAndUpdateVersion(this, mUpdateCallback);
	}

	@Override
	public void clean() {
		Config.isLoginDone = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SsjjFNSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SsjjFNSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		// The SDK is torn down before the activity. This is the reverse of the other lifecycle
		// hooks, which forward after super.
		SsjjFNSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		SsjjFNSDK.getInstance().onAttachedToWindow(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}
}
