/*
 * Gson model of one sub-category tile: its id, name, image and popup_status. SubCategoriesList
 * reuses it unchanged for store_sub_category.
 */
package com.app.naagali.ModelClass.SubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sub-category of a category.
 */
public class SubCategoryList {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;
    @SerializedName("sub_category_img")
    @Expose
    private String subCategoryImg;
    /**
     * "1" for a sub-category the user created (it may be deleted).
     */
    @SerializedName("popup_status")
    @Expose
    private String popup_status;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryImg() {
        return subCategoryImg;
    }

    /**
     * The value is a string and may be null, so compare with "1".equals(getPopup_status()), which
     * gives false for null.
     */
    public String getPopup_status() {
        return popup_status;
    }
}
