/*
 * Immutable item keyed by id and linked upward by sub_farming_id; no field may be null.
 */
package com.app.naagali.ModelClass.FramingModel

data class SubCategories(
    val id: Int,
    val short_notes: String,
    val sub_farming_id: Int,
    val third_sub_farming_image: String,
    val third_sub_farming_name: String,
    val third_sub_type: Int
)
