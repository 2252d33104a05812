/*
 * Fetches recommendation, single-item and purchase data from HTTP endpoints on the IO dispatcher
 * and turns each reply into an ApiResult. Each method builds a GET or form-POST request, adds the
 * shared headers and parameters from HttpConfig, runs it, then rewraps the outcome. The nested
 * TypeToken subclasses pass the full generic response type to each request through setType.
 * Exceptions come back as an ApiResult rather than being thrown.
 */
package dorbevik

import com.zenmenix.android.component_dorbevik.info.DorbeVikPurchasedInfo
import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DorbevikService {

    /**
     * The caller supplies the full URL here, while the other two methods use fixed endpoints.
     */
    suspend fun getChangeData(url: String): ApiResult<DorbeVikRecommendInfo> = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<DorbeVikRecommendInfo>>(url,"get")
            request.setType(ChangeDataTypeToken().getType())
            request.addHeaders(HttpConfig.getHeaders())
            // Every key/value pair from HttpConfig.getParams is added as a request parameter, and
            // the same headers and params go on all three requests.
            HttpConfig.getParams().forEach { (key, value) ->
                request.addParam(key, value)
            }
            val result = request.execute()
            val data = result.data
            // A reply counts as success only when the server flags success and also carries
            // non-null data. It is then rebuilt with code 0 and message "success". A success flag
            // with null data falls to the failure branch, which keeps the server's code and
            // message but drops the data.
            if(result.isSuccess && data!=null){
                ApiResult(0,"success",data)
            }else{
                ApiResult(result.code,result.msg)
            }
        } catch (e: Exception) {
            // Any exception while building or running the request becomes a result whose message
            // is the full stack trace text, with the other fields left at their defaults.
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getDorbevikRecommendData(): ApiResult<List<DorbeVikRecommendInfo>> = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<List<DorbeVikRecommendInfo>>>(
                "https://gateway.example/api/app-api/specialModuleType/getAll",
                "get"
            )
            request.setType(RecommendDataTypeToken().getType())
            request.addHeaders(HttpConfig.getHeaders())
            HttpConfig.getParams().forEach { (key, value) ->
                request.addParam(key, value)
            }

            val result = request.execute()
            val data = result.data

            if (result.isSuccess && data != null) {
                ApiResult(0, "success", data)
            } else {
                ApiResult(result.code, result.msg)
            }
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getDorbevikPurchasedData(): ApiResult<List<DorbeVikPurchasedInfo>> = withContext(Dispatchers.IO) {
        try {
            // This call is sent as a form POST, while the other two use GET.
            val request = PostFormRequest<ApiResult<List<DorbeVikPurchasedInfo>>>(
                "https://gateway.example/api/app-api/alreadyPurchase/getAlreadyPurchaseByPram",
                "post"
            )
            request.setType(PurchasedDataTypeToken().getType())
            request.addHeaders(HttpConfig.getHeaders())
            HttpConfig.getParams().forEach { (key, value) ->
                request.addParam(key, value)
            }
            val result = request.execute()
            val data = result.data
            if(result.isSuccess && data!=null){
                ApiResult(0,"success",data)
            }else{
                ApiResult(result.code,result.msg)
            }

        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    class RecommendDataTypeToken : TypeToken<ApiResult<List<DorbeVikRecommendInfo>>>()
    class PurchasedDataTypeToken : TypeToken<ApiResult<List<DorbeVikPurchasedInfo>>>()
    class ChangeDataTypeToken : TypeToken<ApiResult<DorbeVikRecommendInfo>>()
}
