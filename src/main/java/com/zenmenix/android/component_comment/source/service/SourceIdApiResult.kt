package com.zenmenix.android.component_comment.source.service

import com.squareup.moshi.JsonClass

/** The answer of the comment list of a source: code 0 on success, the page of comments and their count. */
@JsonClass(generateAdapter = true)
data class SourceIdApiResult(
    val code: Int = -1,
    val msg: String? = null,
    val data: SourceIdCommentInfo? = null,
    val comment_count: String? = null
)
