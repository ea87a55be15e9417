/*
 * Runs once the user agrees in the protocol dialog. It records the agreement through LoginConfig
 * for the stored context, then starts the login that ProtocolCheckListener held back.
 */
package com.welvaren.sdk.base.login.quick;

import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.login.ProtocolDialog;

class ProtocolAgreedListener implements ProtocolDialog.Listener
{
    final ProtocolCheckListener listener;

    ProtocolAgreedListener(ProtocolCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAgreed() {
        LoginConfig.markProtocolShown(this.listener.context);
        this.listener.sdk.doLogin(this.listener.context, this.listener.callback);
    }
}
