/*
 * Today's weather as text fields, reached through today, which stays null when the answer has
 * none.
 */
package com.zalneno.smw.model;

/**
 * A city's weather for today.
 */
public class WeatherInfoRESModel {

    public Day today;

    public static class Day {
        public String weather;
        public String weatherIcon;
        public String temperatureLow;
        public String temperatureHigh;
        public String airIndex;
    }
}
