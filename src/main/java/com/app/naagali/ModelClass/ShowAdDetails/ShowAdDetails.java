/*
 * Gson model for one ad's details, with one field per JSON key of the ad object; its getters and
 * setters only read and write those fields. Gson matches each field to the exact, case-sensitive
 * key in its @SerializedName annotation, not to the Java name. Boxed fields stay null when a key
 * is absent, while primitive int fields stay 0. Fields typed Object take whatever JSON shape
 * arrives, so callers must check the runtime type before casting. ShowAdDetailsApi holds an
 * instance of this class under its "ad_details" key.
 */
package com.app.naagali.ModelClass.ShowAdDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowAdDetails {

    /**
     * Boxed Integer, so a missing or null "id" gives null rather than 0; unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Typed Object, so Gson chooses the value from the JSON: null stays null, a string becomes a
     * String, a number becomes a Double and an object becomes a map.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;

    @SerializedName("quantity_type_id")
    @Expose
    private Integer quantityTypeId;

    @SerializedName("quantity_type_name")
    @Expose
    private String quantityTypeName;

    /**
     * Gson's String adapter also accepts JSON numbers, so {"total_price": 250} is stored as "250";
     * parse it before doing any arithmetic.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    @SerializedName("total_unit")
    @Expose
    private String totalUnit;

    /**
     * Kept as text like the price and unit, so "10.5" and "10" both survive unchanged; any numeric
     * check is left to the caller.
     */
    @SerializedName("total_quantity")
    @Expose
    private String totalQuantity;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("breed")
    @Expose
    private Object breed;

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    /**
     * The JSON key is "category_name_ads", not "category_name"; renaming the key here without
     * changing the server payload would leave this field null.
     */
    @SerializedName("category_name_ads")
    @Expose
    private String categoryName;

    /**
     * Paired with categoryName as a second-language label for the same category; the two are set
     * separately and nothing here keeps them in step.
     */
    @SerializedName("category_name_telugu")
    @Expose
    private String categoryNameTelugu;


    /**
     * Holds only the numeric id; the readable sub-category names come from the separate
     * "sub_category_name" keys below.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    //******************************************FERTILIZER**************************************************
    @SerializedName("fertilizer_product_id")
    @Expose
    private int fertilizer_product_id;
    /**
     * Primitive int, like the other two ids in this group, so an absent or null key leaves 0 and
     * callers cannot tell "missing" from an actual id of 0.
     */
    @SerializedName("fertilizer_company_id")
    @Expose
    private int fertilizer_company_id;
    @SerializedName("plant_problem_id")
    @Expose
    private int plant_problem_id;
    /**
     * Snake-case Java name kept as written; its accessors are getSub_category_name and
     * setSub_category_name, which callers must use by those exact names.
     */
    @SerializedName("sub_category_name")
    @Expose
    private String sub_category_name;
    @SerializedName("sub_category_name_telugu")
    @Expose
    private String sub_category_name_telugu;
    @SerializedName("fertilizer_product_name")
    @Expose
    private String fertilizer_product_name;
    /**
     * Free-text fallbacks for a company, product or pesticide; they are plain strings and are null
     * when the server omits them.
     */
    @SerializedName("others_company_name")
    @Expose
    private String others_company_name;
    @SerializedName("others_product_name")
    @Expose
    private String others_product_name;
    @SerializedName("others_pesticide_name")
    @Expose
    private String others_pesticide_name;
    //***********************************************FERTILIZER*********************************************

    @SerializedName("sub_category_image")
    @Expose
    private String subCategoryImage;

    /**
     * Boxed Integer with no range check here; any meaning given to particular adType values lives
     * in the code that reads it.
     */
    @SerializedName("ad_type")
    @Expose
    private Integer adType;

    /**
     * Together with acceptedCount, this is a count sent by the server; nothing here checks that
     * acceptedCount stays at or below totalSentUsers.
     */
    @SerializedName("total_sent_users")
    @Expose
    private Integer totalSentUsers;

    @SerializedName("accepted_count")
    @Expose
    private Integer acceptedCount;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    /**
     * Like the other Object fields down to age, the shape of this value is not fixed, so a JSON
     * array here arrives as a List.
     */
    @SerializedName("crop")
    @Expose
    private Object crop;

    @SerializedName("service_work")
    @Expose
    private Object serviceWork;

    @SerializedName("model")
    @Expose
    private Object model;

    @SerializedName("capacity")
    @Expose
    private Object capacity;

    @SerializedName("age")
    @Expose
    private Object age;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Coordinates are kept as strings, so a value such as "17.38" must be parsed with
     * Double.parseDouble before it is used on a map.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * The three single image slots are separate keys; a slot the server leaves out is simply null,
     * with no shifting of the other slots.
     */
    @SerializedName("ad_image1")
    @Expose
    private String adImage1;

    @SerializedName("ad_image2")
    @Expose
    private String adImage2;

    @SerializedName("ad_image3")
    @Expose
    private String adImage3;

    /**
     * Boxed flag with no fixed set of values enforced here; compare it with equals or unbox it
     * only after a null check.
     */
    @SerializedName("active_status")
    @Expose
    private Integer activeStatus;

    /**
     * A string id sent alongside the numeric id; the two are independent fields and neither is
     * derived from the other.
     */
    @SerializedName("ad_random_id")
    @Expose
    private String adRandomId;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * The key is "update_at", without a "d", and the field is Object, unlike the String createdAt.
     */
    @SerializedName("update_at")
    @Expose
    private Object updateAt;

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * The key is the camel-case "varityName", spelled as given; unlike most keys in this class it
     * has no underscore.
     */
    @SerializedName("varityName")
    @Expose
    private String varityName;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Free text with no validation; any branching on specific action strings happens in callers.
     */
    @SerializedName("actionType")
    @Expose
    private String actionType;


    /**
     * Returns the raw "date" text with no parsing, so its format is whatever the server sent.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTotalUnit() {
        return totalUnit;
    }

    public void setTotalUnit(String totalUnit) {
        this.totalUnit = totalUnit;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAdImage1() {
        return adImage1;
    }

    public void setAdImage1(String adImage1) {
        this.adImage1 = adImage1;
    }

    public String getAdImage2() {
        return adImage2;
    }

    public void setAdImage2(String adImage2) {
        this.adImage2 = adImage2;
    }

    public String getAdImage3() {
        return adImage3;
    }

    public void setAdImage3(String adImage3) {
        this.adImage3 = adImage3;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns Object, so callers must test with instanceof before casting, for example to String.
     */
    public Object getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Object updateAt) {
        this.updateAt = updateAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Integer getQuantityTypeId() {
        return quantityTypeId;
    }

    public void setQuantityTypeId(Integer quantityTypeId) {
        this.quantityTypeId = quantityTypeId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Like getCrop, getModel, getCapacity and getAge, this returns the untyped value Gson built,
     * and it may be null.
     */
    public Object getBreed() {
        return breed;
    }

    public void setBreed(Object breed) {
        this.breed = breed;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public Integer getTotalSentUsers() {
        return totalSentUsers;
    }

    public void setTotalSentUsers(Integer totalSentUsers) {
        this.totalSentUsers = totalSentUsers;
    }

    public Integer getAcceptedCount() {
        return acceptedCount;
    }

    public void setAcceptedCount(Integer acceptedCount) {
        this.acceptedCount = acceptedCount;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Object getCrop() {
        return crop;
    }

    public void setCrop(Object crop) {
        this.crop = crop;
    }

    public Object getServiceWork() {
        return serviceWork;
    }

    public void setServiceWork(Object serviceWork) {
        this.serviceWork = serviceWork;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public Object getCapacity() {
        return capacity;
    }

    public void setCapacity(Object capacity) {
        this.capacity = capacity;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public String getAdRandomId() {
        return adRandomId;
    }

    public void setAdRandomId(String adRandomId) {
        this.adRandomId = adRandomId;
    }

    public String getQuantityTypeName() {
        return quantityTypeName;
    }

    public void setQuantityTypeName(String quantityTypeName) {
        this.quantityTypeName = quantityTypeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryNameTelugu() {
        return categoryNameTelugu;
    }

    public void setCategoryNameTelugu(String categoryNameTelugu) {
        this.categoryNameTelugu = categoryNameTelugu;
    }

    public String getSubCategoryImage() {
        return subCategoryImage;
    }

    public void setSubCategoryImage(String subCategoryImage) {
        this.subCategoryImage = subCategoryImage;
    }

    public String getFertilizer_product_name() {
        return fertilizer_product_name;
    }

    public void setFertilizer_product_name(String fertilizer_product_name) {
        this.fertilizer_product_name = fertilizer_product_name;
    }

    /**
     * Returns a primitive int, so an absent key yields 0 rather than null, unlike getCategoryId.
     */
    public int getFertilizer_product_id() {
        return fertilizer_product_id;
    }

    public void setFertilizer_product_id(int fertilizer_product_id) {
        this.fertilizer_product_id = fertilizer_product_id;
    }

    public int getFertilizer_company_id() {
        return fertilizer_company_id;
    }

    public void setFertilizer_company_id(int fertilizer_company_id) {
        this.fertilizer_company_id = fertilizer_company_id;
    }

    public int getPlant_problem_id() {
        return plant_problem_id;
    }

    public void setPlant_problem_id(int plant_problem_id) {
        this.plant_problem_id = plant_problem_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public String getSub_category_name_telugu() {
        return sub_category_name_telugu;
    }

    public void setSub_category_name_telugu(String sub_category_name_telugu) {
        this.sub_category_name_telugu = sub_category_name_telugu;
    }

    public String getOthers_company_name() {
        return others_company_name;
    }

    public void setOthers_company_name(String others_company_name) {
        this.others_company_name = others_company_name;
    }

    public String getOthers_product_name() {
        return others_product_name;
    }

    public void setOthers_product_name(String others_product_name) {
        this.others_product_name = others_product_name;
    }

    public String getOthers_pesticide_name() {
        return others_pesticide_name;
    }

    /**
     * The setter accepts null, which Gson also stores when the key is missing or null.
     */
    public void setOthers_pesticide_name(String others_pesticide_name) {
        this.others_pesticide_name = others_pesticide_name;
    }
}
