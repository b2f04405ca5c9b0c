package com.zalneno.smw.model;

/**
 * A topic the user picked as liked.
 */
public class LikeTagModel {
    public String tagId;
    public String tagName;
}
