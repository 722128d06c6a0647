/*
 * Response whose sub_categories_list is the only field that may be null or left out.
 */
package com.app.naagali.ModelClass.FramingModel

data class FramingDetailsAndSubCat (
    var Message: String,
    var sub_categories_list: List<SubCategoriesList>? = null,
    var httpCode: Int,
    var status: String
)
