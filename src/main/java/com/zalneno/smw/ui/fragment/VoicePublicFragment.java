/*
 * A plain page titled 我要发声 with no content of its own; getInstance returns a new instance on each
 * call.
 */
package com.zalneno.smw.ui.fragment;

/**
 * 我要发声: the page for publishing to the news and voice channels.
 */
public class VoicePublicFragment extends PlainFragment {

    public static VoicePublicFragment getInstance() {
        return new VoicePublicFragment();
    }

    @Override
    protected String defaultTitle() {
        return "我要发声";
    }
}
