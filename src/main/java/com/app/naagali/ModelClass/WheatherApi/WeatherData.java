/*
 * Root of a WeatherAPI.com forecast reply: Gson deserializes the body into Location for the place,
 * Current for present conditions and Forecast for the day list. A section missing from the JSON is
 * null, so a chained call such as getForecast().getForecastday() then throws NullPointerException.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * WeatherAPI.com's forecast (GET forecast.json).
 */
public class WeatherData {

    @SerializedName("location")
    @Expose
    private Location location;
    @SerializedName("current")
    @Expose
    private Current current;
    @SerializedName("forecast")
    @Expose
    private Forecast forecast;

    public Location getLocation() {
        return location;
    }

    public Current getCurrent() {
        return current;
    }

    public Forecast getForecast() {
        return forecast;
    }
}
