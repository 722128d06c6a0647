/*
 * Gson model of a forecast's place. Only its name is mapped.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The place of an OpenWeatherMap forecast.
 */
public class City {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
