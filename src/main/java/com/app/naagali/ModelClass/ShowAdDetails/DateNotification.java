package com.app.naagali.ModelClass.ShowAdDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Views of an ad on one day, for the chart.
 */
public class DateNotification {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("view_count")
    @Expose
    private Integer viewCount;

    public String getDate() {
        return date;
    }

    public Integer getViewCount() {
        return viewCount;
    }
}
