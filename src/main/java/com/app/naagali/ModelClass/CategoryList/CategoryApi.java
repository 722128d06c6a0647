package com.app.naagali.ModelClass.CategoryList;

import com.app.naagali.ModelClass.Envelope;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of category_list and of types_list: both lists have the Category shape.
 */
public class CategoryApi extends Envelope {

    @SerializedName("categories_list")
    @Expose
    private List<Category> categoriesList;

    public List<Category> getCategoriesList() {
        return categoriesList;
    }
}
