/*
 * Gson reads the "data" array of a blog reply into a list of Data posts, one per element. Because
 * Envelope is the superclass, Gson also fills whatever Envelope declares from the same JSON body.
 */
package com.app.naagali.ModelClass.marketupdatemodel;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of blog (market update or farming posts).
 */
public class MarketUpdate extends Envelope {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
