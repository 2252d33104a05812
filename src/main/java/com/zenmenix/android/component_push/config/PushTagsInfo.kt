/*
 * Holds an optional list of push tag strings for Moshi.
 */
package com.zenmenix.android.component_push.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushTagsInfo(
    val tags: List<String>? = null
)
