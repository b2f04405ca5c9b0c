package com.zalneno.smw.model;

/**
 * A service as the search answers it (Gson fields). accessAuthority is numeric text: 1 open, 2 log-in
 * needed, 3 and 4 real name needed.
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
