// Stand-in for xUtils 2's ResponseInfo (shipped renamed under com.welvaren.xutils; no registry serves it).
// result is the answer's body, statusCode its HTTP status.
package com.welvaren.xutils.http;

/**
 * Not generic here, unlike xUtils 2's ResponseInfo<T>.
 */
public class ResponseInfo {

    public final Object result;
    public final int statusCode;

    public ResponseInfo(Object result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
