/*
 * Gson model of the profile reply: the envelope plus the "user_data" object, null when absent.
 */
package com.app.naagali.ModelClass.ProfileApi;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile.
 */
public class ShowProfile extends Envelope {

    @SerializedName("user_data")
    @Expose
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }
}
