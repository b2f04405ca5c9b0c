/*
 * Parses the DP002 body text with Gson into a list of district services, each a ResultsBean read
 * through getters. Gson fills the private fields by name, so the JSON keys must match serve_ico,
 * serve_title and the others exactly.
 */
package com.zalneno.smw.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The GuiYang district channel list (DP002 body): one ResultsBean per district service.
 */
public class GuiYangQuData {
    private List<ResultsBean> results;

    /**
     * Builds a new Gson on every call; malformed text makes fromJson throw.
     */
    public static GuiYangQuData objectFromData(String str) {
        return new Gson().fromJson(str, GuiYangQuData.class);
    }

    /**
     * Null when the parsed JSON has no results key.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String serve_ico;
        private String serve_title;
        private String serve_describe;
        private String serve_url;
        private String serve_line;
        private String serveID;

        public String getServe_ico() {
            return serve_ico;
        }

        public String getServe_title() {
            return serve_title;
        }

        public String getServe_describe() {
            return serve_describe;
        }

        public String getServe_url() {
            return serve_url;
        }

        public String getServe_line() {
            return serve_line;
        }

        public String getServeID() {
            return serveID;
        }
    }
}
