package com.lanvelor.fnsdk.tool.gdtaction;

import android.app.Activity;
import android.app.Application;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.AbsStat;
import com.qq.gdt.action.ActionType;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通(GDT)用户行为统计：注册、登录、创角、升级、付费通过 GDTAction 上报
 */
public class GdtActionStat extends AbsStat {

	// 广点通用户行为数据源 id 和密钥
	public static String USER_ACTION_SET_ID = "YOUR_USER_ACTION_SET_ID";
	public static String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";

	public GdtActionStat() {
		super("gdtaction");
	}

	/**
	 * 插件配置：游戏不调用 func_logPayFinish，付费由 FN 的 pay 事件统计
	 */
	static void initConfig() {
		// With auto pay on, invoke ignores func_logPayFinish and only records it as skipped.
		// Purchases are then taken from the FN "pay" success event.
		AbsFNToolConfig.isLogPayAuto = true;
	}

	@Override
	protected void initInApplication(Application application) {
		// The Application path passes the application. mContext is not set on this path.
		GDTAction.init(application, USER_ACTION_SET_ID, APP_SECRET_KEY);
	}

	@Override
	protected void initInAdapter() {
		// mContext is the activity that AbsStat.initInAdapter(Activity) stored before calling
		// this.
		GDTAction.init(mContext, USER_ACTION_SET_ID, APP_SECRET_KEY);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void postRegEvent(String uid) {
		logAction(ActionType.REGISTER, "uid", uid);
	}

	@Override
	public void postRoleLevelUpEvent(int level) {
		logAction(ActionType.UPDATE_LEVEL, "level", String.valueOf(level));
	}

	@Override
	public void postLoginEvent(Activity activity, String uid) {
		logAction(ActionType.LOGIN, "uid", uid);
	}

	@Override
	public void postCreatRole(String roleId, String roleName, String serverId, String serverName) {
		logAction(ActionType.CREATE_ROLE, "role_id", roleId, "role_name", roleName);
	}

	@Override
	public void postPayEvent(String productId, String price, String productName, String productCount) {
		logAction(ActionType.PURCHASE, "product_id", productId, "value", price);
	}

	@Override
	public void logout(Activity activity) {
	}

	@Override
	public void exit() {
	}

	// keyValues: 参数名, 参数值, ...
	private void logAction(String type, String... keyValues) {
		JSONObject params = new JSONObject();
		try {
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
			}
		} catch (JSONException e) {
			LogUtil.e("gdt action params: " + e);
		}
		// The action is still logged if put failed, with whatever params were collected before the
		// failure.
		GDTAction.logAction(type, params);
	}
}
