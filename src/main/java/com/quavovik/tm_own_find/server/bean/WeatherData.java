/*
 * Carries one section's weather block, every value kept as the raw string from the JSON, so any
 * unit or percent sign is either in that string or added by the view. Fields have only getters and
 * stay null when their key is missing.
 */
package com.quavovik.tm_own_find.server.bean;

/**
 * 天气：filled by Gson from a section's "weather" object.
 */
public class WeatherData {

    //当前温度
    private String temperature;
    private String temperature_time;
    private String city;
    private String district;
    private String weather_pic;
    private String day_air_temperature;
    private String night_air_temperature;
    //空气质量
    private String quality;
    //湿度
    private String sd;

    public String getTemperature() {
        return temperature;
    }

    public String getTemperature_time() {
        return temperature_time;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public String getDay_air_temperature() {
        return day_air_temperature;
    }

    public String getNight_air_temperature() {
        return night_air_temperature;
    }

    public String getQuality() {
        return quality;
    }

    public String getSd() {
        return sd;
    }
}
