/*
 * Holds a success flag and a message, both defaulted, that Moshi reads and writes through
 * SendCommentInfoJsonAdapter.
 */
package com.zenmenix.android.component_comment.dialog.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendCommentInfo(
        var success: Boolean = false,
        var message: String = ""
)
