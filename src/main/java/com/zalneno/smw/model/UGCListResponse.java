/*
 * One evaluation, with its score kept as the text received.
 */
package com.zalneno.smw.model;

/**
 * A user's evaluation of a service.
 */
public class UGCListResponse {
    public String serviceName;
    public String userName;
    public String content;
    public String score;
}
