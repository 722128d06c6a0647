/*
 * Gson model of the my_ads reply: the envelope plus the user's ads under "ad_details", null when
 * absent.
 */
package com.app.naagali.ModelClass.MyAdsList;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of my_ads.
 */
public class MyAdsApi extends Envelope {

    @SerializedName("ad_details")
    @Expose
    private List<MyAds> adDetails;

    public List<MyAds> getAdDetails() {
        return adDetails;
    }
}
