package com.brinevik.android.view.keyboard;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.mbank.util.security.AesUtil;
import com.brinevik.mbank.util.security.Base64Util;

import java.security.Key;

public class KeyboardCipher {
    private static Key cipherKey;

    public static String encryptString(String s) {
        return (String) JniLib1494237034.cL(new Object[]{s, 72});
    }

    public static String decryptString(String s) {
        return (String) JniLib1494237034.cL(new Object[]{s, 73});
    }

    /**
     * Peels nested layers: each layer is Base64-decoded, then AES-decrypted with cipherKey, giving
     * the next layer plus one trailing character. Characters collect outermost first and are
     * reversed at the end.
     */
    public static StringBuffer decodeDigits(String s) {
        StringBuffer ret = new StringBuffer();
        try {
            // Example: layers yielding "<L2>1", then "<L3>2", then "7" collect "127" and return
            // "721".
            String r = s;
            while (true) {
                r = new String(AesUtil.decrypt(Base64Util.decode(r), cipherKey));
                // An empty layer ends the loop; a one-character layer is the innermost and also
                // ends it.
                if (r == null || r.length() == 0) {
                    break;
                } else if (r.length() == 1) {
                    ret.append(r);
                    break;
                }
                ret.append(r.substring(r.length() - 1));
                r = r.substring(0, r.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.reverse();
    }

    public static StringBuffer scrambleBuffer(StringBuffer buffer) {
        return (StringBuffer) JniLib1494237034.cL(new Object[]{buffer, 69});
    }

    public static StringBuffer appendScrambled(StringBuffer buffer, String toAppend) {
        return (StringBuffer) JniLib1494237034.cL(new Object[]{buffer, toAppend, 70});
    }

    static {
        // Runs once when the class loads, before any static method here.
        initKey();
    }

    private static void initKey() {
        JniLib1494237034.cV(new Object[]{71});
    }
}
