/*
 * Holds one comment record: its article, source and app ids, content, timestamp, counters and link
 * fields. Every property has a default, so absent JSON keys fall back to it, and article_type
 * falls back to 1.
 */
package com.zenmenix.android.component_comment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentInfo(
    var article_title: String?=null,
    var article_id: String?=null,
    var source_id: String?=null,
    var app_id: String?=null,
    var comment_content: String?=null,
    var time: Long=0,
    var reply_count: Int=0,
    var sp_count: Int=0,
    var op_count: Int=0,
    var isHttp: Int = 0,
    var oneline_news_code: String?=null,
    var article_type: Int=1,
    var web_url: String?=null)
