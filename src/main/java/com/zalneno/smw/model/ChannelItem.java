/*
 * Public-field holder for a followed channel's id and display name.
 */
package com.zalneno.smw.model;

/**
 * A news or question channel the user follows.
 */
public class ChannelItem {
    public String channelId;
    public String channelName;

    public ChannelItem() {
    }
}
