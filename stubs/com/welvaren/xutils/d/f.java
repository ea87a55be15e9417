// Stand-in for xUtils 2's ResponseInfo (shipped renamed as com.welvaren.xutils.d.f; no registry serves it).
// a is the answer's body, d its HTTP status.
package com.welvaren.xutils.d;

public class f {

    public final Object a;
    public final int d;

    public f(Object result, int statusCode) {
        this.a = result;
        this.d = statusCode;
    }
}
