/*
 * Wraps the list of followed channels that the server returns in body.
 */
package com.zalneno.smw.model;

import java.util.List;

public class ChannelItemResponse {
    public List<ChannelItem> body;
}
