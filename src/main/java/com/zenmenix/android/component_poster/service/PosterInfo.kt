/*
 * Holds the texts and image addresses for one poster. title and text cannot be null, the other
 * twelve fields accept null, and every field defaults to an empty string when left out.
 */
package com.zenmenix.android.component_poster.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosterInfo(
    val title: String = "",
    val text: String = "",
    val url: String? = "",
    val pic_url: String? = "",
    val picture_url: String? = "",
    val author: String? = "",
    val bottomImgLeftUrl: String? = "",
    val bottomImgRightUrl: String? = "",
    val bottomImgCenterUrl: String? = "",
    val askText: String? = "",
    val answerText: String? = "",
    val declarationText: String? = "",
    val bottomText1: String? = "",
    val bottomText2: String? = ""
)
