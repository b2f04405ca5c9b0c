/*
 * Plain bean for one menu row. Every field is a String with a getter and an unchecked setter, and
 * nothing is derived or validated, so null and empty values pass through as given.
 */
package com.brinevik.gysdk.lifeservice.entity;

/**
 * 动态菜单（表 TDynamicMenu 的一行），字段名与服务端返回的键一致
 */
public class MenuDetailVo {
    /**
     * Flags and ids are text too, so callers compare strings, not booleans or numbers.
     */
    private String IS_CHILD;
    private String IS_LOGIN;
    private String MENU_DESC;
    private String MENU_ICON_PATH;
    private String MENU_ID;
    private String MENU_NAME;
    /**
     * Sorting this as text puts "10" before "9", so parse it first to order rows numerically.
     */
    private String MENU_SORT;
    private String MENU_URL;
    private String MOBILE_CAT;
    private String MOB_FUN_ATT;
    private String PAR_MENU_ID;
    private String SIGN_CHANNEL;
    /**
     * Like the other fields, this is stored exactly as received, and no default is applied when
     * the key is absent.
     */
    private String CAN_DELETE;

    /**
     * Bean introspection keeps a name whose first two letters are capitals, so getIS_CHILD maps to
     * the property IS_CHILD, the same as the field; the other accessors follow that pattern.
     */
    public String getIS_CHILD() {
        return IS_CHILD;
    }

    public void setIS_CHILD(String IS_CHILD) {
        this.IS_CHILD = IS_CHILD;
    }

    public String getIS_LOGIN() {
        return IS_LOGIN;
    }

    public void setIS_LOGIN(String IS_LOGIN) {
        this.IS_LOGIN = IS_LOGIN;
    }

    public String getMENU_DESC() {
        return MENU_DESC;
    }

    public void setMENU_DESC(String MENU_DESC) {
        this.MENU_DESC = MENU_DESC;
    }

    public String getMENU_ICON_PATH() {
        return MENU_ICON_PATH;
    }

    public void setMENU_ICON_PATH(String MENU_ICON_PATH) {
        this.MENU_ICON_PATH = MENU_ICON_PATH;
    }

    public String getMENU_ID() {
        return MENU_ID;
    }

    public void setMENU_ID(String MENU_ID) {
        this.MENU_ID = MENU_ID;
    }

    public String getMENU_NAME() {
        return MENU_NAME;
    }

    public void setMENU_NAME(String MENU_NAME) {
        this.MENU_NAME = MENU_NAME;
    }

    public String getMENU_SORT() {
        return MENU_SORT;
    }

    public void setMENU_SORT(String MENU_SORT) {
        this.MENU_SORT = MENU_SORT;
    }

    public String getMENU_URL() {
        return MENU_URL;
    }

    public void setMENU_URL(String MENU_URL) {
        this.MENU_URL = MENU_URL;
    }

    public String getMOBILE_CAT() {
        return MOBILE_CAT;
    }

    public void setMOBILE_CAT(String MOBILE_CAT) {
        this.MOBILE_CAT = MOBILE_CAT;
    }

    public String getMOB_FUN_ATT() {
        return MOB_FUN_ATT;
    }

    public void setMOB_FUN_ATT(String MOB_FUN_ATT) {
        this.MOB_FUN_ATT = MOB_FUN_ATT;
    }

    public String getPAR_MENU_ID() {
        return PAR_MENU_ID;
    }

    public void setPAR_MENU_ID(String PAR_MENU_ID) {
        this.PAR_MENU_ID = PAR_MENU_ID;
    }

    public String getSIGN_CHANNEL() {
        return SIGN_CHANNEL;
    }

    public void setSIGN_CHANNEL(String SIGN_CHANNEL) {
        this.SIGN_CHANNEL = SIGN_CHANNEL;
    }

    public String getCAN_DELETE() {
        return CAN_DELETE;
    }

    public void setCAN_DELETE(String CAN_DELETE) {
        this.CAN_DELETE = CAN_DELETE;
    }
}
