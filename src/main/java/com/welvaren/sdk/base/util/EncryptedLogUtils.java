/*
 * Wraps request parameters and response bodies in an optional encoding layer, switched on by a
 * static boolean read through reflection; when it is off, both entry points pass data through.
 * encryptRequest serializes the query parameters, adds an MD5 signature and a custom-Base64 copy
 * of them as two extra query parameters, prefixes the path, and records the MD5 of the serialized
 * parameters. decryptResponse takes that EncryptedRequest with the response body, decodes the body
 * with a second table, RSA-decrypts a 32-character signature and checks its halves against both
 * MD5s. The EncryptedRequest passed between the two methods is their only link.
 */
package com.welvaren.sdk.base.util;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 日志加密
 */
public class EncryptedLogUtils {
    /**
     * Appended to the serialized parameters before hashing the sign parameter in encryptRequest;
     * it is decoded from Base64 once, when the class loads.
     */
    private final static String key = CodecUtils.base64Decode("QTB3aVVTcGQ1cTBYMlRwZw==");
    /**
     * Table for encoding outgoing parameters; response bodies are decoded with ALPHABET_B, so the
     * two directions use different tables.
     */
    private final static int[] ALPHABET_A = {115,119,106,120,54,78,99,103,105,80,
            75,122,66,104,84,101,109,112,117,107,56,108,73,57,50,85,
            121,89,100,114,102,98,68,52,86,82,113,71,110,118,88,79,
            83,48,55,97,65,53,74,72,90,69,49,77,81,111,67,76,
            116,87,51,70,43,47};

    private final static int[] ALPHABET_B = {104,82,109,112,65,81,100,52,105,75,
            72,111,89,74,53,114,115,73,113,48,
            66,108,77,76,99,50,122,79,120,119,
            69,98,85,97,116,68,71,80,87,84,
            83,110,118,57,49,54,67,101,78,86,
            90,55,103,106,56,121,88,51,107,70,
            102,117,43,47};

    /**
     * Passed to RsaUtils.decrypt, which parses it as a Base64 X.509 public key to recover the
     * response signature.
     */
    private final static String signDecryptKey = CodecUtils.base64Decode("TUlHZk1BMEdDU3FHU0liM0RRRUJBUVVBQTRHTkFEQ0JpUUtCZ1FDZVpmMUFmR0hqQ2p2NjVJUnVyVXdZaWlteFl4UXFaejdFbmxsMXg0UnVpQ0tmY0RBZHBwZkkxRzJPckpDcTdTUnBkNEdOY3VYak41c0VlY2ZvY2pRY0FoY2xENTZDbEphMTVpelhpMEk3cUY1RlQrN2gwZ1FJRnJ1UnQxNnpGQXFlcmZQYkE1OUt5OXdXNTJnQkJvYjZBRm1OUk9vbWhaV0cvWnY5aFFtOUd3SURBUUFC");

