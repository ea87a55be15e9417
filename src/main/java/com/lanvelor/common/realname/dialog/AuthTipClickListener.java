/*
 * Sends clicks on the tip view's controls to its hooks, picking the hook by comparing the clicked
 * view's reference with the owner's fields.
 */
package com.lanvelor.common.realname.dialog;

import android.view.View;

class AuthTipClickListener implements View.OnClickListener {
    final AntiAddictionTipView owner;

    AuthTipClickListener(AntiAddictionTipView antiAddictionTipView) {
        owner = antiAddictionTipView;
    }

    @Override
    public void onClick(View v) {
        // Both "know" buttons lead to onKnowClick, and a view that matches no field is ignored.
        if (owner.switchAccountText == v) {
            owner.onSwitchAccountClick();
        } else if (owner.knowButton == v) {
            owner.onKnowClick();
        } else if (owner.completeInfoButton == v) {
            owner.onCompleteInfoClick();
        } else if (owner.knowOnlyButton == v) {
            owner.onKnowClick();
        }
    }
}
