/*
 * Response holding an optional list of Farmingslist entries, an HTTP code and a status, all
 * defaulting to null.
 */
package com.app.naagali.ModelClass.FramingModel

data class Farming(
    var farmings_list: List<Farmingslist>? = null,
    var httpCode: Int? = null,
    var status: String? = null,
)
