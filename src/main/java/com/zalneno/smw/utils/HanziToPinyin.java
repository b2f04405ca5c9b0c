/*
 * Converts text to a token list, classing each character in turn as ASCII (letter, digit or
 * space), Chinese with a pinyin reading, or other. ASCII characters are buffered and flushed as
 * one LATIN token when another character comes or the text ends. Pinyin comes from pinyin4j with
 * the shared output format set up in the private constructor. A single instance serves all callers
 * through getInstance.
 */
package com.zalneno.smw.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * upper-case pinyin, each run of ASCII letters, digits and spaces a LATIN token, anything else an
 * UNKNOWN token. The pinyin comes from pinyin4j.
 */
public class HanziToPinyin {

    private static final HanziToPinyin sInstance = new HanziToPinyin();

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /**
         * source is the original text; target is the pinyin for PINYIN tokens and the same text
         * for the others.
         */
        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        // Pinyin comes out upper case, without tone numbers, and with ü written as V, so 女 becomes
        // "NV".
        mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        // Null input yields an empty list.
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // c < 128 limits isLetterOrDigit to ASCII, so full-width digits and letters of other
            // scripts take the per-character path; each half of a surrogate pair is handled on its
            // own.
            if (c < 128 && (Character.isLetterOrDigit(c) || c == ' ')) {
                latin.append(c);
                continue;
            }
            // The pending ASCII run is flushed first so tokens stay in text order: "abc 中1" gives
            // LATIN "abc ", PINYIN 中 as "ZHONG", then LATIN "1".
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a character that is not Chinese; a format exception is
                // swallowed, and both cases end up as UNKNOWN.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (Exception ignored) {
            }
            String s = String.valueOf(c);
            // A character with several readings takes the first one pinyin4j lists.
            if (pinyin != null && pinyin.length > 0) {
                tokens.add(new Token(Token.PINYIN, s, pinyin[0]));
            } else {
                tokens.add(new Token(Token.UNKNOWN, s, s));
            }
        }
        // Flushes a run that reaches the end of the text.
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
