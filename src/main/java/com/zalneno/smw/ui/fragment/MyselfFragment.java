/*
 * Sets the ChannelFragment's channel to 4, m05 and _MYSELF_KEY_ at construction, before any view
 * exists.
 */
package com.zalneno.smw.ui.fragment;

/**
 * The "我" tab's channel page; its title bar has the settings button.
 */
public class MyselfFragment extends ChannelFragment {

    public MyselfFragment() {
        setChannel("4", "m05", "_MYSELF_KEY_");
    }
}
