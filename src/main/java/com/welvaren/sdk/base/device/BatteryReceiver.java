/*
 * Turns the status extra of each battery broadcast into a charging flag, "1" or "0", and writes it
 * straight into its DeviceInfo owner's batteryState.
 */
package com.welvaren.sdk.base.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 接收电源信息广播，记录是否正在充电
 */
class BatteryReceiver extends BroadcastReceiver {
	BatteryReceiver(DeviceInfo owner) {
		this.owner = owner;
	}

	final DeviceInfo owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
		}

		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
				BatteryManager.BATTERY_STATUS_UNKNOWN);
		// Full counts as charging; a missing status falls back to unknown and gives "0".
		if (status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL) {
			owner.batteryState = "1";
		} else {
			owner.batteryState = "0";
		}
	}

}
