package com.zalneno.smw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验: length (15 or 18), digits, province code, birth date and, for 18 digits, the
 * check digit (ISO 7064 MOD 11-2).
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10x98765432";
    private static final String PROVINCES = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,"
            + "61,62,63,64,65,71,81,82,91";

    /**
     * "YES" for a valid number, else the reason it is not. A lower-case or upper-case final "x"
     * is accepted.
     */
    public static String idCardValidate(String idStr) {
        String id = idStr == null ? "" : idStr.trim().toLowerCase(Locale.ROOT);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-digit number is read as the 18-digit one without century and check digit.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!body.matches("\\d{17}") || (id.length() == 18 && !id.substring(17).matches("[0-9x]"))) {
            return "身份证号码除最后一位外，都应为数字。";
        }
        if (!PROVINCES.contains(body.substring(0, 2)) || body.substring(0, 2).contains(",")) {
            return "身份证地区编码错误。";
        }
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return "身份证生日不在有效范围。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "YES";
    }
}
