/*
 * Fetches the member power-card list with a GET on the IO dispatcher, using the shared HttpConfig
 * headers and params. Every outcome is returned as an ApiResult: success is rebuilt with code 0,
 * failure keeps the server code and msg, and an exception becomes msg.
 */
package member.level

import com.zenmenix.android.component_setting.member.MemberLevelInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.GetRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拉取卡包数据
 */
class MemberLevelService {

    suspend fun getMemberLevelData(): ApiResult<List<MemberLevelInfo>> = withContext(Dispatchers.IO) {
        try {
            val post = GetRequest<ApiResult<List<MemberLevelInfo>>>(
                "https://gateway.news.example/api/app-api/userAuth/getUserPowerCard",
                "get"
            ).also {
                // The anonymous TypeToken subclass keeps the full generic type, so the parser can
                // build List<MemberLevelInfo> despite erasure.
                it.type = object : TypeToken<ApiResult<List<MemberLevelInfo>>>() {}.type
                it.headers = HttpConfig.headers
                HttpConfig.params.forEach { entry ->
                    it.addParam(entry.key, entry.value)
                }
            }
            val result: ApiResult<List<MemberLevelInfo>> = post.execute()
            // Success needs both isSuccess and non-null data; a successful response without data
            // goes down the failure path.
            if (result.isSuccess && result.data != null) {
                return@withContext ApiResult(0, "success", result.data!!)
            }
            return@withContext ApiResult<List<MemberLevelInfo>>(code = result.code, msg = result.msg)
        } catch (e: Exception) {
            // Any exception is caught; code takes the constructor default and msg holds the full
            // stack trace.
            return@withContext ApiResult<List<MemberLevelInfo>>(msg = e.stackTraceToString())
        }
    }
}
