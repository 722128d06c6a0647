package com.app.naagali.ModelClass.LoginApi;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of login and of update-device-token; the delete_subcat reply is also read with it.
 * httpCode 300 means the mobile number still needs its OTP.
 */
public class Login extends Envelope {

    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    /**
     * Sent by update-device-token.
     */
    @SerializedName("message_update")
    @Expose
    private String message_update;

    public Integer getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMessage_update() {
        return message_update;
    }
}
