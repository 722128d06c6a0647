/*
 * One farming entry with an id, an image, and names and short notes in English and Telugu.
 */
package com.app.naagali.ModelClass.FramingModel

/**
 * Only subcat_type has no default and cannot be null, so every construction must supply it.
 */
data class Farmingslist(
    var farming_image: String? = null,
    var telugu_name: String? = null,
    var short_notes_tel: String? = null,
    var id: String? = null,
    var subcat_type:Int,
    var short_notes: String? = null,
    var english_name: String? = null,
)
