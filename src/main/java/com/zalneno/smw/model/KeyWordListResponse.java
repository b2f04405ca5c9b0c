/*
 * Parsed list of hot search words; each KeyWordInfo carries one word in a public field.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * 热门搜索词.
 */
public class KeyWordListResponse {

    private List<KeyWordInfo> body;

    public List<KeyWordInfo> getBody() {
        return body;
    }

    public static class KeyWordInfo {
        public String word;
    }
}
