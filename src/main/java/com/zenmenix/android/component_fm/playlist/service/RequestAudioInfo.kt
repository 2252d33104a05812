/*
 * Holds the audio IDs, type, name and category as nullable strings, which Moshi reads and writes
 * as JSON.
 */
package com.zenmenix.android.component_fm.playlist.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAudioInfo(
    var audioId:String? = null,
    var audioType: String? = null,

    val articlesId: String? = null,
    val ydArticlesId: String? = null,
    val audioName: String? = null,
    val categoryId: String? = null

)
