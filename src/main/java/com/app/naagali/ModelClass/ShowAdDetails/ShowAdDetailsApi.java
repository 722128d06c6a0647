/*
 * Gson model for the whole reply to an ad-details request. It wraps the ad itself (a
 * ShowAdDetails) together with sub-category and quantity-type lists, response statistics, image
 * URLs, date notifications and edit data. Every field binds to one JSON key through
 * @SerializedName, and its getters and setters only pass those values through.
 */
package com.app.naagali.ModelClass.ShowAdDetails;

import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowAdDetailsApi {

    /**
     * A numeric code carried in the body under "httpCode"; it is read as data and is separate from
     * the transport's own status code.
     */
    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * The key is the capitalised "Message"; Gson matches keys by case, so a lowercase "message"
     * would leave this field null.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("ad_details")
    @Expose
    private ShowAdDetails adDetails;

    /**
     * The explicit null matches Java's default, so a missing key leaves the list null rather than
     * empty; check it before iterating.
     */
    @SerializedName("sub_category")
    @Expose
    private List<SubCategory> subCategory = null;

    @SerializedName("quantity_type")
    @Expose
    private List<QuantityType> quantityType = null;

    /**
     * Stored as text, so a JSON number such as 3 arrives as "3".
     */
    @SerializedName("total_accepted_users")
    @Expose
    private String total_accepted_users;

    @SerializedName("response_rate")
    @Expose
    private String response_rate;

    /**
     * A list of image strings separate from the three image slots in ShowAdDetails; the two are
     * filled independently.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    /**
     * This list has no initializer but, like the others, it is null when the key is absent.
     */
    @SerializedName("date_notifications")
    @Expose
    private List<DateNotification> dateNotificationslist;

    @SerializedName("response_edit")
    @Expose
     private List<RespEdit> responseEdit = null;

    @SerializedName("ad_array")
    @Expose
      private AdsArray adArray;

    public AdsArray getAdArray() {
        return adArray;
    }

    public void setAdArray(AdsArray adArray) {
        this.adArray = adArray;
    }

    public List<RespEdit> getResponseEdit() {
        return responseEdit;
    }

    public void setResponseEdit(List<RespEdit> responseEdit) {
        this.responseEdit = responseEdit;
    }
    public Integer getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(Integer httpCode) {
        this.httpCode = httpCode;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ShowAdDetails getAdDetails() {
        return adDetails;
    }

    public void setAdDetails(ShowAdDetails adDetails) {
        this.adDetails = adDetails;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<SubCategory> subCategory) {
        this.subCategory = subCategory;
    }

    public List<QuantityType> getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(List<QuantityType> quantityType) {
        this.quantityType = quantityType;
    }

    public String getTotal_accepted_users() {
        return total_accepted_users;
    }

    public void setTotal_accepted_users(String total_accepted_users) {
        this.total_accepted_users = total_accepted_users;
    }

    public String getResponse_rate() {
        return response_rate;
    }

    public void setResponse_rate(String response_rate) {
        this.response_rate = response_rate;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<DateNotification> getDateNotificationslist() {
        return dateNotificationslist;
    }

    public void setDateNotificationslist(List<DateNotification> dateNotificationslist) {
        this.dateNotificationslist = dateNotificationslist;
    }
}
