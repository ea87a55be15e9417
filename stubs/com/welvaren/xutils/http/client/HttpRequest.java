// Stand-in for xUtils 2's HttpRequest (shipped renamed under com.welvaren.xutils; no registry serves it):
// only its HttpMethod.
package com.welvaren.xutils.http.client;

public class HttpRequest {

    /**
     * xUtils 2 has more methods than these.
     */
    public enum HttpMethod {
        GET, POST
    }
}
