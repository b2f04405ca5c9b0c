/*
 * Sets the ChannelFragment's channel to 0, m01 and _VOICE_KEY_ at construction.
 */
package com.zalneno.smw.ui.fragment;

/**
 * The home tab's channel page (首页).
 */
public class MyVoiceFragment extends ChannelFragment {

    public MyVoiceFragment() {
        setChannel("0", "m01", "_VOICE_KEY_");
    }
}
