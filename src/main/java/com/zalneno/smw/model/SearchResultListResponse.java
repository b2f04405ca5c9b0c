package com.zalneno.smw.model;

import java.util.List;

/**
 * A search's answer (Gson): the matching services and the matching user content.
 */
public class SearchResultListResponse {
    public List<ServiceInfo> serviceList;
    public List<ServiceInfo> ugcList;
}
