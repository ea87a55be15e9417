package com.welvaren.sdk.base.action;

import android.content.Context;

import com.welvaren.sdk.support.SupportSdkManager;

final class OpenPageTask implements Runnable {
    final Context context;
    final Object page;

    OpenPageTask(Context context, Object pageId) {
        this.context = context;
        this.page = pageId;
    }

    /**
     * The page id must be an Integer. Any other type fails the cast with a ClassCastException.
     */
    public void run() {
        SupportSdkManager.getInstance().openPage(context, ((Integer) page).intValue());
    }
}
