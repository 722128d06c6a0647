/*
 * Carries three string fields: index, type and field.
 */
package com.app.naagali.ModelClass.marketWatchModel

data class TargetBucket(var index: String,
                        var type: String,
                        var field: String)
