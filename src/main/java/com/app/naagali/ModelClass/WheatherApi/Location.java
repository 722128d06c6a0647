/*
 * Gson fills the place name, region and local time of a WeatherAPI.com reply from the matching
 * keys. localtime stays a String in the format noted on it, and anything that needs a date parses
 * it. Missing keys read as null.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The place of a WeatherAPI.com forecast.
 */
public class Location {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("region")
    @Expose
    private String region;
    /**
     * "yyyy-MM-dd HH:mm".
     */
    @SerializedName("localtime")
    @Expose
    private String localtime;

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getLocaltime() {
        return localtime;
    }
}
