/*
 * Public-field result of an app-key check, read directly after parsing.
 */
package com.zalneno.smw.model;

/**
 * The app management service's answer for an app key: the app's name and the privilege level it
 * asks for.
 */
public class CheckAppKeyResponse {
    public int reqprvlvl;
    public String appname;
}
