/*
 * Encrypts text with Triple DES and returns Base64. The key is generated lazily on first use and
 * kept in a static field for the rest of the process.
 */
package com.zalneno.smw.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 3DES (DESede/ECB/PKCS5Padding) of the user data handed to web pages, Base64 encoded. The key is
 * made at run time, once per process.
 */
public class Algorithm3DES {

    static SecretKey key;

    /**
     * Synchronized so two first calls at once make one key, not two; 168 bits is three-key DESede.
     * A new process makes a new key, so the same text encrypts differently across runs but
     * identically within one, as ECB uses no IV.
     */
    static synchronized SecretKey key() throws Exception {
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("DESede");
            generator.init(168);
            key = generator.generateKey();
        }
        return key;
    }

    /** The cipher text of src in Base64, or "" if it cannot be made. */
    public static String encryptThreeDESECB(String src) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // PKCS5 pads to whole 8-byte blocks: 5 UTF-8 bytes become 8 cipher bytes and 12 Base64
            // characters. NO_WRAP keeps the output on one line. A null src throws inside the try
            // and so yields "".
            return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.logE("Algorithm3DES", e.toString());
            return "";
        }
    }
}
