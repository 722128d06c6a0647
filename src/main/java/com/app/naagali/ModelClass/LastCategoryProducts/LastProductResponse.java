/*
 * Gson model that adds the "plant_problems" list to the envelope. The getter returns the
 * deserialized list itself, which is null when the key is absent.
 */
package com.app.naagali.ModelClass.LastCategoryProducts;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of fertilizer_category_list.
 */
public class LastProductResponse extends Envelope {

    @SerializedName("plant_problems")
    @Expose
    private List<PlantProblem> plantProblems;

    public List<PlantProblem> getPlantProblems() {
        return plantProblems;
    }
}
