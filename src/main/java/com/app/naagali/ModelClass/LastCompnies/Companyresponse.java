package com.app.naagali.ModelClass.LastCompnies;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of fertilizer_company_list.
 */
public class Companyresponse extends Envelope {

    /**
     * Gson gives an ArrayList, so callers may add to it (they put a placeholder first).
     */
    @SerializedName("plant_companies")
    @Expose
    private List<PlantCompany> plantCompanies;

    public List<PlantCompany> getPlantCompanies() {
        return plantCompanies;
    }
}
