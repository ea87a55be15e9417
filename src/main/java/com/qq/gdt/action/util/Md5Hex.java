/*
 * Computes MD5 digests and renders bytes as lowercase hex; md5Hex chains the two steps.
 */
package com.qq.gdt.action.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hex {
    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    public static String md5Hex(String str){
        // Uses the platform default charset, so text outside ASCII can hash differently where that
        // charset differs.
        return md5Hex(str.getBytes());
    }
    
    public static String md5Hex(byte[] data){
        return toHex(md5(data));
    }
    
    private static byte[] digest(byte[] data ,String algorithm){
        byte[] ret = null;
        // Null or empty input yields null rather than the digest of zero bytes, and toHex passes
        // that null on.
        if( data != null && data.length > 0 ) {
            try {
                MessageDigest alg = MessageDigest.getInstance(algorithm);
                alg.update(data);
                ret = alg.digest();
            } catch (NoSuchAlgorithmException e) {
                Logger.warn( e.getMessage() );
            }

        }
        
        return ret;
    }
    
    public static byte[] md5( byte[] data ) {
        return digest( data , "MD5" );
    }
    
    public static String toHex( byte[] data ) {
        String ret = null;
        
        if( data != null ){
            int length = data.length;
            if( length > 0 ) {
                char[] chars = new char[ length << 1 ];
                for( int i = 0,j = 0; i < length; i++ ) {
                    // Each byte gives two chars, high nibble first. The unsigned shift and the
                    // mask make a negative byte such as 0xAB (-85) give "ab" instead of indexing
                    // out of range.
                    chars[j++] = hexDigits[( data[i] >>> 4 ) & 0x0f];
                    chars[j++] = hexDigits[data[i] & 0x0f];
                }
                
                ret = new String(chars);
            }
        }
        
        return ret;
    }

}
