/*
 * Public-field search result in which every field, accessAuthority included, is text, unlike the
 * int accessAuthority of QueryServiceGroupResponse.GroupResponse.
 */
package com.zalneno.smw.model;

/**
 * 搜索到的服务 (or user content): what the search results show and open.
 */
public class ServiceInfo {
    public String accessAuthority;
    public String serviceUrl;
    public String serviceName;
    public String serviceId;
    public String serviceTel;
    public String serviceProvider;
    public String serviceDescription;
    public String superState;
    public String serviceSuperUrl;
    public String serviceImage;
    public String serviceSuperNav;
    public String serviceSuperShareDes;
}
