package com.app.naagali.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of volunteers: whether volunteer sign-up is open.
 */
public class VoluntersEnable extends Envelope {

    /**
     * "1" when open.
     */
    @SerializedName("enable")
    @Expose
    private String enable;

    public String getEnable() {
        return enable;
    }
}
