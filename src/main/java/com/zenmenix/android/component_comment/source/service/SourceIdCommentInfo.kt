/*
 * Holds an optional list of comments and a comment count text, which defaults to "0".
 */
package com.zenmenix.android.component_comment.source.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceIdCommentInfo(
    val new: List<CommentInfo>? = null,
    var comment_count: String? = "0"
)
