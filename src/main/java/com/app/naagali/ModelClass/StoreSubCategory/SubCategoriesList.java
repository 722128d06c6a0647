package com.app.naagali.ModelClass.StoreSubCategory;

import com.app.naagali.ModelClass.SubCategory.SubCategoryList;

/**
 * A sub-category as store_sub_category lists it: the same item as sub_category_list's, under the
 * name this reply uses.
 */
public class SubCategoriesList extends SubCategoryList {
}
