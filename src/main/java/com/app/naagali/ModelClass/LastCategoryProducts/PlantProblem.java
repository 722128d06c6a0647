/*
 * Holds one plant problem entry as Gson reads it from JSON: an id, a display name and an image
 * string, each left null if its key is missing.
 */
package com.app.naagali.ModelClass.LastCategoryProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlantProblem{
	/**
	 * Integer rather than int, so a missing or null plant_id stays null instead of becoming 0.
	 */
	@SerializedName("plant_id")
	@Expose
	private Integer plantId;
	@SerializedName("plant_problem_name")
	@Expose
	private String plantProblemName;
	@SerializedName("plant_image")
	@Expose
	private String plantImage;

	public Integer getPlantId() {
		return plantId;
	}

	public void setPlantId(Integer plantId) {
		this.plantId = plantId;
	}

	public String getPlantProblemName() {
		return plantProblemName;
	}

	public void setPlantProblemName(String plantProblemName) {
		this.plantProblemName = plantProblemName;
	}

	public String getPlantImage() {
		return plantImage;
	}

	public void setPlantImage(String plantImage) {
		this.plantImage = plantImage;
	}
}
