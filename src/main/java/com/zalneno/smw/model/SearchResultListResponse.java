/*
 * Two lists of the same ServiceInfo type, one for services and one for user content.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * 搜索结果: the services and the user content matching the keyword.
 */
public class SearchResultListResponse {
    public List<ServiceInfo> serviceList;
    public List<ServiceInfo> ugcList;
}
