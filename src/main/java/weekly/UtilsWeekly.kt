/*
 * Helpers for weekly article statistics that talk to a Statistics component over the component
 * bus, looked up by name strings. Each article becomes an ordered JSON log record with null fields
 * defaulted. weBank saves one record per article, and each save runs in a coroutine tied to a
 * lifecycle. Sending collected data is a separate request on the application-wide scope.
 */
package weekly

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.TimeHelper
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 计算两个列表之间的差集，返回list1中存在但list2中不存在的元素
 * @param list1 第一个列表
 * @param list2 第二个列表
 * @return 差集对应的ArrayList
 */
fun subtractIds(
        list1: List<Int>,
        list2: List<Int>
): ArrayList<Int> {
    // list2 is scanned once per element of list1, so the cost is size1 × size2. Duplicates in
    // list1 are kept: [1,1,3] minus [3] gives [1,1].
    val result = ArrayList<Int>()
    list1.forEach { id ->
        if (id !in list2) {
            result.add(id)
        }
    }
    return result
}

// 构建文章行为日志的 JSON 字符串，出错时返回空串
fun buildArticleLogJson(articleInfo: ArticleBean, channelId: String, deleteType: Int, dislikeType: Int): String {
    try {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are set
        // below.
        val map: LinkedHashMap<String, Any> = LinkedHashMap()
        map["article_action_type"] = deleteType
        map["dislike_type"] = dislikeType
        map["log_time"] = formatDoubleTime(TimeHelper, System.currentTimeMillis())
        map["channel_id"] = channelId
        // Null article fields get defaults ("" for text, -1 for article_type, 0 for index), so the
        // map holds no null values.
        map["entity_title"] = articleInfo.title ?: ""
        map["article_type"] = articleInfo.article_type ?: -1
        map["entity_id"] = articleInfo.id ?: ""
        map["record_id"] = articleInfo.record_id ?: ""
        map["index"] = articleInfo.index ?: 0

        val type = object : TypeToken<Map<String, Any>>() {}.type
        return (if (type == null) null else JsonUtil.moshi.adapter<Map<String, Any>>(
                type
        ).toJson(map)).toString()
    } catch (e: Exception) {
        // Any failure yields an empty string, and weBank still sends that string on to the bus.
        return ""
    }
}

/**
 * 发送 WeBank 统计数据
 */
fun sendWeBankData() {
    // Runs on the application-wide scope, so it is not cancelled with any screen; the bus result
    // is ignored.
    CxApplication.applicationScope.launch {
        ComponentBus.with("Statistics", "sendWeBankCensusDataSuspend")
                .call()
    }
}

/**
 * 保存 WeBank 统计数据
 * @param lifecycleOwner 生命周期所有者
 * @param data 文章列表数据
 * @param appId 作为 channel_id 上报的 ID
 */
fun weBank(
        lifecycleOwner: LifecycleOwner,
        data: List<ArticleBean>,
        appId: String?
) {
    // A null or blank app ID skips logging entirely, because that ID becomes every record's
    // channel_id.
    if (appId == null || appId.isBlank()) {
        return
    }

    // Each article is logged with action type 1 and dislike type 0. The JSON is built on the
    // calling thread before its save coroutine starts.
    data.forEach { getdata ->
        val weBankBean = buildArticleLogJson(getdata, appId, 1, 0)
        // Starts one IO coroutine per article on the owner's lifecycleScope; saves still pending
        // when that lifecycle is destroyed are cancelled.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val request = ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
            request.params["weBankBean"] = weBankBean
            request.call()
        }
    }
}
