package weekly

import android.content.Context
import app.util.ActivityTracker
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil
import http.TypeToken

/**
 * The issue page's statistics and audio entries (WeeklyDetailFragment).
 */
object WeeklyTracker {

    /** The positions of [current] that are not in [last]. */
    fun diff(current: List<Int>, last: List<Int>) = subtractIds(current, last)

    fun buildWeBankBean(item: ArticleBean, channelId: String, deleteType: Int, dislikeType: Int) =
        buildArticleLogJson(item, channelId, deleteType, dislikeType)

    /** One cx tracking record of an article of the weekly list; [position] is 1-based. */
    fun buildCxTrackingBean(eventId: String, position: Int, item: ArticleBean): String {
        val map = linkedMapOf<String, Any?>(
            "event_id" to eventId,
            "article_id" to item.id,
            "record_id" to item.record_id,
            "position" to position,
            "tab_from" to "weekly",
            "imp_positions" to "list_weekly"
        )
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return type?.let { JsonUtil.moshi.adapter<Map<String, Any?>>(it).toJson(map) }.toString()
    }

    fun trackPlayClick(item: WeeklyDetailInfo?) {
        ComponentBus.with("Statistics", "umEvent").params("eventId", "WeeklyPlayClick").callSync()
    }

    /** Plays the audio: the article [sourceId] of the weekly's album, under the weekly's authority codes. */
    fun playAudio(sourceId: String, title: String, parentId: String) {
        ComponentBus.with("Router", "startPage").apply {
            params["activity"] = ActivityTracker.currentActivity.get()
            params["id"] = sourceId
            params["article_type"] = 1
            params["tooltip"] = title
            params["recordId"] = parentId
            params["isFromWeekly"] = true
        }.callSync()
    }

    /** Opens the audio player page. */
    fun openListen(item: WeeklyDetailInfo?, context: Context) {
        ComponentBus.with("Fm", "showAudioControlPage").callSync()
    }
}
