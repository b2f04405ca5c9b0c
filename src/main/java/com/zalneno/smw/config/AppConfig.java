/*
 * Holds build choices as static values. CURRENT_CITY picks a CITYLIST value and CITY_CODE_ARRAY
 * gives that value's city code by ordinal, while the local values describe the one city this build
 * carries.
 */
package com.zalneno.smw.config;

/**
 * Build settings of the app: which city's back end it serves (the row of every ServerConfig
 * table) and the city's own values.
 */
public class AppConfig {

    /** One value per row of the ServerConfig tables, in their order, named after the row's host or prefix. */
    public enum CITYLIST {
        /**
         * Order is meaningful because CITY_CODE_ARRAY is indexed by ordinal, so a value can only
         * be added or moved together with its code; e.g. XUZHOU is ordinal 11 and maps to
         * "320300".
         */
        DEFAULT, CITY01, CITY02, ZHANGJIAGANG, CITY04, CITY05, CITY06, CITY07, CITY08, CITY09,
        CITY10, XUZHOU, CITY12, GUIYANG, GUIZHOU, CITY15, CITY16, BEIJINGNET, CITY18, CITY19,
        CITY20, WUHAN, CITY22, QINHUANGDAO, LUOYANG, CITY25, YC, RS, WP, CITY29
    }

    /** The city this build serves; DEFAULT is the general version with the city list. */
    public static CITYLIST CURRENT_CITY = CITYLIST.DEFAULT;

    /** Each city's code, by CITYLIST ordinal ("" where the city has no code of its own). */
    public static final String[] CITY_CODE_ARRAY = {
            "320582", "", "", "320582", "", "", "", "", "", "",
            "", "320300", "", "520100", "520000", "", "", "110000", "", "",
            "", "420100", "", "130300", "410300", "", "", "", "", ""};

    public static final String APP_ID = "zjg_android";
    public static final String appkey = "zjg_android_key";
    public static final String localSmsId = "zjg_sms";

    /**
     * Not final, so the local city code and name can be changed at run time; the code starts equal
     * to the one the table gives DEFAULT and ZHANGJIAGANG.
     */
    public static String localCityCode = "320582";
    public static String localCityName = "张家港";
    public static final String localCallNumber = "12345";
    public static final String localProtocolHead = "张家港城市服务";

    /** Only cities whose code starts with "41" are listed when set. */
    public static final boolean FILTE_CITY = false;

    /** Drawable names. */
    public static final String localQccode = "about_qr_code";
    public static final String localrefresh = "refresh_loading";
    public static final String loadingImageButton = "loading_image";
    public static final String loadingDefaultImageButton = "load_image_default";
    public static final String serviceDefaultImageButton = "service_default_icon";
}
