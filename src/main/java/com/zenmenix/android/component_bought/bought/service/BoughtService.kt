package com.zenmenix.android.component_bought.bought.service

import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The user's bought products; sfk is the course page's link, shown at the bottom when given. */
data class BoughtInfo(val goodsList: List<UserBoughtInfo>? = null, val sfk: String? = null)

/** One bought product: type 1 has a list of its articles at list_url, the others open linkUrl. */
data class UserBoughtInfo(
    val title: String? = null,
    val type: Int = 0,
    val linkUrl: String? = null,
    val list_url: String? = null,
)

/** One article of a bought product's list. */
data class ArticleInfo(val id: String? = null, val title: String? = null, val linkUrl: String? = null)

class BoughtService {
    private val boughtListUrl = "https://gateway.example/api/purchase/user/getUserBoughtList"

    suspend fun getBoughtList(): ApiResult<BoughtInfo> = get(boughtListUrl, object : TypeToken<ApiResult<BoughtInfo>>() {})

    suspend fun getArticles(listUrl: String): ApiResult<List<ArticleInfo>> =
        get(listUrl, object : TypeToken<ApiResult<List<ArticleInfo>>>() {})

    private suspend fun <T> get(url: String, token: TypeToken<ApiResult<T>>): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            GetRequest<ApiResult<T>>(url, "get").apply {
                type = token.type
                headers = HttpConfig.headers
                HttpConfig.params.forEach { addParam(it.key, it.value) }
            }.execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }
}
