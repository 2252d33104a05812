/*
 * Fetches search keyword suggestions on the IO dispatcher by posting HttpConfig's shared headers
 * and params plus "num". If the call fails or returns no keys, it falls back to a single default
 * entry.
 */
package app.news

import com.zenmenix.android.component_weekly.info.SearchRecommendInfo
import com.zenmenix.android.lib_core.api.ApiResult
import app.util.Logger2
import http.HttpConfig
import http.PostFormRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsPagerService {

    suspend fun getSearchRecommendInfo(keywords: String): List<String> {
        return withContext(Dispatchers.IO) {
            val default = listOf("搜索")
            try {
                val request =
                    PostFormRequest<ApiResult<SearchRecommendInfo>>(
                        "https://gateway.news.example/api/app-api/search/getkeyword",
                        "搜索关键字"
                    ).apply {
                        type = SearchRecommendTypeToken().type
                        headers = HttpConfig.headers
                        HttpConfig.params.forEach { (key, value) ->
                            addParam(key, value)
                        }
                        addParam("num", keywords)
                    }

                val result = request.execute()

                // A successful response with a null or empty key list still yields the default.
                if (result.isSuccess && !result.data?.keys.isNullOrEmpty()) {
                    result.data!!.keys
                } else {
                    default
                }
            } catch (e: Exception) {
                // Exceptions are logged and swallowed, so callers always get a non-empty list.
                Logger2.error(e.stackTraceToString())
                default
            }
        }
    }
}
