package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * The log entry a top article carries (TopOneArticle.log); fields as LogJsonAdapter reads them.
 */
@JsonClass(generateAdapter = true)
data class Log(
    val traceCapable: Boolean = false,
    val name: String = ""
)
