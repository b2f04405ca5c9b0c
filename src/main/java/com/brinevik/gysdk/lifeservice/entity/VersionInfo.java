/*
 * Read-only result of the version check; it has no setters, so values arrive only by reflection.
 */
package com.brinevik.gysdk.lifeservice.entity;

import com.brinevik.gysdk.lifeservice.entity.notice.NoticeVo;

import java.util.ArrayList;

/**
 * 版本检查接口的返回数据。updateFlag：0 无需更新，1 可选更新，2 强制更新
 */
public class VersionInfo {
    private String version;
    /**
     * This is a String, so compare it against "2", not 2; it is null when the answer lacks it.
     */
    private String updateFlag;
    private String url;
    private String description;
    private ArrayList<NoticeVo> noticeList;

    public String getVersion() {
        return version;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<NoticeVo> getNoticeList() {
        return noticeList;
    }
}
