package com.lanvelor.common.realname.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 姓名与18位身份证号码的本地校验（GB 11643：前17位加权求和得校验码，第7-14位为出生日期）
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    // 2到20个汉字，少数民族姓名可用间隔号
    public static boolean isValidName(String name) {
        // The length limit counts the separator dot as a character, so it is checked on the full
        // string.
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$")
                && name.length() >= 2 && name.length() <= 20;
    }

    // 号码格式与校验码，返回错误提示，正确时返回空串
    public static String checkIdCard(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码应为18位";
        }
        if (!idCard.matches("^\\d{17}[\\dXx]$")) {
            return "身份证号码格式错误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 picks one of the 11 check characters. The last digit is compared in upper case,
        // so a lowercase x passes.
        if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    // 出生日期不存在或晚于今天
    public static boolean isIllegalIdCard(String idCard) {
        // Non-lenient parsing rejects impossible dates such as February 30 instead of rolling them
        // over. Needs at least 14 characters, so run checkIdCard first.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date birth = format.parse(idCard.substring(6, 14), new ParsePosition(0));
        return birth == null || birth.after(new Date());
    }
}
