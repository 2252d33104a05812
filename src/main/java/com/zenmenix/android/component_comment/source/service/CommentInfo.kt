package com.zenmenix.android.component_comment.source.service

/**
 * A comment of an article or source: who wrote it and when, its text, its support (sp) and oppose (op) counts and
 * the reader's vote on it (flag 2: voted; enable false once voted), and the comment it replies to.
 */
data class CommentInfo(
    var comment_id: String = "",
    var user_name: String? = "",
    var user_avatar: String? = null,
    var comment_content: String? = "",
    var create_time: Long = 0,
    var city: String? = null,
    var sp: String = "0",
    var op: String = "0",
    var spFlag: Int = 0,
    var opFlag: Int = 0,
    var enable: Boolean = true,
    var reply: CommentInfo? = null
)
