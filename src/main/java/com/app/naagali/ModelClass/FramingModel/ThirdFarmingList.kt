package com.app.naagali.ModelClass.FramingModel

/**
 * status is a Boolean here, unlike the String status of the other responses.
 */
data class ThirdFarmingList(
    val Message: String,
    val Third_categories_list: List<SubCategories>,
    val httpCode: Int,
    val status: Boolean
)
