/*
 * Wraps a single year string, decoded from JSON through YearJsonAdapter.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Year(val year: String)
