/*
 * Dismiss listener that does nothing; SupportLauncher passes it to the pages it creates.
 */
package com.welvaren.sdk.support.panel;

import android.content.DialogInterface;

final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
