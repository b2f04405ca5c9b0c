package com.zalneno.smw.business.voice;

/**
 * Values of the news (voice) channels.
 */
public class VoiceConstant {

    /** The page size "no size": every channel the user follows. */
    public static final String SIZE_NO = "0";
}
