/*
 * One element of the list array that MyPojo holds. Gson fills the step's time text, its
 * temperatures (Main), wind (Wind), conditions (Weather list) and rain (Rain) from the keys named
 * here. The getters return the fields as read, with no conversion.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One three-hour step of an OpenWeatherMap forecast.
 */
public class WheatherListData {

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("dt_txt")
    @Expose
    private String dtTxt;
    @SerializedName("main")
    @Expose
    private Main main;
    @SerializedName("wind")
    @Expose
    private Wind wind;
    /**
     * The JSON array becomes a List of Weather. It may be empty, and it is null when the key is
     * absent.
     */
    @SerializedName("weather")
    @Expose
    private List<Weather> weather;
    /**
     * Null when no rain is forecast.
     */
    @SerializedName("rain")
    @Expose
    private Rain rain;

    public String getDtTxt() {
        return dtTxt;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Rain getRain() {
        return rain;
    }
}
