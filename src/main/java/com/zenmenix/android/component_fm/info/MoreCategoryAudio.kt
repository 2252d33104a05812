/*
 * Holds a titled list of MoreAudio items; both fields default when absent.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoreCategoryAudio(val moreCategoryAudioList: List<MoreAudio> = listOf(), val title: String = "")
