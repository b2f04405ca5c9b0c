/*
 * Read-only channel code, name and secret; with no setters or constructor, the fields stay null
 * unless something sets them by reflection.
 */
package com.brinevik.gysdk.lifeservice.entity;

/**
 * 渠道信息接口的返回数据
 */
public class ChannelInfoVo {
    private String channelCode;
    private String channelName;
    private String channelSecret;

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelSecret() {
        return channelSecret;
    }
}
