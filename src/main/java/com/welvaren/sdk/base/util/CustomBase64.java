/*
 * Encodes a string's UTF-8 bytes as Base64 text and back again, using a caller-supplied 64-entry
 * table of character codes in place of the standard alphabet while keeping standard '=' padding.
 * Both directions work on a string of '0' and '1' characters: encode regroups 8-bit bytes into
 * 6-bit indices into the table, and decode maps each character back to its table position and
 * regroups the bits into bytes. Decoding reverses encoding only when both use the same table. Null
 * or empty input is returned unchanged, and any exception makes either method return an empty
 * string.
 */
package com.welvaren.sdk.base.util;

/*
 * 自定义Base64编码方法
 */
public class CustomBase64 {

    /**
     * One entry per 6-bit value 0..63, for use as the chars argument of encode or decode.
     */
    public static int[] ALPHABET = {108, 109, 80, 116, 117, 110, 97, 51, 52, 121, 122, 65, 66, 67, 100, 101, 75, 76,
            77, 53, 119, 120, 114, 115, 55, 56, 78, 79, 118, 73, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 48, 49, 50,
            69, 70, 102, 103, 68, 98, 99, 104, 105, 106, 107, 74, 71, 72, 54, 111, 112, 113, 57, 43, 47};

    /**
     * Base64编码解码
     * 6bit：二进制数的最大值 111111 转换成十进制 63
     * 8bit：一个字节 1111 1111 转换为十进制 255
     **/

    /**
     * 编码
     */
    public static String encode(String str, int[] chars) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder builder = new StringBuilder();
        try {
            byte[] bytes = str.getBytes("UTF-8");
            // Adding 0x100 forces a ninth bit so toBinaryString keeps the leading zeros, and
            // substring(1) drops that extra bit: byte 5 gives 100000101, then 00000101.
            for (byte aByte : bytes) {
                //高位的0被丢弃了 所以应该补全成8位
                builder.append(Integer.toBinaryString((aByte & 0xFF) + 0x100).substring(1));
            }
            //长度不是6的整数倍,在后面添加0，直至长度为6的整数倍
            while (builder.length() % 6 != 0) {
                // For example, one byte's 8 bits become 12 and two bytes' 16 become 18, while
                // three bytes need no padding.
                builder.append("0");
            }
            String byteStr = String.valueOf(builder);
            // Each output character covers 6 bits, and each group's value 0..63 indexes chars, so
            // chars needs at least 64 entries.
            char[] charArray = new char[byteStr.length() / 6];
            //将所有字符对应的二进制数每6位截取，并将截取的二进制数转换为10进制
            for (int i = 0; i < charArray.length; i++) {
                //截取前6个字符转为10进制
                int tInt = Integer.parseInt(byteStr.substring(0, 6), 2);
                byteStr = byteStr.substring(6);
                //将十进制转为API对应的字符
                charArray[i] = (char) chars[tInt];
            }
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(charArray));
            //字符串长度不是3的整数倍在后面补上"="号
            if (bytes.length % 3 == 1) {
                // One leftover byte yields two characters and two leftover bytes yield three, so
                // "==" or "=" completes the last group of four. For example, "A" (bits 01000001)
                // becomes chars[16], chars[16], "==".
                stringBuilder.append("==");
            } else if (bytes.length % 3 == 2) {
                stringBuilder.append("=");
            }
            str = String.valueOf(stringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }

    /**
     * 解码
     */
    public static String decode(String str, int[] chars) {
        if (str == null || str.length() == 0) {
            return str;
        }
        try {
            //判断该字符串有没有"="号,有则要截断
            int padding = 0;
            // The padding is counted before the '=' characters are stripped, because it decides
            // how many filler bits are dropped later.
            if (str.endsWith("==")) {
                padding = 2;
            } else if (str.endsWith("=")) {
                padding = 1;
            }
            //去除所有的"="号
            str = str.replaceAll("=", "");
            // CR LF pairs are removed so they are not looked up in the table.
            str = str.replaceAll("\r\n", "");
            char[] encodedChars = str.toCharArray();
            StringBuffer stringBuffer = new StringBuffer();
            //取出str对应API的下标
            int index;
            String lastStr = null;
            //将字符转换为二进制数
            for (int i = 0; i < encodedChars.length; i++) {
                // A linear search finds the character's position in chars, and that index is its
                // 6-bit value.
                for (index = 0; index < chars.length; index++) {
                    if (chars[index] == encodedChars[i]) {
                        lastStr = Integer.toBinaryString(index);
                        break;
                    }
                }
                //二进制数小于6则，前面补0,保证前面不被省略
                while (lastStr.length() < 6) {
                    lastStr = "0" + lastStr;
                }
                stringBuffer.append(lastStr);
            }
            //去除"="号导致多出来的二进制数
            if (padding == 1) {
                // One '=' drops 2 bits and two drop 4. For example, "xx==" gives 12 bits, and
                // removing 4 leaves one 8-bit byte.
                stringBuffer.delete(stringBuffer.length() - 2, stringBuffer.length());
            } else if (padding == 2) {
                stringBuffer.delete(stringBuffer.length() - 4, stringBuffer.length());
            }
            //将二进制数每8位截取,并将其转为字符
            lastStr = String.valueOf(stringBuffer);
            // Integer division ignores any trailing bits that do not fill a whole byte.
            byte[] bytes = new byte[lastStr.length() / 8];
            for (int i = 0; i < bytes.length; i++) {
                String byteBits = lastStr.substring(0, 8);
                lastStr = lastStr.substring(8);
                bytes[i] = (byte) Integer.parseInt(byteBits, 2);
            }
            // The bytes are read back as UTF-8, matching encode.
            str = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }
}
