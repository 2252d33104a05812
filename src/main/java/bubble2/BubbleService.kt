/*
 * Fetches the bubble list with a JSON POST on the IO dispatcher, sending the shared HttpConfig
 * headers and params. When a response succeeds with non-null data, the list is serialized back to
 * JSON and stored through ActionUtils under a single key. getCachedBubbleJson reads that same key.
 * Exceptions never escape the fetch; they come back as an ApiResult whose message is the stack
 * trace.
 */
package bubble2

import app.util.ActionUtils
import com.zenmenix.android.component_mine.bubble.service.BubbleInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Bubble域 - 气泡数据服务
 *
 * 封装气泡数据的网络请求逻辑：
 * 1. 从API获取气泡列表数据
 * 2. 缓存数据的JSON字符串到本地
 * 3. 提供缓存数据读取
 *
 * 使用示例:
 * ```
 * val service = BubbleService()
 * val result = service.getBubbleInfoNetData()
 * ```
 */
class BubbleService {

    /**
     * BUBBLE_JSON_KEY ties the write in getBubbleInfoNetData to the read in getCachedBubbleJson,
     * so renaming it leaves earlier stored JSON unread.
     */
    companion object {
        private const val BUBBLE_URL = "https://gateway.newsapp.example/api/app-api/cxBubbleInfo/getCxBubbleInfo"
        private const val BUBBLE_JSON_KEY = "BUBBLE_JSON_KEY"
    }

    /**
     * 从API获取气泡信息
     *
     * @return 气泡列表的API结果
     */
    suspend fun getBubbleInfoNetData(): ApiResult<List<BubbleInfo>> {
        return withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<List<BubbleInfo>>>(BUBBLE_URL, "postJson")

                // The TypeToken subclass captures the full generic type
                // ApiResult<List<BubbleInfo>>, so the parser can rebuild it despite type erasure.
                request.setType(object : TypeToken<ApiResult<List<BubbleInfo>>>() {}.type)
                request.setHeaders(HttpConfig.headers)
                // Shared params go into the JSON body as fields here, whereas the weekly GET
                // requests add them as query params.
                for ((key, value) in HttpConfig.params) {
                    request.addField(key, value)
                }

                val bubbleInfo = request.execute()

                // 成功且数据不为空时，缓存数据的JSON
                if (bubbleInfo.isSuccess && bubbleInfo.data != null) {
                    // Only the data list is cached, not the ApiResult wrapper, so the cached JSON
                    // must be parsed as List<BubbleInfo>.
                    val type = object : TypeToken<List<BubbleInfo>>() {}.type
                    val dataJson = if (type == null) null else JsonUtil.moshi.adapter<List<BubbleInfo>>(
                        type
                    ).toJson(bubbleInfo.data)
                    if (dataJson != null) {
                        ActionUtils.instance.putString(BUBBLE_JSON_KEY, dataJson)
                    }
                }

                bubbleInfo
            } catch (e: Exception) {
                // Any exception, including a parse or cache failure, becomes a result whose msg is
                // the full stack trace; its other fields take the constructor defaults.
                ApiResult<List<BubbleInfo>>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 获取缓存的气泡JSON数据
     *
     * @return 缓存的JSON字符串
     */
    fun getCachedBubbleJson(): String? {
        return ActionUtils.instance.getStringOrNull(BUBBLE_JSON_KEY)
    }
}
