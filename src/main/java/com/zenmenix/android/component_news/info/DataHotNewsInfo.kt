/*
 * Describes one hot news item. On click it sends three ComponentBus requests in order: an
 * analytics event, a tracking record, and then navigation to the article page.
 */
package com.zenmenix.android.component_news.info

import android.app.Activity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.squareup.moshi.JsonClass
import db.TrackingUtil
import org.json.JSONObject
import app.util.ActivityTracker

@JsonClass(generateAdapter = true)
class DataHotNewsInfo {
    /**
     * Nullable; toString() turns a null id into the text "null" in every payload below.
     */
    var articleId: Int? = null
    var cmsArticleId: Long? = null
    var articleType:Int =1
    var articleTitle= ""
    var picUrl = ""
    var appChannel = ""
    var sessionId = ""
    var tabFrom = "homepage"
    var impPosition="op_tuijian"
    fun click(position: Int) {
        /** 火山点击统计 **/
        val jsonObject = JSONObject()
        // Sent one-based, so position 0 becomes "1".
        jsonObject.put("number", (position + 1).toString())
        jsonObject.put("articleTitle", articleTitle)
        jsonObject.put("articleId", articleId.toString())
        jsonObject.put("source", "首页")
        ComponentBus.with("FinderAnalysis", "sendHuoShanData")
            .params("event", "hot_article_click")
            .params("json", jsonObject)
            .callSync()

        /** 统计 **/
        val request = ComponentBus.with("Statistics", "saveCxTracking")
        // Builds a temporary ArticleInfo from this item's id, type, channel and session fields so
        // TrackingUtil can create the record; the same one-based position is passed alongside it.
        request.params["cxTrackingBean"] =
            TrackingUtil.createCxTracking(
                "click_special",
                position + 1,
                ArticleInfo().apply {
                    id = articleId.toString()
                    article_id = articleId.toString()
                    article_type = articleType.toString()
                    this.appChannel = this@DataHotNewsInfo.appChannel
                    this.tabFrom = this@DataHotNewsInfo.tabFrom
                    this.impPosition = this@DataHotNewsInfo.impPosition
                    this.sessionId = this@DataHotNewsInfo.sessionId
                },
                this.appChannel,
                true
            )
        // The tracking record is sent before the navigation below. That navigation casts the
        // tracked current Activity to Activity and passes articleType as an Int but the id as a
        // string.
        request.callSync()

        /** 跳转页面 **/
        ComponentBus.with("Router", "startPage")
            .params("activity", ActivityTracker.currentActivity.get() as Activity)
            .params("id", articleId.toString())
            .params("article_type", articleType)
            .callSync()
    }

}
