package com.zalneno.smw.model;

import java.util.List;

/**
 * A city's weather for today and the coming days.
 */
public class WeatherInfoRESModel {

    public Day today;
    public List<Day> days;

    public static class Day {
        public String date;
        public String weather;
        public String weatherIcon;
        public String temperatureLow;
        public String temperatureHigh;
        public String airIndex;
    }
}
