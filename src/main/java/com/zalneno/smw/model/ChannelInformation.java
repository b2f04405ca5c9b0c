/*
 * Serializable description of one channel page with public fields read directly, so it can be put
 * in an Intent or Bundle as one object.
 */
package com.zalneno.smw.model;

import java.io.Serializable;

/**
 * A channel (one bottom tab's page) as the server describes it: its tab name, title bar and,
 * for type 2, the H5 page it loads.
 */
public class ChannelInformation implements Serializable {

    /**
     * type selects how the page is built.
     */
    public int type;
    public int search;
    public String h5Url;
    public String tabTitle;
    public String tabName;
    public String evaluationImg;
    public String evaluationUrl;
    public String searchDes;
    /**
     * Each show flag switches one part of the title bar on or off on its own.
     */
    public boolean showNavigation;
    public boolean showSearch;
    public boolean showMore;
    public boolean showEvaluation;

    public ChannelInformation() {
    }
}
