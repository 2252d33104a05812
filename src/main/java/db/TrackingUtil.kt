package db

import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil

/**
 * Builds the JSON record Statistics/saveCxTracking stores for a list item event (same keys as the
 * share records: uid, event_id, article_id, tab_from, imp_positions ...).
 */
object TrackingUtil {
    fun createCxTracking(eventId: String, position: Int, article: ArticleInfo, appChannel: String, withUid: Boolean): String {
        val map = mutableMapOf<String, Any?>()
        if (withUid) {
            val result = ComponentBus.with("Usercenter", "userInfo").callSync()
            ((result.data as? Map<*, *>)?.get("uid") as? String)?.let { map["uid"] = it }
        }
        map["event_id"] = eventId
        map["article_id"] = article.article_id
        map["article_type"] = article.article_type
        map["position"] = position
        map["app_channel"] = appChannel
        map["tab_from"] = article.tabFrom
        map["imp_positions"] = article.impPosition
        map["session_id"] = article.sessionId
        return JsonUtil.toJson(map)
    }
}
