package cn.m4399.login.union.api;

import android.support.annotation.NonNull;

/**
 * The model of pre-login status to indicate if the sdk availability with the current environment.
 */
public class PreLoginStatus {
    // Mobile, Unicom, Telecom, others.
    public static final int Mobile = 0;
    /**
     * These values are what operatorType() returns and what callers compare against. Renumbering
     * them changes that contract.
     */
    public static final int Unicom = 1;
    public static final int Telecom = 2;
    public static final int Other = 3;

    private final long code;
    private final int operatorType;
    private final String desensitisedPhone;

    /**
     * Creates a pre-login status.
     *
     * @param code
     *         Result code.
     * @param operatorType
     *         Operator type.
     * @param desensitisedPhone
     *         The desensitised phone number.
     */
    public PreLoginStatus(long code, String operatorType, String desensitisedPhone) {
        this.code = code;
        this.desensitisedPhone = desensitisedPhone;
        // The operator string is converted once here and only the int is kept, so the original
        // string cannot be read back.
        this.operatorType = toOperatorCode(operatorType);
    }

    /**
     * Matching is exact and case-sensitive. Null or any other string, such as "cm", maps to Other.
     */
    private static int toOperatorCode(String operatorType) {
        if ("CM".equals(operatorType)) {
            return Mobile;
        }
        if ("CU".equals(operatorType)) {
            return Unicom;
        }
        if ("CT".equals(operatorType)) {
            return Telecom;
        }
        return Other;
    }

    /**
     * Get the pre-login code.
     *
     * @return The vendor status code of pre-login.
     */
    public long code() {
        return code;
    }

    /**
     * The desensitized phone number.
     *
     * @return The desensitized phone number.
     */
    public String desensitisedPhone() {
        return desensitisedPhone;
    }

    /**
     * The operator type.
     *
     * @return The operator code. {@link #Mobile}, {@link #Unicom}, {@link #Telecom} and {@link #Other}.
     */
    public int operatorType() {
        return operatorType;
    }

    /**
     * The string of model.
     *
     * @return The string of internal state.
     */
    @NonNull
    @Override
    public String toString() {
        // Includes the desensitised phone string exactly as it was stored.
        return "PreLoginStatus{" +
                "code=" + code +
                ", operatorType=" + operatorType +
                ", desensitisedPhone='" + desensitisedPhone + '\'' +
                '}';
    }
}
