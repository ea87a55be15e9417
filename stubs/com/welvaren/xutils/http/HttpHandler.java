// Stand-in for xUtils 2's HttpHandler (shipped renamed under com.welvaren.xutils; no registry serves it):
// the running request that HttpUtils returns; cancel() cancels it.
package com.welvaren.xutils.http;

import java.net.HttpURLConnection;

public class HttpHandler {

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public void cancel() {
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
