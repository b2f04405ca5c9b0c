package com.youth.banner;

/**
 * Stand-in for youth Banner 1.4's BannerConfig: the style and gravity values the app uses.
 */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
