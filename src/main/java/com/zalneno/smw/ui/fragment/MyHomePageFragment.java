/*
 * Holds static lookups shared by the home views: a weather icon table keyed by the codes 1 to 8,
 * and a per-day query suffix for the avatar url.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Context;

import com.z012.zjg.R;
import com.zalneno.smw.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * What the home views share: the weather icons and the avatar url's cache tag.
 */
public class MyHomePageFragment {

    /** Weather icons are looked up by the weather's icon code, not by its name. */
    public static final boolean USE_WEATHER_NAME = false;

    /** Weather icon code → icon: 1 晴, 2 多云, 3 阴, 4 小雨, 5 中雨, 6 大雨, 7 雪, 8 雾. */
    public static final Map<String, Integer> weatherSource = new HashMap<>();

    static {
        // A code is the icon's one-based array position, so weather_3 gets code "3" and an icon
        // added at the end would take the next code.
        int[] icons = {R.drawable.weather_1, R.drawable.weather_2, R.drawable.weather_3, R.drawable.weather_4,
                R.drawable.weather_5, R.drawable.weather_6, R.drawable.weather_7, R.drawable.weather_8};
        for (int i = 0; i < icons.length; i++) {
            weatherSource.put(String.valueOf(i + 1), icons[i]);
        }
    }

    /** The icon of a weather code; an unknown code shows as 晴. */
    public static int getWeatherIcon(String code) {
        // Keys are exact strings, so "01", " 1" or a null code finds nothing and gets weather_1.
        Integer icon = weatherSource.get(code);
        return icon == null ? R.drawable.weather_1 : icon;
    }

    /** Appended to the avatar url so that a changed photo is fetched again, at the latest a day later. */
    public static String getTag(Context context) {
        // The value is the current date as eight digits in year, month, day order, so every url
        // built on the same day is identical and can reuse the cache.
        return "?t=" + DateUtil.now("yyyyMMdd");
    }
}
