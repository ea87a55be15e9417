// Stand-in for xUtils 2's HttpException (shipped renamed as com.welvaren.xutils.c.b; no registry serves it).
// a() is the exception code: the HTTP status of a non-2xx answer, 0 when no answer came at all.
package com.welvaren.xutils.c;

public class b extends Exception {

    private int exceptionCode;

    public b(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public b(Throwable cause) {
        super(cause);
    }

    public int a() {
        return exceptionCode;
    }
}
