/*
 * Keeps the single Volley queue, built with HurlStack by init from AppEnv.init; getQueue returns
 * null until then.
 */
package cn.m4399.login.union.core.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Singleton for requests.
 */
public class RequestManager {

    private static RequestQueue queue;

    public static void init(Context app) {
        queue = Volley.newRequestQueue(app, new HurlStack());
    }

    static RequestQueue getQueue() {
        return queue;
    }
}
