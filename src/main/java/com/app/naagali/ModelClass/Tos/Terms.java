package com.app.naagali.ModelClass.Tos;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of cms: the page asked for by url_index.
 */
public class Terms extends Envelope {

    @SerializedName("data")
    @Expose
    private List<TermData> data;

    public List<TermData> getData() {
        return data;
    }
}
