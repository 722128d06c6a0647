/*
 * Holds one company entry of a JSON reply as Gson fills it: the company's id, name and image, the
 * product id it is tied to, and a sub category id with English and Telugu names. Each field is set
 * from the key in its SerializedName and stays null when that key is missing; the accessors only
 * read and write fields.
 */
package com.app.naagali.ModelClass.LastCompnies;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlantCompany{
	/**
	 * Ids use Integer, so an absent key reads as null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	@SerializedName("company_id")
	@Expose
	private Integer companyId;
	@SerializedName("company_name")
	@Expose
	private String companyName;
	@SerializedName("product_id")
	@Expose
	private Integer productId;
	@SerializedName("company_image")
	@Expose
	private String companyImage;
	@SerializedName("sub_category_id")
	@Expose
	private Integer subCategoryId;
	/**
	 * The English and Telugu names come from separate keys, so either can be null on its own.
	 */
	@SerializedName("sub_category_name_english")
	@Expose
	private String subCategoryNameEnglish;
	@SerializedName("sub_category_name_telugu")
	@Expose
	private String subCategoryNameTelugu;

	public Integer getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(Integer subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryNameEnglish() {
		return subCategoryNameEnglish;
	}

	public void setSubCategoryNameEnglish(String subCategoryNameEnglish) {
		this.subCategoryNameEnglish = subCategoryNameEnglish;
	}

	public String getSubCategoryNameTelugu() {
		return subCategoryNameTelugu;
	}

	public void setSubCategoryNameTelugu(String subCategoryNameTelugu) {
		this.subCategoryNameTelugu = subCategoryNameTelugu;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getCompanyImage() {
		return companyImage;
	}

	public void setCompanyImage(String companyImage) {
		this.companyImage = companyImage;
	}
}
