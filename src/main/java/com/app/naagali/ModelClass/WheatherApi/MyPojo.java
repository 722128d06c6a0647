package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OpenWeatherMap's 5-day forecast (GET forecast).
 */
public class MyPojo {

    /**
     * The forecast every three hours.
     */
    @SerializedName("list")
    @Expose
    private WheatherListData[] list;
    @SerializedName("city")
    @Expose
    private City city;
    /**
     * A number on success, a text such as "city not found" on error.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public WheatherListData[] getList() {
        return list;
    }

    public City getCity() {
        return city;
    }

    public String getMessage() {
        return message;
    }
}
