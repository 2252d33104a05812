/*
 * Moshi generates the adapter for this data class, and absent keys keep the constructor defaults,
 * so most fields read as null. It carries the same prev_ and next_ fields as FinishPage, together
 * with the picture group row_group_pic and the related articles.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

/**
 * arttype and aType are non-null ints, unlike the string article types elsewhere, so a null or
 * non-numeric value for either makes parsing fail instead of falling back to 0.
 */
@JsonClass(generateAdapter = true)
data class ImageInfo(
    var article_id: String? = null,
    var source_id: String? = null,
    var sourceCategoryId: String? = null,
    var app_id: String? = null,
    var articleShowTime: String? = null,
    var productCode: List<String>? = null,
    var productName: String? = null,
    var feeContentId: List<String>? = null,
    var title: String? = null,
    var share_title: String? = null,
    var picture_url: String? = null,
    var redpacket_share: String? = null,
    var arttype: Int = 0,
    var prev_id: Int = 0,
    var prev_title: String = "",
    var prev_picture_url: String = "",
    var prevArticleType: String? = null,
    var next_id: Int = 0,
    var next_title: String = "",
    var nextArticleType: String? = null,
    var attr: String = "",
    var next_picture_url: String = "",
    var relatarticle: List<RelationNewsInfo>? = null,
    var row_group_pic: List<Image>? = null,
    var displayEditor: Boolean? = null,
    var displayEditorName: String? = null,
    var channelId: String? = null,
    var new_channel_id: String? = null,
    var feeDuration: String? = null,
    var aType: Int = 0
)
