/*
 * One element of the forecastday array: Gson fills the date text and its Day summary. Neither is
 * parsed or checked here, so either may be null.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One forecast day.
 */
public class Forecastday {

    /**
     * "yyyy-MM-dd".
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("day")
    @Expose
    private Day day;

    public String getDate() {
        return date;
    }

    public Day getDay() {
        return day;
    }
}
