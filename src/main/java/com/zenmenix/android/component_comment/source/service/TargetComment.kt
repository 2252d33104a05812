package com.zenmenix.android.component_comment.source.service

import com.squareup.moshi.JsonClass

/** The comment that a reply answers: its id and its writer. */
@JsonClass(generateAdapter = true)
data class TargetComment(val comment_id: Int = 0, val user: User? = null)
