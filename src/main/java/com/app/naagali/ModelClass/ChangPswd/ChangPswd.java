/*
 * Wraps one Resp read from the response key, resolved to the Resp class of this same package since
 * none is imported.
 */
package com.app.naagali.ModelClass.ChangPswd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangPswd {

    @SerializedName("response")
    @Expose
    private Resp response;

    public Resp getResponse() {
        return response;
    }

    public void setResponse(Resp response) {
        this.response = response;
    }

}
