/*
 * Shows a one-line note of the selected city's name, weather and temperature. The values are read
 * from shared preferences, or fetched through PublicServiceProxy when no weather is stored. A
 * single page is kept in a static field and replaced once it is being removed or is detached;
 * setService titles it with the service name. The static helpers format temperature ranges, air
 * classes and weekday names for other views.
 */
package com.zalneno.smw.ui.fragment;

import android.text.TextUtils;

import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.proxy.PublicServiceProxy;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONObject;

/**
 * The weather of the selected city, as the weather views last stored it (else as the server
 * answers), under the clicked weather service's name; and the texts those views build from the weather data.
 */
public class WeatherFragment extends PlainFragment {

    /**
     * The last page made; getOrCreateInstance decides from its state whether it can be reused.
     */
    private static WeatherFragment instance;

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The one weather page, made anew once it has been closed. */
    public static WeatherFragment getOrCreateInstance() {
        // A fragment being removed or already detached is not reused, so a new one takes its
        // place.
        if (instance == null || instance.isRemoving() || instance.isDetached()) {
            instance = new WeatherFragment();
        }
        return instance;
    }

    public void setService(GroupResponse service) {
        // A null service or an empty name passes null to setTitleName.
        setTitleName(service != null && !TextUtils.isEmpty(service.contentName) ? service.contentName : null);
    }

    @Override
    protected String defaultTitle() {
        return "天气";
    }

    @Override
    protected void findView() {
        super.findView();
        String weather = SpUtils.getStringToSp(getActivity(), "CURRENT_WEATHER");
        // The stored values are shown even when empty, so the note already holds the city name
        // while a reply is awaited.
        showWeather(weather, SpUtils.getStringToSp(getActivity(), "CURRENT_TEMPERATURE"));
        if (TextUtils.isEmpty(weather)) {
            // No weather view of the pages stored it: ask for the selected city's weather.
            PublicServiceProxy.getInstance(getActivity()).getWeatherInfo(SpUtils.getStringToSp(getActivity(), "selected_city_code"),
                    new PublicServiceProxy.GetWeatherInfoCallback() {
                        @Override
                        public void onSuccess(Object body) {
                            // A reply after the page has left its activity is dropped, because
                            // showWeather reads preferences through getActivity.
                            if (getActivity() != null) {
                                showWeather(((JSONObject) body).optString("weather"), ((JSONObject) body).optString("temperature"));
                            }
                        }

                        @Override
                        public void onFailed(String status) {
                        }
                    });
        }
    }

    private void showWeather(String weather, String temperature) {
        // With nothing stored, the note is the city name followed by two spaces.
        showNote(SpUtils.getStringToSp(getActivity(), "selected_city_name") + " " + weather + " " + temperature);
    }

    /** "low~high℃", e.g. ("30", "20") gives "20~30℃". */
    public static String getRangeTemperature(String high, String low) {
        // The arguments come high first, but the text puts low first.
        return low + "~" + high + "℃";
    }

    /** "low℃/high℃", for the horizontal weather rows. */
    public static String getHoritRangeTemperature(String high, String low) {
        // The arguments are high then low; ("30", "20") gives "20℃/30℃".
        return low + "℃/" + high + "℃";
    }

    /** "low°~high°". */
    public static String getNewRangeTemperature(String high, String low) {
        // ("30", "20") gives "20°~30°".
        return low + "°~" + high + "°";
    }

    /** "空气" and the class of the air index, e.g. "80" gives "空气良". */
    public static String getAirClass(String airIndex) {
        return "空气" + getNewAirClass(airIndex);
    }

    /** The class of an air quality index: 优 up to 50, 良 to 100, then the pollution grades. */
    public static String getNewAirClass(String airIndex) {
        int index;
        try {
            // Surrounding spaces are trimmed. Null, empty or non-numeric text throws, and the
            // method returns "".
            index = Integer.parseInt(airIndex.trim());
        } catch (Exception e) {
            return "";
        }
        // Each bound is inclusive: 50 gives 优, 51 and 100 give 良, 101 gives 轻度污染, 301 gives 严重污染,
        // and any negative index gives 优.
        if (index <= 50) {
            return "优";
        } else if (index <= 100) {
            return "良";
        } else if (index <= 150) {
            return "轻度污染";
        } else if (index <= 200) {
            return "中度污染";
        } else if (index <= 300) {
            return "重度污染";
        }
        return "严重污染";
    }

    /** The name of a Calendar day of the week, 1 (Sunday) to 7. */
    public static String getWeekName(int dayOfWeek) {
        // Adding 6 and taking the remainder by 7 moves Calendar's 1..7 onto 0..6 with Sunday
        // first: 1 gives 7 % 7 = 0, 星期日; 7 gives 13 % 7 = 6, 星期六.
        return WEEK_NAMES[(dayOfWeek + 6) % 7];
    }
}
