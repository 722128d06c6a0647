/*
 * Models one reply as Gson reads it: a status block of httpCode, status and Message, one AdDetails
 * and one AdsArray object, and lists of SubCategory, QuantityType, RespEdit and DateNotification
 * entries. It also carries a list of image strings and two summary values held as text. Gson fills
 * each field from the key named in its annotation, and any key absent from the reply leaves its
 * field null.
 */
package com.app.naagali.ModelClass.EditAd;

import com.app.naagali.ModelClass.ShowAdDetails.DateNotification;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditAdApi {
    @SerializedName("httpCode")
    @Expose
    private Integer httpCode;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ad_details")
    @Expose
    private AdDetails adDetails;
    /**
     * The ad_array object is parsed whole into AdsArray, where each field takes one attribute key.
     */
    @SerializedName("ad_array")
    @Expose
    private AdsArray adArray;
    /**
     * The explicit null initialisers change nothing, since reference fields default to null
     * anyway. Lists are null, not empty, when their key is missing, so iterate only after a null
     * check.
     */
    @SerializedName("sub_category")
    @Expose
    private List<SubCategory> subCategory = null;
    @SerializedName("quantity_type")
    @Expose
    private List<QuantityType> quantityType = null;
    @SerializedName("response_edit")
    @Expose
    private List<RespEdit> responseEdit = null;


    @SerializedName("images")
    @Expose
    private List<String> images = null;

    /**
     * Held as a String, so a JSON number here arrives as its text and needs parsing before any
     * comparison or arithmetic.
     */
    @SerializedName("total_accepted_users")
    @Expose
    private String total_accepted_users;

    @SerializedName("response_rate")
    @Expose
    private String response_rate;

    /**
     * The field name differs from the key date_notifications. The getter returns whatever list
     * Gson built, and the setter stores the caller's list by reference.
     */
    @SerializedName("date_notifications")
    @Expose
    private List<DateNotification> dateNotificationslist;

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

    public AdDetails getAdDetails() {
        return adDetails;
    }

    public void setAdDetails(AdDetails adDetails) {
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

    /**
     * Returns the stored list itself, so any change a caller makes to it shows in this object.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<DateNotification> getDateNotificationslist() {
        return dateNotificationslist;
    }

    public void setDateNotificationslist(List<DateNotification> dateNotificationslist) {
        this.dateNotificationslist = dateNotificationslist;
    }
}
