/*
 * Holds one hot-article entry filled by Moshi. click reports the tap to analytics and then opens
 * the article, both through synchronous ComponentBus calls made in that order.
 */
package com.zenmenix.android.component_content.content.info

import app.util.ActivityTracker
import android.app.Activity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
class DataHotNewsInfo {

    var articleId: Int? = null
    var cmsArticleId: Long? = null
    var articleType: Int = 1
    var articleTitle: String = ""
    var picUrl: String = ""

    fun click(index: Int, sourceId: String) {
        val json = JSONObject().apply {
            // index is zero-based, so the first item is reported as number "1".
            put("number", (index + 1).toString())
            put("articleTitle", articleTitle)
            // A null articleId becomes the text "null", both here and in the router id below.
            put("articleId", articleId.toString())
            put("source", "文章")
            put("source_articleId", sourceId)
        }
        ComponentBus.with("FinderAnalysis", "sendHuoShanData")
            .params("event", "hot_article_click")
            .params("json", json)
            .callSync()
        ComponentBus.with("Router","startPage")
            .params("activity",ActivityTracker.currentActivity.get() as Activity)
            .params("id",articleId.toString())
            .params("article_type",articleType)
            .callSync()
    }
}
