package com.app.naagali.ModelClass.EditAd;

import com.app.naagali.ModelClass.ShowAdDetails.ShowAdDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "ad_details" object of edit_ad as EditAdApi reads it: the same ad as ShowAdDetails
 * (the other edit_ad variant) plus the pesticide company, product and plant problem names.
 */
public class AdDetails extends ShowAdDetails {

    @SerializedName("company_name")
    @Expose
    private String company_name;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("plant_problem_name")
    @Expose
    private String plantProblemName;

    public String getCompany_name() {
        return company_name;
    }

    public String getProductName() {
        return productName;
    }

    public String getPlantProblemName() {
        return plantProblemName;
    }
}
