/*
 * Plain holder for an app entry's id, name and url, filled through setters.
 */
package com.zalneno.smw.model;

/**
 * One entry of the app list.
 */
public class AppModel {
    /**
     * id has a setter but no getter; within this class only toString reads it.
     */
    private String id;
    private String name;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints all three fields, with an unset field shown as the text null.
        return "AppModel{id=" + id + ", name=" + name + ", url=" + url + "}";
    }
}
