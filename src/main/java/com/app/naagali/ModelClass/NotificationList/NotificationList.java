/*
 * Holds one notification row from a JSON list as Gson fills it: the notification's own id, message
 * and read status, plus details of the ad it points to and of the user behind it. Each field takes
 * the key in its SerializedName and stays null when that key is absent, so numeric ids are Integer
 * rather than int. Implementing Serializable lets a whole row be written with Java serialization,
 * since each field is a String or Integer, both Serializable.
 */
package com.app.naagali.ModelClass.NotificationList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationList implements Serializable{
	@SerializedName("notification_id")
	@Expose
	private Integer notificationId;
	@SerializedName("ad_id")
	@Expose
	private Integer adId;
	@SerializedName("message")
	@Expose
	private String message;
	/**
	 * readStatus is taken straight from read_status with no check on its value, and a missing key
	 * gives null, so compare it with equals or unbox it only after a null check.
	 */
	@SerializedName("read_status")
	@Expose
	private Integer readStatus;
	@SerializedName("created_date")
	@Expose
	private String createdDate;
	@SerializedName("address")
	@Expose
	private String address;
	/**
	 * adType is also an Integer code passed through unchecked; unboxing a null one into an int
	 * throws NullPointerException.
	 */
	@SerializedName("ad_type")
	@Expose
	private Integer adType;
	@SerializedName("total_unit")
	@Expose
	private String totalUnit;
	@SerializedName("total_price")
	@Expose
	private String totalPrice;
	@SerializedName("user_name")
	@Expose
	private String userName;
	@SerializedName("sub_category_name")
	@Expose
	private String subCategoryName;
	/**
	 * This field is filled from category_name_telugu, not sub_category_name_telugu as in MyAds and
	 * PlantCompany, so its getter returns whatever arrives under that category key.
	 */
	@SerializedName("category_name_telugu")
	@Expose
	private String subCategoryNameTelugu;
	@SerializedName("quantity_type_name")
	@Expose
	private String quantityTypeName;
	@SerializedName("profile_image")
	@Expose
	private String profileImage;
	@SerializedName("category_icon")
	@Expose
	private String category_icon;
	/**
	 * category_id is an Integer here but a String in MyAds for the same key.
	 */
	@SerializedName("category_id")
	@Expose
	private Integer category_id;
	@SerializedName("cattleSubCategoryType")
	@Expose
	private String  cattleSubCategoryType;
	/**
	 * distance arrives as text, so sorting rows by it needs parsing first; compared as strings,
	 * "10" sorts before "9".
	 */
	@SerializedName("distance")
	@Expose
	private String  distance;
	/**
	 * Gson binds user_id through the field itself, so the accessor names getUser_id and setUser_id
	 * can change without affecting parsing.
	 */
	@SerializedName("user_id")
	@Expose
	private Integer  user_id;
	@SerializedName("actionType")
	@Expose
	private String  actionType;
	/**
	 * updated_date and created_date are both plain strings; no date parsing or time zone handling
	 * happens in this class.
	 */
	@SerializedName("updated_date")
	@Expose
	private String  updated_date;

	public String getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(String updated_date) {
		this.updated_date = updated_date;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public Integer getUser_id() {
		return user_id;
	}

	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}

	public Integer getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(Integer notificationId) {
		this.notificationId = notificationId;
	}

	public Integer getAdId() {
		return adId;
	}

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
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

	public Integer getAdType() {
		return adType;
	}

	public void setAdType(Integer adType) {
		this.adType = adType;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public String getCategory_icon() {
		return category_icon;
	}

	public void setCategory_icon(String category_icon) {
		this.category_icon = category_icon;
	}

	public Integer getCategory_id() {
		return category_id;
	}

	public void setCategory_id(Integer category_id) {
		this.category_id = category_id;
	}

	public String getCattleSubCategoryType() {
		return cattleSubCategoryType;
	}

	public void setCattleSubCategoryType(String cattleSubCategoryType) {
		this.cattleSubCategoryType = cattleSubCategoryType;
	}
}
