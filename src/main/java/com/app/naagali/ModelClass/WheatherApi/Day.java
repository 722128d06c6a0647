/*
 * Gson fills this summary of one forecast day from the keys named in @SerializedName: the high and
 * low in Celsius, the chance of rain and the condition. Boxed types let a missing key read as null
 * rather than 0.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The summary of a forecast day.
 */
public class Day {

    @SerializedName("maxtemp_c")
    @Expose
    private Double maxtemp_c;
    @SerializedName("mintemp_c")
    @Expose
    private Double mintemp_c;
    @SerializedName("daily_chance_of_rain")
    @Expose
    private Integer daily_chance_of_rain;
    @SerializedName("condition")
    @Expose
    private Condition condition;

    public Double getMaxtemp_c() {
        return maxtemp_c;
    }

    public Double getMintemp_c() {
        return mintemp_c;
    }

    public Integer getDaily_chance_of_rain() {
        return daily_chance_of_rain;
    }

    public Condition getCondition() {
        return condition;
    }
}
