/*
 * Wraps the JCA RSA cipher in PKCS#1 v1.5 mode for single-block operations with a public key given
 * as Base64-encoded X.509 bytes. Both directions build the key through createPublicKey, make one
 * doFinal call and exchange ciphertext as Base64 text. On any failure they print the error, report
 * it through ErrorReporter and return null. EncryptedLogUtils uses decrypt to recover response
 * signatures.
 */
package com.welvaren.sdk.base.util;

import android.util.Base64;

import com.welvaren.sdk.ErrorReporter;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * rsa算法相关
 */
public class RsaUtils {

    public static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1ptML8Nx+t4+kRbzjDqbXF7Pj"
            + "+KxiQgN3xYPOSDGObRkZpJREbK9NkuU72dBo2lM1lzEoTso8uinKNVhW4qYZYzq/7FxhWRt6k"
            + "+YI59ElmiZ5rePIzzG6DNOnNBlOANdUpdHk12p020tSx/m9sR+LvHXaXRuRprVOv2sZbL/8LQO"
            + "p+grvPOLDRAmFPR6rChXRvdnZiCq8+FxkNGvQuvFjEnexhNaD1dXxwk4bbNZ7vEcpxJypAHpWO"
            + "GDKEL8jNvBZHMlqyqm29JwanR5tauJbW4ua2+p4C85LaUfK7VAhwVWwE4XgFaRZKr1au+AWgc5p"
            + "sMhEmTt9TZpVuqf9GUAywIDAQAB";

    /**
     * 使用公钥加密
     *
     * @param publicKey 公钥
     */
    public static String encrypt(String content, String publicKey) {
        String ret = null;
        try {
            PublicKey pubKey = createPublicKey("RSA", publicKey);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, pubKey);
            // With a single doFinal, content is limited to the key's byte length minus 11 under
            // PKCS#1 padding; longer input throws and yields null. Base64.DEFAULT output contains
            // line breaks.
            byte[] cryptBuf = cipher.doFinal(content.getBytes("UTF-8"));
            ret = new String(Base64.encode(cryptBuf, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }

    /**
     * 使用公钥解密Base64编码的密文，失败时返回null
     *
     * @param publicKey 公钥
     */
    public static String decrypt(String content, String publicKey) {
        String ret = null;
        try {
            PublicKey pubKey = createPublicKey("RSA", publicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // also turns into null.
            ret = new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }

    /**
     * 根据Base64编码的公钥生成PublicKey
     */
    private static PublicKey createPublicKey(String algorithm, String encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        //编译成一个key
        byte[] publicKeyBytes = Base64.decode(encodedKey, Base64.DEFAULT);
        // The declared exceptions propagate to encrypt and decrypt, whose catch blocks turn them
        // into a null result.
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        return KeyFactory.getInstance(algorithm).generatePublic(publicKeySpec);
    }
}
