/*
 * Gson model of the user's saved profile. Every field is a string as sent, including coordinates
 * and category ids, so callers parse what they need. Fields are null when their key is absent.
 */
package com.app.naagali.ModelClass.ProfileApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "user_data" object of profile.
 */
public class UserData {

    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Comma-separated category ids.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * Spelt as signup and update_profile send it.
     */
    @SerializedName("longtitude")
    @Expose
    private String longtitude;

    public String getProfileImage() {
        return profileImage;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The ids come back as one string; "1,3" split on "," gives ids 1 and 3.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * The getter keeps the key's spelling so it matches the value sent by signup and
     * update_profile.
     */
    public String getLongtitude() {
        return longtitude;
    }
}
