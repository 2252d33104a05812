/*
 * Loads weekly magazine detail and list data with GET requests on the IO dispatcher, adding the
 * shared HttpConfig headers and params as query params. A cache-control max-age of 5 seconds goes
 * with each request. A failed request comes back as an ApiResult whose msg holds the stack trace.
 * For a successful detail response, each article in each category is stamped with its category
 * fields, one shared record ID and its position, then appended to the flat showList.
 */
package weekly

import app.environment.ApiConfig
import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.CryptoUtils
import app.util.DeviceInfo
import app.util.TimeHelper
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.component_weekly.info.WeeklyListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Random
import okhttp3.CacheControl
import java.util.concurrent.TimeUnit

/**
 * Weekly域 - 周刊数据服务
 *
 * 封装周刊数据的网络请求逻辑：
 * 1. 获取周刊详情
 * 2. 获取周刊列表
 *
 * 使用示例:
 * ```
 * val result = getWeeklyDetail(url)
 * val listResult = getWeeklyList()
 * ```
 */

/**
 * 从网络获取周刊详情数据
 *
 * @param url 请求地址
 * @return 周刊详情数据的API结果
 */
suspend fun getWeeklyDetail(url: String): ApiResult<WeeklyDetailInfo> {
    return withContext(Dispatchers.IO) {
        val detail = try {
            val request = GetRequest<ApiResult<WeeklyDetailInfo>>(url, "get")

            request.setType(object : TypeToken<ApiResult<WeeklyDetailInfo>>() {}.type)
            request.setHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }

            // This max-age 5 CacheControl, named client, is passed to withCache, so a stored
            // response up to 5 seconds old may be used.
            val client = CacheControl.Builder()
                .maxAge(5, TimeUnit.SECONDS)
                .build()

            request.withCache(client).execute()
        } catch (e: Exception) {
            // 捕获异常并包装为失败结果
            ApiResult<WeeklyDetailInfo>(msg = e.stackTraceToString())
        }

        // 成功时为每条文章设置额外字段
        if (detail.isSuccess && detail.data != null) {
            // This post-processing runs outside the try, so an exception here reaches the caller.
            // One record ID is made per fetch and shared by all its articles: device ID, formatted
            // time and a random Int joined by underscores; the random part can be negative.
            val recordId = DeviceInfo.deviceId + "_" +
                    formatDoubleTime(TimeHelper, System.currentTimeMillis()) + "_" + (Random().nextInt())

            // Articles are appended in category order, then position order. showList is cast to
            // ArrayList and appended to, never cleared.
            detail.data!!.list.forEach { item ->
                item.news_list.forEachIndexed { newsIndex, articleInfo ->
                    articleInfo.category_id = item.category_id
                    articleInfo.category_name = item.category_name
                    articleInfo.ui_type = item.ui_type
                    articleInfo.record_id = recordId
                    // index is 1-based within its own category: the first article of every
                    // category gets 1 even though showList is flattened.
                    articleInfo.index = newsIndex + 1

                    // 根据article_type设置id
                    when (articleInfo.article_type) {
                        // Only article type 6 with a non-empty web_url has its id replaced by the
                        // MD5 hex of that URL; other articles keep the id from the response.
                        6 -> {
                            articleInfo.web_url?.takeIf { it.isNotEmpty() }?.let {
                                articleInfo.id = CryptoUtils.instance.md5Hex(it)
                            }
                        }
                    }

                    (detail.data!!.showList as ArrayList<ArticleBean>).add(articleInfo)
                }
            }
        }

        detail
    }
}

/**
 * 从网络获取周刊列表数据
 *
 * @param url 请求地址，默认从配置中获取
 * @return 周刊列表数据的API结果
 */
suspend fun getWeeklyList(
        url: String = ApiConfig.instance.getMappsBaseUrl() + "magazinev5/list_20_1.json"
): ApiResult<WeeklyListInfo> {
    // Unlike getWeeklyDetail, the parsed result is returned as is, with no per-article processing.
    // The default URL is the mapps base URL from ApiConfig plus a fixed list path.
    return withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<WeeklyListInfo>>(url, "get")

            request.setType(object : TypeToken<ApiResult<WeeklyListInfo>>() {}.type)
            request.setHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }

            val client = CacheControl.Builder()
                .maxAge(5, TimeUnit.SECONDS)
                .build()

            request.withCache(client).execute()
        } catch (e: Exception) {
            // 捕获异常并包装为失败结果
            ApiResult<WeeklyListInfo>(msg = e.stackTraceToString())
        }
    }
}
