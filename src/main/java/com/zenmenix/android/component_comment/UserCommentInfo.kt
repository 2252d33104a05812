/*
 * Wraps a nullable list of CommentInfo records, parsed by its generated Moshi adapter.
 */
package com.zenmenix.android.component_comment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCommentInfo(
    var list: List<CommentInfo>? = null
)
