package com.lanvelor.fnsdk.tool.gdtaction;

import com.lanvelor.fnsdk.tool.stat.AbsStatApplication;
import com.lanvelor.fnsdk.tool.stat.StatMgr;

/**
 * 广点通统计插件的 Application（manifest 的 application）
 */
public class FNGdtActionApplication extends AbsStatApplication {

	@Override
	protected void initConfig() {
		// This uses the same config and stat as FNGdtActionAdapter, so both entry points behave
		// alike.
		GdtActionStat.initConfig();
	}

	@Override
	protected void setStatAdapterInApplication() {
		StatMgr.getInstance().setStat(new GdtActionStat());
	}
}
