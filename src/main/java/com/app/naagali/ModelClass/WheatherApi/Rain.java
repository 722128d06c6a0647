package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Rain of a forecast step.
 */
public class Rain {

    /**
     * Millimetres over the three hours.
     */
    @SerializedName("3h")
    @Expose
    private Double threeHours;

    public Double get3h() {
        return threeHours;
    }
}
