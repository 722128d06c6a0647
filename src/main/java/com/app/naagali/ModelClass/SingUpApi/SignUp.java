package com.app.naagali.ModelClass.SingUpApi;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of signup. httpCode 300 means the number must be verified with an OTP.
 */
public class SignUp extends Envelope {

    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;

    public Integer getUserId() {
        return userId;
    }

    public String getMobile_number() {
        return mobile_number;
    }
}
