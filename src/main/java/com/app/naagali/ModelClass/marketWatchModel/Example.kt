package com.app.naagali.ModelClass.marketWatchModel

/**
 * The reply of the market-price resource: its records. The property name is the JSON key.
 */
data class Example(var records: List<Record>)
