/*
 * Gson model of the poster's contact and ad data. Every value, including total_unit and the
 * coordinates, is kept as the string the server sends. Any absent key leaves its field null.
 */
package com.app.naagali.ModelClass.AcceptOrRejectChatNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "ads" object of accept_notification: the ad and its poster's contact.
 */
public class ChatAd {

    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("total_unit")
    @Expose
    private String totalUnit;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Latitude and longitude must be parsed before use, and Double.parseDouble throws on null or
     * non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTotalUnit() {
        return totalUnit;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
