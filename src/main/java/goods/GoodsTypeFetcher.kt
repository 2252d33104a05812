/*
 * Sends one GET to the goods-type endpoint and parses the reply as ApiResult<RightsInfo>. fetch
 * and fetchGoodsType differ only in the query key they add. The request runs on Dispatchers.IO and
 * carries HttpConfig's shared headers and params.
 */
package goods

import app.environment.ApiConfig
import com.zenmenix.android.component_authority.RightsInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the goods types (membership kinds and their rights) shown on the rights page.
 */
class GoodsTypeFetcher {
    /**
     * Recomputed on each access, so it follows the current ApiConfig base url.
     */
    private val goodsTypeUrl: String
        get() = ApiConfig.instance.mapiBaseUrl + "app_api/goods/getGoodsType"

    suspend fun fetch(goodsTypeId: String?): ApiResult<RightsInfo> = request("goodsTypeId", goodsTypeId)

    suspend fun fetchGoodsType(showUserRights: String): ApiResult<RightsInfo> = request("showUserRights", showUserRights)

    private suspend fun request(key: String, value: String?) = withContext(Dispatchers.IO) {
        try {
            GetRequest<ApiResult<RightsInfo>>(goodsTypeUrl, "get").apply {
                type = object : TypeToken<ApiResult<RightsInfo>>() {}.type
                headers = HttpConfig.headers
                HttpConfig.params.forEach { addParam(it.key, it.value) }
                // A null value leaves the key out of the query.
                value?.let { addParam(key, it) }
            }.execute()
        } catch (e: Exception) {
            // Any Exception is returned, not thrown: its stack trace text becomes the result's
            // msg.
            ApiResult<RightsInfo>(msg = e.stackTraceToString())
        }
    }
}
