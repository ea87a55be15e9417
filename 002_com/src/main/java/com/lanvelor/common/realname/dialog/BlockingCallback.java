package com.lanvelor.common.realname.dialog;

class BlockingCallback implements DialogFactory.Callback {

	final RealNameDialog owner;

	BlockingCallback(RealNameDialog paramRealNameDialog) {
		this.owner = paramRealNameDialog;
	}

	@Override
	public void onShowRequested() {
		if (this.owner.verifying) {
		}
	}
}
