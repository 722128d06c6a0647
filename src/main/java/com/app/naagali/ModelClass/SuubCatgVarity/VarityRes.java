/*
 * Not an Envelope: only the "response" object is mapped, so httpCode and Message are not read.
 */
package com.app.naagali.ModelClass.SuubCatgVarity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of varieties_list.
 */
public class VarityRes {

    @SerializedName("response")
    @Expose
    private Resp response;

    public Resp getResponse() {
        return response;
    }
}
