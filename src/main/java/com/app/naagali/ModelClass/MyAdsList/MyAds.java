/*
 * Holds one ad row of a JSON list as Gson fills it: descriptive text such as names, dates, address
 * and totals, keyed by adId. Each field takes the key in its SerializedName and is null when that
 * key is absent. Apart from adId every field is a String, so quantities, prices and the category
 * id arrive as text and need parsing before arithmetic or numeric comparison.
 */
package com.app.naagali.ModelClass.MyAdsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyAds{
	@SerializedName("ad_id")
	@Expose
	private Integer adId;
	@SerializedName("sub_category_name")
	@Expose
	private String subCategoryName;
	@SerializedName("sub_category_name_telugu")
	@Expose
	private String subCategoryNameTelugu;
	@SerializedName("quantity_type_name")
	@Expose
	private String quantityTypeName;
	@SerializedName("created_date")
	@Expose
	private String createdDate;
	@SerializedName("address")
	@Expose
	private String address;
	/**
	 * total_unit and total_price stay as text; a value such as "12.5" has to be parsed, for
	 * example with Double.parseDouble, before it can be summed.
	 */
	@SerializedName("total_unit")
	@Expose
	private String totalUnit;
	@SerializedName("total_price")
	@Expose
	private String totalPrice;
	@SerializedName("actionType")
	@Expose
	private String actionType;
	@SerializedName("varityName")
	@Expose
	private String varityName;
	@SerializedName("category_icon")
	@Expose
	private String category_icon;
	/**
	 * category_id is a String here while NotificationList reads the same key as Integer, so
	 * comparing the two needs a conversion such as Integer.parseInt on this value.
	 */
	@SerializedName("category_id")
	@Expose
	private String category_id;
	@SerializedName("cattleSubCategoryType")
	@Expose
	private String cattleSubCategoryType;
	/**
	 * The JSON key and the field both start with a capital U; setUnits can assign without this.
	 * because its parameter is the lowercase units.
	 */
	@SerializedName("Units")
	@Expose
	private String Units;
	/**
	 * The key contains parentheses and differs from the field name, so renaming the field or its
	 * getmAvailable_require_units accessors leaves the JSON mapping unchanged, while editing the
	 * SerializedName string does not.
	 */
	@SerializedName("Available_require_units(Nos)")
	@Expose
	private String mAvailable_require_units;

	public String getmAvailable_require_units() {
		return mAvailable_require_units;
	}

	public void setmAvailable_require_units(String mAvailable_require_units) {
		this.mAvailable_require_units = mAvailable_require_units;
	}

	public String getUnits() {
		return Units;
	}

	public void setUnits(String units) {
		Units = units;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_icon() {
		return category_icon;
	}

	public void setCategory_icon(String category_icon) {
		this.category_icon = category_icon;
	}

	public Integer getAdId() {
		return adId;
	}

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	public String getSubCategoryNameTelugu() {
		return subCategoryNameTelugu;
	}

	public void setSubCategoryNameTelugu(String subCategoryNameTelugu) {
		this.subCategoryNameTelugu = subCategoryNameTelugu;
	}

	public String getQuantityTypeName() {
		return quantityTypeName;
	}

	public void setQuantityTypeName(String quantityTypeName) {
		this.quantityTypeName = quantityTypeName;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTotalUnit() {
		return totalUnit;
	}

	public void setTotalUnit(String totalUnit) {
		this.totalUnit = totalUnit;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getVarityName() {
		return varityName;
	}

	public void setVarityName(String varityName) {
		this.varityName = varityName;
	}

	public String getCattleSubCategoryType() {
		return cattleSubCategoryType;
	}

	public void setCattleSubCategoryType(String cattleSubCategoryType) {
		this.cattleSubCategoryType = cattleSubCategoryType;
	}
}
