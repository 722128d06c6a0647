/*
 * Gson model of the sub_category_list reply: the envelope plus the sub-categories of one category,
 * null when absent.
 */
package com.app.naagali.ModelClass.SubCategory;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sub_category_list.
 */
public class SubCategory extends Envelope {

    @SerializedName("sub_categories_list")
    @Expose
    private List<SubCategoryList> subCategoriesList;

    public List<SubCategoryList> getSubCategoriesList() {
        return subCategoriesList;
    }
}
