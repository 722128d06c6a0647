package com.app.naagali.ModelClass.SuubCatgVarity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of varieties_list.
 */
public class Resp {

    /**
     * The variety names.
     */
    @SerializedName("result")
    @Expose
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