    /**
     * 处理异步请求结果(解密)
     */
    public static DecryptResult decryptResponse(String res, EncryptedRequest request) {
        // request must be non-null, since its paramsMd5 is read first. With encryption off, the
        // raw body is returned and both failure flags stay true.
        String serSig = request.paramsMd5;
        DecryptResult result = new DecryptResult();
        if (!isEncLogEnabled()) {
            result.data = res;
        } else {
            if (res != null && !res.isEmpty()) {
                try {
                    // A parse error, missing field or decode error lands in the catch and marks
                    // the body failed; a null or empty res leaves data as "" and both flags true.
                    JSONObject jo = new JSONObject(res);
                    String encodedBody = jo.getString(CodecUtils.base64Decode("ZGF0YQ=="));
                    String dataKey = jo.getString(CodecUtils.base64Decode("c2du"));
                    String signature = RsaUtils.decrypt(dataKey, signDecryptKey);
                    String bodyMd5 = "";
                    if (encodedBody != null) {
                        result.data = CustomBase64.decode(encodedBody, ALPHABET_B);
                        bodyMd5 = CodecUtils.md5(result.data);
                    }
                    // The decrypted signature must be exactly 32 characters. Its first 16 must
                    // match characters 8 to 23 of the request's paramsMd5 and its last 16 must
                    // match those of the decoded body's MD5, ignoring case; for a paramsMd5 of
                    // 0123456789abcdef0123456789abcdef the first half must be 89abcdef01234567.
                    // Each match clears only its own flag, and a null signature leaves both set.
                    if (signature != null && signature.length() == 32) {
                        String sigTimestamp = signature.substring(0, 16);
                        String sigBodyHash = signature.substring(16, 32);
                        if (serSig != null && serSig.length() == 32 && sigTimestamp.equalsIgnoreCase(serSig.substring(8, 24))) {
                            result.signatureFailed = false;
                        }
                        if (bodyMd5 != null && bodyMd5.length() == 32 && sigBodyHash.equalsIgnoreCase(bodyMd5.substring(8, 24))) {
                            result.bodyFailed = false;
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    result.bodyFailed = true;
                }
            }
        }
        return result;
    }

    /**
     * 加密
     */
    public static EncryptedRequest encryptRequest(com.welvaren.xutils.http.RequestParams params, String url) {
        EncryptedRequest result = new EncryptedRequest();
        // With encryption off, the caller's params and url pass through unchanged and paramsMd5
        // stays empty.
        if (!isEncLogEnabled()) {
            result.params = params;
            result.path = url;
        } else {
            // Null params or an empty url give a fresh, empty RequestParams with an empty path.
            if ((params == null) || TextUtils.isEmpty(url)) {
                result.params = new com.welvaren.xutils.http.RequestParams();
                return result;
            }

            result.params = params;
            // Both forms give the same path: "/user/info" and "user/info" each become
            // "/eddt/user/info".
            if (url.startsWith("/")) {
                result.path = "/eddt" + url;
            } else {
                result.path = "/eddt" + "/" + url;
            }

            try {
                // The string is built before the two extra parameters are added below, so neither
                // sign nor paramsMd5 covers them; adding them first would change both values.
                String dataString = buildParamString(params);
                String sign = CodecUtils.md5(dataString + key);
                // Kept on the result so that decryptResponse can check the response signature
                // against it.
                result.paramsMd5 = CodecUtils.md5(dataString);
                String dataEncodeString = CustomBase64.encode(dataString, ALPHABET_A);

                if (dataEncodeString != null) {
                    dataEncodeString = dataEncodeString.replace("\r", "");
                    dataEncodeString = dataEncodeString.replace("\n", "");
                }

                // Added to the caller's own params object, which is also result.params. Any
                // exception in this block is only printed, so the result keeps its path but may
                // lack these parameters or paramsMd5.
                params.addQueryStringParameter(CodecUtils.base64Decode("c2du"), sign);
                params.addQueryStringParameter(CodecUtils.base64Decode("ZHQ="), dataEncodeString);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 处理待加密的请求参数
     */
    private static String buildParamString(com.welvaren.xutils.http.RequestParams params)
    {
        // Joins the query-string parameters in list order as name=value, separated by '&'. Values
        // are trimmed, null counts as empty, and non-empty values and names go through
        // ErrorCodes.encode. A parameter with an empty name adds no pair, though its separator is
        // still written.
        if (params == null)
            return "";
        StringBuilder paramsString = new StringBuilder();
        List<NameValuePair> paramList = params.getQueryStringParams();
        boolean isFirst = true;
        for(int i = 0; i < paramList.size(); i++) {
            if (isFirst) {
                isFirst = false;
            } else {
                paramsString.append("&");
            }
            String value = (paramList.get(i)).getValue();
            if (value == null)
                value = "";
            value = value.trim();
            if (value.length() > 0)
                value = ErrorCodes.encode(value);
            String name = (paramList.get(i)).getName();
            if (!TextUtils.isEmpty(name))
                paramsString.append(ErrorCodes.encode(name) + "=" + value);
        }
        return paramsString.toString();
    }

    /**
     * 是否开启了加密
     */
    public static boolean isEncLogEnabled() {
        // Reads a public static boolean by reflection; any failure, such as the class or field
        // being absent, leaves encryption off.
        boolean needEncLog = false;
        try {
            needEncLog = Class.forName("com.lanvelor.fnsdk.core.EnvConfigRes").getField("needEncLog").getBoolean(null);
        } catch (Throwable e) {

        }
        return needEncLog;
    }

    /**
     * 处理确认之后的结果
     */
    public static class DecryptResult {
        /**
         * data starts empty and both flags start true; only a matching check in decryptResponse
         * sets a flag to false.
         */
        public String data = "";
        boolean signatureFailed = true;
        boolean bodyFailed = true;
    }

    /**
     * 处理加密之后的请求
     */
    public static class EncryptedRequest {
        public com.welvaren.xutils.http.RequestParams params;
        /**
         * Stays empty unless encryptRequest runs with encryption on; decryptResponse requires 32
         * characters here.
         */
        public String paramsMd5 = "";
        public String path = "";
    }
}
