// Stand-in for xUtils 2's RetryHandler (shipped renamed as com.welvaren.xutils.d.b.d; no registry serves it):
// decides whether b_2 sends a request again after it got no answer.
package com.welvaren.xutils.d.b;

import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.io.InterruptedIOException;

public class d {

    private final int maxRetries;

    public d(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /** executionCount: how many times the request has been sent so far. A timeout is not retried. */
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        return executionCount <= maxRetries && !(exception instanceof InterruptedIOException);
    }
}
