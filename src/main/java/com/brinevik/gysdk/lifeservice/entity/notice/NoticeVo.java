/*
 * Read-only title and url with no setters; both are null unless set by reflection.
 */
package com.brinevik.gysdk.lifeservice.entity.notice;

/**
 * 公告
 */
public class NoticeVo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
