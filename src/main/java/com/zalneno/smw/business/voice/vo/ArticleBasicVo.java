/*
 * Holds one article's fields. The private fields can only be read through getters and have no
 * setters, while the four fields after pubTime are public and have no getters.
 */
package com.zalneno.smw.business.voice.vo;

/**
 * An article of a news channel (a notice, a news item): its title, summary, page and images.
 */
public class ArticleBasicVo {

    /**
     * String fields start null and outer starts false, so a value that is never set reads as null
     * or false.
     */
    private String name;
    private String summary;
    /** The article's page on the information server. */
    private String pubPath;
    /** The page of an article published elsewhere (outer). */
    private String outerUrl;
    private boolean outer;
    /** Image urls, comma separated; the first is the article's picture. */
    private String imgUrl;
    private String pubTime;
    public String superState;
    public String serviceSuperUrl;
    public String serviceSuperNav;
    public String serviceSuperShareDes;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getPubPath() {
        return pubPath;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public boolean isOuter() {
        return outer;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPubTime() {
        return pubTime;
    }
}
