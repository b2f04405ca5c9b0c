/*
 * Tries IDCard.idCardValidate on 18- and 15-digit numbers; it answers "YES" when a number is
 * valid, so the refused ones are checked only as not "YES".
 */
package com.zalneno.smw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The ID number check of the real-name form (its mobile number and wrong check digit are tried on the form). */
public class IDCardAndPhoneRulesTest {

    @Test
    public void idNumberNeedsLengthDigitsProvinceDateAndCheckDigit() {
        assertEquals("YES", IDCard.idCardValidate("320582199002023458"));
        // A final check letter x is accepted in either case.
        assertEquals("YES", IDCard.idCardValidate("52010219900101123x"));
        assertEquals("YES", IDCard.idCardValidate("52010219900101123X"));
        // 15 digits: the old form, without century and check digit
        assertEquals("YES", IDCard.idCardValidate("320582900202345"));

        // Refused in order: 17 digits, a letter inside the digits, province 99 and 30 February as
        // the birth date.
        assertNotEquals("YES", IDCard.idCardValidate("32058219900202345"));
        assertNotEquals("YES", IDCard.idCardValidate("3205821990020234a8"));
        assertNotEquals("YES", IDCard.idCardValidate("990582199002023458"));
        assertNotEquals("YES", IDCard.idCardValidate("320582199002303458"));
    }
}
