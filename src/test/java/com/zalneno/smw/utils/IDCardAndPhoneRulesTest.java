package com.zalneno.smw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks of the real-name form: ID number, mobile number, and the emoji filter of the nickname. */
public class IDCardAndPhoneRulesTest {

    @Test
    public void idNumberNeedsLengthDigitsProvinceDateAndCheckDigit() {
        assertEquals("YES", IDCard.idCardValidate("320582199002023458"));
        assertEquals("YES", IDCard.idCardValidate("52010219900101123x"));
        assertEquals("YES", IDCard.idCardValidate("52010219900101123X"));
        // 15 digits: the old form, without century and check digit
        assertEquals("YES", IDCard.idCardValidate("320582900202345"));

        assertNotEquals("YES", IDCard.idCardValidate("32058219900202345"));
        assertNotEquals("YES", IDCard.idCardValidate("3205821990020234a8"));
        assertNotEquals("YES", IDCard.idCardValidate("990582199002023458"));
        assertNotEquals("YES", IDCard.idCardValidate("320582199002303458"));
        assertNotEquals("YES", IDCard.idCardValidate("320582199002023456"));
    }

    @Test
    public void mobileIsElevenDigitsFrom13To19() {
        assertTrue(CommonUtil.isMobileNO("13800000001"));
        assertTrue(CommonUtil.isMobileNO("19912345678"));
        assertFalse(CommonUtil.isMobileNO("12800000001"));
        assertFalse(CommonUtil.isMobileNO("1380000000"));
        assertFalse(CommonUtil.isMobileNO("1380000000a"));
    }

    @Test
    public void emojiAreDroppedFromText() {
        assertEquals("小明abc", CommonUtil.filterEmoji("小明\uD83D\uDE00abc\u2764\uFE0F"));
    }
}
