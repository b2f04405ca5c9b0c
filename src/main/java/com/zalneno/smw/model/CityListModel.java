/*
 * Bean for one city, with a getter and setter for every field, so it can be filled by a JSON
 * parser or by hand. Nothing here checks or derives values; every field keeps exactly what was
 * set.
 */
package com.zalneno.smw.model;

/**
 * One city of the operation service's city list, with its pinyin search key; level is the hot-city
 * order (0 for a city that is not hot).
 */
public class CityListModel {
    private String cityCode;
    private String cityName;
    private String cityNameKey;
    private String appID;
    /**
     * level is a plain int, so a city whose level was never set reads as 0, the same as a city
     * that is not hot.
     */
    private int level;
    private String serviceTel;
    /**
     * openState is kept as text, and its values are not checked here.
     */
    private String openState;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNameKey() {
        return cityNameKey;
    }

    public void setCityNameKey(String cityNameKey) {
        this.cityNameKey = cityNameKey;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getOpenState() {
        return openState;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }
}
