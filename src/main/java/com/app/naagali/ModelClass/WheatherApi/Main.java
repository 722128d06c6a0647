/*
 * Gson maps the "main" object of one OpenWeatherMap forecast step into these fields, renaming
 * temp_min and temp_max to camel case through @SerializedName. Temperatures are kept in kelvin as
 * received, so Celsius needs 273.15 subtracted: for example, 300.15 K is 27 °C.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Temperatures (kelvin) and humidity (%) of a forecast step.
 */
public class Main {

    @SerializedName("temp")
    @Expose
    private Double temp;
    @SerializedName("temp_min")
    @Expose
    private Double tempMin;
    @SerializedName("temp_max")
    @Expose
    private Double tempMax;
    @SerializedName("humidity")
    @Expose
    private Integer humidity;

    public Double getTemp() {
        return temp;
    }

    public Double getTempMin() {
        return tempMin;
    }

    public Double getTempMax() {
        return tempMax;
    }

    public Integer getHumidity() {
        return humidity;
    }
}
