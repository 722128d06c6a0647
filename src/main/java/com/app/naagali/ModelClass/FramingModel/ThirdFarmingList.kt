/*
 * Response wrapping SubCategories items, with a Boolean status where the other responses use a
 * String.
 */
package com.app.naagali.ModelClass.FramingModel

import com.google.gson.annotations.SerializedName

/**
 * The Gson annotation maps the JSON key Third_categories_list onto third_categories_list.
 */
data class ThirdFarmingList(
    val Message: String,
    @SerializedName("Third_categories_list")
    val third_categories_list: List<SubCategories>,
    val httpCode: Int,
    val status: Boolean
)
