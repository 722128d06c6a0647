/*
 * Gson model of the store_sub_category reply. It adds the quantity units, the post form to open
 * and the sub-category list to the envelope. Each is null when its key is absent.
 */
package com.app.naagali.ModelClass.StoreSubCategory;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of store_sub_category.
 */
public class StoreSubCategory extends Envelope {

    /**
     * Carried on to the post forms inside an Intent extra, which is why QuantityType is
     * Serializable.
     */
    @SerializedName("quantity_type")
    @Expose
    private List<QuantityType> quantityType;
    /**
     * Names the post form to open (camelCase key, as in MyAds).
     */
    @SerializedName("cattleSubCategoryType")
    @Expose
    private String cattleSubCategoryType;
    @SerializedName("sub_categories_list")
    @Expose
    private List<SubCategoriesList> subCategoriesList;

    public List<QuantityType> getQuantityType() {
        return quantityType;
    }

    public String getCattleSubCategoryType() {
        return cattleSubCategoryType;
    }

    public List<SubCategoriesList> getSubCategoriesList() {
        return subCategoriesList;
    }
}
