/*
 * Validates a Chinese resident ID number in three steps: length and digit format, then birth date,
 * then, for 18-character numbers, the check digit. The first failure returns its message.
 */
package com.zalneno.smw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验: 18 characters (17 digits and a check digit, "x" for 10) or the old 15 digits,
 * a real birth date not in the future, and the check digit of ISO 7064 MOD 11-2.
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10x98765432";

    /** "YES" for a valid number, else why it is not. */
    public static String idCardValidate(String idStr) {
        // Lower-casing lets an upper-case X pass the pattern; null is treated as empty and fails
        // the length check.
        String id = idStr == null ? "" : idStr.toLowerCase();
        String birth;
        if (id.matches("\\d{17}[\\dx]")) {
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            // 15-digit numbers hold a six-digit date read as 19xx and have no check digit.
            birth = "19" + id.substring(6, 12);
        } else {
            return "身份证号码长度应该为15位或18位，除最后一位外都应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates like 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date())) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Example: a weighted sum of 189 leaves 189 % 11 = 2, so the last character must
                // be "x".
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "YES";
    }
}
