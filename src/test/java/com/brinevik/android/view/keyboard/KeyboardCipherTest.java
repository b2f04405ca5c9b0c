package com.brinevik.android.view.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardCipherTest {

    @Test
    public void eachKeyAddsALayerThatDeletePeelsAndDecodePeelsAll() {
        StringBuffer b = new StringBuffer();
        b = KeyboardCipher.appendScrambled(b, "1");
        StringBuffer one = b;
        b = KeyboardCipher.appendScrambled(b, "2");
        b = KeyboardCipher.appendScrambled(b, "3");
        assertEquals("123", KeyboardCipher.decodeDigits(b.toString()).toString());
        assertTrue(KeyboardCipher.decryptString(b.toString()).endsWith("3"));

        b = KeyboardCipher.scrambleBuffer(KeyboardCipher.scrambleBuffer(b));
        assertEquals(one.toString(), b.toString());
        assertEquals(0, KeyboardCipher.scrambleBuffer(b).length());

        String sealed = KeyboardCipher.encryptString("0123456789");
        assertNotEquals("0123456789", sealed);
        assertEquals("0123456789", KeyboardCipher.decryptString(sealed));
    }
}
