/*
 * Holds one news item read by MiniInfoJsonAdapter; the transient spannable title is skipped by
 * that adapter and stays null after parsing.
 */
package com.zenmenix.android.component_news.info

import android.text.SpannableString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MiniInfo {
    var article_type: Int = 0

    var target_id: String? = null

    var title: String? = null

    var url: String? = null

    @Transient
    var titleSpannableString: SpannableString? = null
}
