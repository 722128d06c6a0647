/*
 * Gson fills these four fields of the "current" part of a WeatherAPI.com reply from the keys named
 * in @SerializedName. Each getter returns its field as read, and a key missing from the JSON
 * leaves that field null.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The weather now.
 */
public class Current {

    @SerializedName("condition")
    @Expose
    private Condition condition;
    @SerializedName("humidity")
    @Expose
    private Integer humidity;
    @SerializedName("wind_kph")
    @Expose
    private Double wind_kph;
    @SerializedName("wind_dir")
    @Expose
    private String wind_dir;

    public Condition getCondition() {
        return condition;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public Double getWind_kph() {
        return wind_kph;
    }

    public String getWind_dir() {
        return wind_dir;
    }
}
