// Stand-in for xUtils 2's HttpHandler (shipped renamed as com.welvaren.xutils.d.c; no registry serves it):
// the running request that b_2 returns; a() cancels it.
package com.welvaren.xutils.d;

import java.net.HttpURLConnection;

public class c {

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public void a() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
