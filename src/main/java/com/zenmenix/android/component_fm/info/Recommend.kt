/*
 * Groups five audio section objects and a title into one immutable value. Each property has a
 * default, so RecommendJsonAdapter can build it when JSON keys are absent.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recommend(
    val recommendCategoryAudio: RecommendCategoryAudio = RecommendCategoryAudio(),
    val newMagazineAudio: NewMagazineAudio = NewMagazineAudio(),
    val weNewsCategorieAudio: WeNewsCategorieAudio = WeNewsCategorieAudio(),
    val miniCategorieAudio: MiniCategorieAudio = MiniCategorieAudio(),
    val moreCategoryAudio: MoreCategoryAudio = MoreCategoryAudio(),
    val title: String = ""
)
