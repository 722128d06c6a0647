package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope every backend reply carries: {"httpCode": 200, "status": true, "Message": "..."}.
 * The reply models extend it and add their own keys; "status" is read by no caller, so it is not
 * mapped. Fields are null when their key is absent.
 */
public class Envelope {

    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;
    /**
     * Capital M, as the server sends it.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }
}
