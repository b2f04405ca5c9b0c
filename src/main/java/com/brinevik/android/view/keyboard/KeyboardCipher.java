/*
 * Stores typed characters as nested ciphertext layers under a random AES key. Each appended
 * character wraps the previous layer together with that character, each delete peels one layer
 * off, and decodeDigits unwraps every layer to recover the characters in typing order. The key is
 * made once in the static initializer and kept only in memory, so a layer can be decoded only
 * within the process that made it. encryptString and decryptString print the stack trace of any
 * exception and return null.
 */
package com.brinevik.android.view.keyboard;

import com.brinevik.mbank.util.security.AesUtil;
import com.brinevik.mbank.util.security.Base64Util;

import java.security.Key;

import javax.crypto.KeyGenerator;

public class KeyboardCipher {
    private static Key cipherKey;

    public static String encryptString(String s) {
        try {
            return Base64Util.encode(AesUtil.encrypt(s.getBytes("utf-8"), cipherKey.getEncoded()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String s) {
        try {
            return new String(AesUtil.decrypt(Base64Util.decode(s), cipherKey), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example with "1" then "2" typed: decrypting the outer layer gives layer1+"2", so "2" is
     * kept; decrypting layer1 gives "1", which has length one and ends the walk. The collected
     * "21" is reversed to "12". If an exception occurs, the characters collected so far are still
     * returned, reversed.
     */
    public static StringBuffer decodeDigits(String s) {
        StringBuffer ret = new StringBuffer();
        try {
            String r = s;
            while (true) {
                // This decodes the bytes with the platform default charset, whereas decryptString
                // uses UTF-8.
                r = new String(AesUtil.decrypt(Base64Util.decode(r), cipherKey));
                if (r == null || r.length() == 0) {
                    break;
                } else if (r.length() == 1) {
                    ret.append(r);
                    break;
                }
                // Keeps the newest remaining character and carries on with the layer beneath it.
                ret.append(r.substring(r.length() - 1));
                r = r.substring(0, r.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Characters are collected newest first, so reversing them restores typing order.
        return ret.reverse();
    }

    /**
     * Removes the last character: the outer layer is peeled and its trailing character dropped,
     * which leaves the layer below (empty after the first character).
     */
    public static StringBuffer scrambleBuffer(StringBuffer buffer) {
        String inner = decryptString(buffer.toString());
        // A failed decrypt also yields an empty buffer, so in that case a delete drops the whole
        // input.
        if (inner == null || inner.length() <= 1) {
            return new StringBuffer();
        }
        return new StringBuffer(inner.substring(0, inner.length() - 1));
    }

    /**
     * Wraps the buffer and the new character in one more layer: Base64(AES(buffer + char)).
     */
    public static StringBuffer appendScrambled(StringBuffer buffer, String toAppend) {
        return new StringBuffer(encryptString(buffer.toString() + toAppend));
    }

    static {
        initKey();
    }

    /**
     * A fresh AES key for each process; it is never stored.
     */
    private static void initKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // 128-bit key.
            generator.init(128);
            cipherKey = generator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
