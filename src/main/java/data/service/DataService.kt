/*
 * Wraps four GET endpoints in suspend functions that switch to the IO dispatcher and hand back an
 * ApiResult rather than throwing. Each call builds a GetRequest, gives it a TypeToken of the full
 * generic result type for parsing, applies the shared HttpConfig headers and params, then
 * executes. fetchNews, fetchTabs and fetchProducts rebuild a success result only when the response
 * reports success and carries non-null data. Any exception is turned into a result whose msg is
 * the stack trace text.
 */
package data.service

import com.zenmenix.android.component_data.info.DataAdInfo
import com.zenmenix.android.component_data.info.DataNewsInfo
import com.zenmenix.android.component_data.info.ProductInfo
import com.zenmenix.android.component_data.info.TabInfo
import com.zenmenix.android.lib_core.api.ApiResult
import app.environment.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import java.util.concurrent.TimeUnit

class DataService {

    suspend fun fetchAds() = withContext(Dispatchers.IO) {
        try {
            // fetchAds returns the executed result as is, so a success response with null data
            // reaches the caller unchanged, unlike the other three methods.
            val builder = GetRequest<ApiResult<List<DataAdInfo>?>>("https://gateway.media.example/api/app-api/adInfoData/getDateAdAll", "get")
            builder.setType(object : TypeToken<ApiResult<List<DataAdInfo>?>>() {}.type)
            builder.setHeaders(HttpConfig.headers)
            HttpConfig.params.forEach {
                builder.addParam(it.key, it.value)
            }
            return@withContext builder.execute()
        } catch (e: Exception) {
            // The message is the whole stack trace, and the code is left to the ApiResult default.
            return@withContext ApiResult<List<DataAdInfo>?>(msg = e.stackTraceToString())
        }
    }


    suspend fun fetchNews(url: String, pageNum: Int) = withContext(Dispatchers.IO) {
        try {
            val builder = GetRequest<ApiResult<List<DataNewsInfo>?>>(url, "get")
            builder.setType(object : TypeToken<ApiResult<List<DataNewsInfo>?>>() {}.type)
            builder.setHeaders(HttpConfig.headers)
            HttpConfig.params.forEach {
                builder.addParam(it.key, it.value)
            }
            // pageNum is added after the shared params and sent as text, so page 2 goes out as
            // "2".
            val res = builder.addParam("pageNum", pageNum.toString()).execute()
            // The null check is what lets the !! below succeed. The result is rebuilt with code 0
            // and "success" whatever code the server sent.
            if (res.isSuccess && res.data != null) {
                return@withContext ApiResult<List<DataNewsInfo>?>(0, "success", res.data!!)
            } else {
                // Failure keeps the server's code and msg but drops any data.
                return@withContext ApiResult<List<DataNewsInfo>?>(res.code, res.msg)
            }
        } catch (e: Exception) {
            return@withContext ApiResult<List<DataNewsInfo>?>(msg = e.stackTraceToString())
        }
    }


    suspend fun fetchTabs() = withContext(Dispatchers.IO) {
        try {
            val url = "${ApiConfig.instance.entitiesUrl}api/dataplus/columns"
            val builder = GetRequest<ApiResult<List<TabInfo>?>>(url, "get")
            builder.setType(object : TypeToken<ApiResult<List<TabInfo>?>>() {}.type)
            builder.setHeaders(HttpConfig.headers)
            HttpConfig.params.forEach {
                builder.addParam(it.key, it.value)
            }
            val res = builder.execute()
            if (res.isSuccess && res.data != null) {
                return@withContext ApiResult<List<TabInfo>?>(0, "success", res.data!!)
            } else {
                return@withContext ApiResult<List<TabInfo>?>(res.code, res.msg)
            }
        } catch (e: Exception) {
            return@withContext ApiResult<List<TabInfo>?>(msg = e.stackTraceToString())
        }
    }


    suspend fun fetchProducts() = withContext(Dispatchers.IO) {
        try {
            val url = "${ApiConfig.instance.entitiesUrl}api/dataplus/products"
            val builder = GetRequest<ApiResult<List<ProductInfo>?>>(url, "get")
            builder.setType(object : TypeToken<ApiResult<List<ProductInfo>?>>() {}.type)
            builder.setHeaders(HttpConfig.headers)
            HttpConfig.params.forEach {
                builder.addParam(it.key, it.value)
            }
            val res = builder.execute()
            if (res.isSuccess && res.data != null) {
                return@withContext ApiResult<List<ProductInfo>?>(0, "success", res.data!!)
            } else {
                return@withContext ApiResult<List<ProductInfo>?>(res.code, res.msg)
            }
        } catch (e: Exception) {
            return@withContext ApiResult<List<ProductInfo>?>(msg = e.stackTraceToString())
        }
    }
}
