/*
 * Wraps the single Resp object found under the response key of the reply, and getResponse is null
 * when that key is absent.
 */
package com.app.naagali.ModelClass.CatgForms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatgForms {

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
