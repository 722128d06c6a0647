/*
 * Gson fills the condition group text and the icon code of one forecast step from the "main" and
 * "icon" keys. Both are plain Strings, null when absent.
 */
package com.app.naagali.ModelClass.WheatherApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Condition of a forecast step.
 */
public class Weather {

    @SerializedName("main")
    @Expose
    private String main;
    @SerializedName("icon")
    @Expose
    private String icon;

    public String getMain() {
        return main;
    }

    public String getIcon() {
        return icon;
    }
}
