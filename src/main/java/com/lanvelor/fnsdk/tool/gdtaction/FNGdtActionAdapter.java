package com.lanvelor.fnsdk.tool.gdtaction;

import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.AbsStatAdapter;
import com.lanvelor.fnsdk.tool.stat.StatMgr;

/**
 * 广点通统计插件的适配器，由 FN SDK 在平台适配器旁边调用
 */
public class FNGdtActionAdapter extends AbsStatAdapter {

	@Override
	public void setStatAdapter() {
		// init calls this before initPlugin, so StatMgr already holds a GdtActionStat when it
		// initializes.
		StatMgr.getInstance().setStat(new GdtActionStat());
	}

	@Override
	protected void initConfig() {
		// init runs this first, before any config flag is read.
		GdtActionStat.initConfig();
	}

	// 广点通没有渠道信息
	@Override
	protected void getStatChannelInfo(Context context) {
		LogUtil.i("gdtaction: no channel info");
	}
}
