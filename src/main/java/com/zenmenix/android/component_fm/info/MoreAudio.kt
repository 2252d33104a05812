/*
 * An audio entry with ids, links and a TopOne; every property has a default, so JSON may omit any
 * key.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoreAudio(

    val id: Int = 0,

    val name: String = "",

    val url: String = "",

    val topOneArticle: TopOne = TopOne(),

    val pic_url: String = "",

    val channel_id: Int = 0,

    val big_pic_url: String = "",
)
