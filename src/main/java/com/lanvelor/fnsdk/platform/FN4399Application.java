/*
 * Application base that installs MultiDex through reflection while the base context is attached;
 * if that class is absent, failure is logged instead of crashing.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Application;
import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;

public class FN4399Application extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs after super.attachBaseContext, so the context passed to install already exists.
        installMultiDex();
    }

    private void installMultiDex() {
        try {
            RefUtil.invokeStatic(Class.forName("android.support.multidex.MultiDex"), "install",
                    new Class[]{Context.class}, new Object[]{this});

            LogUtil.log("==MultiDex install==");
        } catch (Throwable t) {
            LogUtil.i("MultiDex install fail");
        }
    }
}
