// Stand-in for xUtils 2's RetryHandler (shipped renamed under com.welvaren.xutils; no registry serves it):
// decides whether HttpUtils sends a request again after it got no answer.
package com.welvaren.xutils.http.client;

import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.io.InterruptedIOException;

public class RetryHandler {

    private final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /** executionCount: how many times the request has been sent so far. A timeout is not retried. */
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Ignores context, unlike xUtils 2's handler.
        return executionCount <= maxRetries && !(exception instanceof InterruptedIOException);
    }
}
