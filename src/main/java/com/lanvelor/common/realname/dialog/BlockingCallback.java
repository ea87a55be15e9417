/*
 * Implements the factory's show callback for the RealNameDialog that passes itself in when it
 * creates its window.
 */
package com.lanvelor.common.realname.dialog;

class BlockingCallback implements DialogFactory.Callback {

	final RealNameDialog owner;

	BlockingCallback(RealNameDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onShowRequested() {
		if (this.owner.verifying) {
		}
	}
}
