// Stand-in for xUtils 2's HttpRequest (shipped renamed as com.welvaren.xutils.d.b.c_2; no registry serves it):
// only its HttpMethod, c_2.a.
package com.welvaren.xutils.d.b;

public class c_2 {

    public enum a {
        GET, POST
    }
}
