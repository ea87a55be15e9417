// Stand-in for xUtils 2's HttpException (shipped renamed under com.welvaren.xutils; no registry serves it).
// getExceptionCode() is the exception code: the HTTP status of a non-2xx answer, 0 when no answer came at all.
package com.welvaren.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
