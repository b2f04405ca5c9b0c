package com.zalneno.smw.model;

import java.util.List;

/**
 * The recommended (hot) search words (Gson, the server's list wrapped as {"body":[...]}).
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
