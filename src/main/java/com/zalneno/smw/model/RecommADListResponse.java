/*
 * Wraps the carousel list; AdItem declares no fields of its own.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * A channel's carousel of recommended articles.
 */
public class RecommADListResponse {

    public List<AdItem> body;

    public static class AdItem {
    }
}
