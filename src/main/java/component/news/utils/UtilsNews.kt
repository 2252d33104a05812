/*
 * Helpers for news lists: a list difference, and builders that turn article and list context into
 * JSON maps through Moshi. weBank builds one log per article with buildArticleLog and hands each
 * log to the Statistics component over ComponentBus. sendWeBankData then asks that component to
 * send what it has stored.
 */
package component.news.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.TimeHelper
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 求差集
 */
fun excludeIds(ids: MutableList<Int>, excluded: MutableList<Int>): ArrayList<Int> {
    // Keeps the order and duplicates of ids, and each lookup scans excluded. Example: [1, 2, 2, 3]
    // minus [2] gives [1, 3].
    val result = ArrayList<Int>()
    for (id in ids) {
        if (!excluded.contains(id)) {
            result.add(id)
        }
    }
    return result
}

/**
 * 创建新闻log
 */
@Suppress("unused")
fun buildArticleLog(articleInfo: ArticleInfo, channelId: String, articleActionType: Int, dislikeType: Int): String {
    // Any exception while building or serializing turns the whole log into an empty string.
    try {
        val weBankBean = mutableMapOf<String, Any>()
        weBankBean["article_action_type"] = articleActionType
        weBankBean["dislike_type"] = dislikeType
        weBankBean["log_time"] = formatDoubleTime(TimeHelper, System.currentTimeMillis())
        // For either of the two topic-list channel values, the channel id is logged as blank.
        if (channelId == "话题列表" || channelId == "话题列表(非专题)") {
            weBankBean["channel_id"] = ""
        } else {
            weBankBean["channel_id"] = channelId
        }
        weBankBean["entity_title"] = articleInfo.title
        // A non-numeric article_type, such as "abc", is logged as 0 instead of failing the log.
        weBankBean["article_type"] = try {
            articleInfo.article_type.toInt()
        } catch (e: Exception) {
            0
        }
        weBankBean["entity_id"] = articleInfo.id
        weBankBean["record_id"] = articleInfo.record_id.orEmpty()
        weBankBean["index"] = articleInfo.index

        // title_group is added only when both group and operate_title have non-blank text,
        // although only group is written.
        val hasTitleGroup = !articleInfo.group.isBlank()
                && !articleInfo.operate_title.isBlank()

        if (hasTitleGroup) {
            weBankBean["title_group"] = articleInfo.group
        }

        val type = object : TypeToken<Map<String, Any>>() {}.type
        // If the type is null, the let is skipped and toString yields the text "null".
        return type?.let { JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(weBankBean) }.toString()
    } catch (e: Exception) {
        return ""
    }
}

@Suppress("unused")
fun sendWeBankData() {
    CxApplication.sessionState.launch {
        ComponentBus
            .with("Statistics", "sendWeBankCensusDataSuspend")
            .call()
    }
}

fun buildListParamsJson(
    record_id: String,
    index: Int,
    channelId: String,
    channelName: String,
    isFromRecommend: Boolean,
    articleId: String
): String? {
    val keeping = mutableMapOf<String, Any>()
    keeping["record_id_from_list"] = record_id
    keeping["index_from_list"] = index
    // This follows the same topic-list rule as buildArticleLog, but channel_name then carries the
    // channelId value itself instead of channelName.
    if (channelId == "话题列表" || channelId == "话题列表(非专题)") {
        keeping["channel_id_from_list"] = ""
        keeping["channel_name"] = channelId
    } else {
        keeping["channel_id_from_list"] = channelId
        keeping["channel_name"] =
            channelName
    }
    keeping["is_from_recommand"] = isFromRecommend
    keeping["is_from_relation"] = articleId

    val type = object : TypeToken<Map<String, Any>>() {}.type
    // Returns null only when the reflected type is null.
    return type?.let { JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(keeping) }
}

//逐条把文章log交给统计组件保存
fun weBank(lifecycleOwner: LifecycleOwner, list: MutableList<ArticleInfo>, channelId: String) {
    // Articles with a blank id are skipped; every other article is logged with action type 1 and
    // dislike type 0.
    list.forEach {
        if (!it.id.isBlank()) {
            val weBankBean = buildArticleLog(it, channelId, 1, 0)
            // Each article gets its own IO coroutine tied to lifecycleOwner, so saves that have
            // not yet run are cancelled when the owner is destroyed.
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val request = ComponentBus
                    .with("Statistics", "saveWeBankCensusSuspend")
                request.params["weBankBean"] = weBankBean
                request.call()
            }
        }
    }
}
