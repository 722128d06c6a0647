/*
 * Sub-farming entry that points to its parent through farming_id.
 */
package com.app.naagali.ModelClass.FramingModel

/**
 * This is a plain class rather than a data class, so equals compares identity and toString uses
 * the default form.
 */
class SubCategoriesList(
    var sub_farming_id: String,
    var farming_id: String,
    var short_notes: String,
    var sub_farming_name: String,
    var third_sub_type: Int,
    var sub_farming_img: String
)
