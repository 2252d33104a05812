package weekly

import android.content.Context
import app.util.ActivityTracker
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil
import http.TypeToken
import ng.SessionUtils
import org.json.JSONObject

/**
 * The issue page's statistics and audio entries (WeeklyDetailFragment, WeeklyExperimentFragment).
 */
object WeeklyTracker {

    /** The session of the records; a new one starts with each load of the issue list. */
    var sessionId: String = SessionUtils.sessionId()
        private set

    fun reset() {
        sessionId = SessionUtils.sessionId()
    }

    /** The positions of [current] that are not in [last]. */
    fun diff(current: List<Int>, last: List<Int>) = subtractIds(current, last)

    fun buildWeBankBean(item: ArticleBean, channelId: String, deleteType: Int, dislikeType: Int) =
        buildArticleLogJson(item, channelId, deleteType, dislikeType)

    /** One cx tracking record of an article of the weekly list; [position] is 1-based. */
    fun buildCxTrackingBean(eventId: String, position: Int, item: ArticleBean, withUid: Boolean = false): String {
        val map = linkedMapOf<String, Any?>()
        if (withUid) {
            ((ComponentBus.with("Usercenter", "userInfo").callSync().data as? Map<*, *>)?.get("uid") as? String)?.let { map["uid"] = it }
        }
        map += linkedMapOf<String, Any?>(
            "event_id" to eventId,
            "article_id" to item.id,
            "record_id" to item.record_id,
            "position" to position,
            "tab_from" to "weekly",
            "imp_positions" to "list_weekly",
            "session_id" to sessionId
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

    /** An article of the list came into view: its WeBank census record. */
    suspend fun reportExposure(item: ArticleBean, channelId: String) {
        ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
            .params("weBankBean", buildWeBankBean(item, channelId, 2, 0)).call()
    }

    /** The statistics an opened article carries from the list (Content/addContentTongJiInfo); [rank] is 1-based. */
    fun buildTongJiJson(
        recordId: String, index: Int, channelId: String, tabFrom: String, impPosition: String,
        appChannel: String, sourceSessionId: String, rank: Int
    ): String? {
        val map = linkedMapOf<String, Any>(
            "record_id_from_list" to recordId,
            "index_from_list" to index,
            "channel_id_from_list" to channelId,
            "tab_from" to tabFrom,
            "imp_position" to impPosition,
            "app_channel" to appChannel,
            "source_session_id" to sourceSessionId,
            "rank" to rank
        )
        return JsonUtil.toJson(map)
    }

    /** An article's audio started from the issue page [pageName]. */
    fun onAudioPlay(sourceId: String, title: String, pageName: String) {
        val json = JSONObject()
        json.put("articleId", sourceId)
        json.put("articleTitle", title)
        json.put("page", pageName)
        ComponentBus.with("FinderAnalysis", "sendHuoShanData").params("event", "audio_play").params("json", json).callSync()
    }
}
