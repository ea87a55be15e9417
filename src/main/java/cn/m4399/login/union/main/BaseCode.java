package cn.m4399.login.union.main;

/**
 * Result codes of the SDK's callbacks. Codes of the carriers' SDKs and of the server are passed on as they come.
 */
public class BaseCode {
    /**
     * Compared directly with the resultCode that CuProvider.parse reads from the carrier's answer.
     */
    public static final long SUCCESS = 0L;
    /** Several accounts share the phone: one is picked through AccountNegotiation. */
    public static final long MULTI_ACCOUNT = 100001L;
    public static final long NOT_INITED = 100002L;
    /** No carrier's SDK supports the SIM (or there is none). */
    public static final long NOT_SUPPORTED = 100003L;
    /**
     * Sent when the player leaves the sign-in page without logging in.
     */
    public static final long CANCELLED = 100004L;
}
