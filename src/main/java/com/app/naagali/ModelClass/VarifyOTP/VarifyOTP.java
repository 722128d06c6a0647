/*
 * Gson model of the verify_mobile reply. Unlike Login, user_id is read as a String, so callers
 * parse it where a number is needed.
 */
package com.app.naagali.ModelClass.VarifyOTP;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of verify_mobile.
 */
public class VarifyOTP extends Envelope {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }
}
