/*
 * Gson fills the wind speed and direction of one OpenWeatherMap forecast step. Both are boxed
 * Doubles, null when the reply omits them.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wind of a forecast step.
 */
public class Wind {

    @SerializedName("speed")
    @Expose
    private Double speed;
    /**
     * Direction in degrees.
     */
    @SerializedName("deg")
    @Expose
    private Double deg;

    public Double getSpeed() {
        return speed;
    }

    public Double getDeg() {
        return deg;
    }
}
