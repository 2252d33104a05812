/*
 * Fetches content data (article tags, audio subjects, blogs, content details and group image
 * checks) from remote endpoints and returns each result as an ApiResult. Every method follows the
 * same path: it builds a request, gives it a TypeToken type for parsing the reply, copies the
 * shared HttpConfig headers and params into it, adds its own arguments, executes it, and re-wraps
 * the reply. All requests run inside withContext, so callers may suspend on any dispatcher. No
 * state is kept between calls apart from the shared HttpConfig values read on each call.
 */
package content.service

import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import com.zenmenix.android.component_content.content.info.ArticleTagInfo
import com.zenmenix.android.component_content.content.info.AudioSubjectInfo
import com.zenmenix.android.component_content.content.info.BlogInfo
import com.zenmenix.android.component_content.content.info.ContentInfo
import com.zenmenix.android.component_content.content.info.GroupImageInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ContentService
{

    // Subclassing writes the full generic type into a class declaration, so it survives erasure
    // and getType() can hand it to the request for parsing.
    class ArticleTagListType : TypeToken<ApiResult<List<ArticleTagInfo>>>()
    suspend fun getArticleTagInfo(articleId: String) : ApiResult<List<ArticleTagInfo>> = withContext(
            Dispatchers.Default) {
        try {
            var url =
                ApiConfig.instance.getEntitiesFallbackUrl() + "apientry/api/topic/articlTopicEntry"
            // The second argument names the HTTP method; the query parameters are appended through
            // addParam below.
            val request = GetRequest<ApiResult<List<ArticleTagInfo>>>(url, "get")
            request.setType(ArticleTagListType().getType())
            request.setHeaders(HttpConfig.headers)
            // The shared params are added before the method's own argument, so every request
            // carries the same common query values.
            HttpConfig.params.let {
                it.forEach { (key, value) ->
                    request.addParam(key, value)
                }
            }
            // The key is spelled articlId, as the endpoint reads it.
            request.addParam("articlId", articleId)

            val ret = request.execute()
            // A reply counts as success only if isSuccess() holds and data is present; it is then
            // rebuilt with code 0 and "success". Otherwise the server's code and msg are passed
            // through without data.
            if (ret.isSuccess() && ret.data != null) {
                return@withContext ApiResult(
                    0,
                    "success",
                    ret.data!!
                )
            } else {
                return@withContext ApiResult<List<ArticleTagInfo>>(ret.code, ret.msg)
            }
        } catch (e: Exception) {
            // Any thrown exception, including a failed parse, becomes a result that carries only
            // the stack trace as msg, so callers never see the exception itself.
            return@withContext ApiResult<List<ArticleTagInfo>>(
                msg = e.stackTraceToString()
            )
        }

    }


    class AudioSubjectInfoType : TypeToken<ApiResult<AudioSubjectInfo>>()
    suspend fun getAudioSubjectInfo(subjectId: String):ApiResult<AudioSubjectInfo> = withContext(
        Dispatchers.Default) {
        try {
            // The address is fixed here rather than built from an ApiConfig base URL.
            var url = "https://gateway.example/api/purchase/subject/subjectdeail"
            val request = GetRequest<ApiResult<AudioSubjectInfo>>(url, "get")
            request.setType(AudioSubjectInfoType().getType())
            request.setHeaders(HttpConfig.headers)
            HttpConfig.params.let {
                it.forEach { (key, value) ->
                    request.addParam(key, value)
                }
            }
            request.addParam("subjectId", subjectId)

            val ret = request.execute()
            if (ret.isSuccess() && ret.data != null) {
                return@withContext ApiResult(
                    0,
                    "success",
                    ret.data!!
                )
            } else {
                return@withContext ApiResult<AudioSubjectInfo>(ret.code, ret.msg)
            }
        } catch (e: Exception) {
            return@withContext ApiResult<AudioSubjectInfo>(
                msg = e.stackTraceToString()
            )
        }

    }

    class BlogInfoType : TypeToken<ApiResult<BlogInfo>>()
    // The caller supplies the full url, and no method-specific parameter is added. This is the
    // only method that runs on Dispatchers.IO.
    suspend fun getBlog(url : String) : ApiResult<BlogInfo> = withContext(Dispatchers.IO)
    {
        try {
            val request = GetRequest<ApiResult<BlogInfo>> (url, "get")
            request.setType(BlogInfoType().getType())
            request.setHeaders(HttpConfig.headers)
            HttpConfig.params.let {
                it.forEach { (key, value) ->
                    request.addParam(key, value)
                }
            }
            val ret = request.execute()
            if (ret.isSuccess() && ret.data != null) {
                return@withContext ApiResult(
                    0,
                    "success",
                    ret.data!!
                )
            } else {
                return@withContext ApiResult<BlogInfo>(ret.code, ret.msg)
            }
        } catch (e: Exception) {
            return@withContext ApiResult<BlogInfo>(
                    msg = e.stackTraceToString()
            )
        }
    }

    class ContentInfoType : TypeToken<ApiResult<ContentInfo>>()

    suspend fun getContentInfo(id: String?, appId : String?, type : String): ApiResult<ContentInfo> = withContext(Dispatchers.Default) {
        try {
            // Type "9" is loaded from the comment endpoint; other types from a JSON file
            // stored under a folder named after the last four characters of the id.
            var url = if(type.equals("9"))
                ApiConfig.instance.getMapiBaseUrl() + "/android/comment/get?app_id=${appId}&id=${id}"
            else {
                // For example, id "ab123456" gives subId "3456" and the path
                // articlev5/3456/ab123456.json. An id shorter than four characters makes substring
                // throw, and the catch below turns that into an error result.
                var subId = id?.substring(id.length - 4)
                ApiConfig.instance.getMappsBaseUrl() + "articlev5/${subId}/${id}.json"
            }
            val request = GetRequest<ApiResult<ContentInfo>>(url, "get")
            request.setType(ContentInfoType().getType())
            request.setHeaders(HttpConfig.headers)
            HttpConfig.params.let {
                it.forEach { (key, value) ->
                    request.addParam(key, value)
                }
            }
            val ret = request.execute()
            if (ret.isSuccess() && ret.data != null) {
                return@withContext ApiResult(
                    0,
                    "success",
                    ret.data!!
                )
            } else {
                return@withContext ApiResult<ContentInfo>(ret.code, ret.msg)
            }
        } catch (e: Exception) {
            return@withContext ApiResult<ContentInfo>(msg = e.stackTraceToString())
        }
    }

    class GroupImageInfoType : TypeToken<ApiResult<GroupImageInfo>>()

    // Posts a JSON body instead of query parameters. The body always holds articleId and adds
    // redpacketEncodeStr only when it is non-empty.
    suspend fun getValidateImageInfo(articleId: String, redpacketEncodeStr : String?): ApiResult<GroupImageInfo> = withContext(Dispatchers.Default) {
        try {
            val request = JsonRequest<ApiResult<GroupImageInfo>>("https://gateway.example/api/app-api/auth/groupImageValidate", "postJson")
            request.setType(GroupImageInfoType().getType())
            request.setHeaders(HttpConfig.headers)
            // For a JsonRequest the shared params go in through addField rather than addParam.
            HttpConfig.params.let {
                it.forEach { (key, value) ->
                    request.addField(key, value)
                }
            }
            val jsonObject = JSONObject()
            jsonObject.put("articleId", articleId)
            // Null and empty strings are both left out of the body, so the server never receives
            // an empty redpacketEncodeStr.
            if(redpacketEncodeStr != null && redpacketEncodeStr.isNotEmpty()) {
                jsonObject.put("redpacketEncodeStr", redpacketEncodeStr)
            }
            // The body is added after the fields and before execute, so it goes out with this
            // request.
            request.addJson(jsonObject.toString())
            val ret = request.execute()
            if (ret.isSuccess() && ret.data != null) {
                return@withContext ApiResult(
                    0,
                    "success",
                    ret.data!!
                )
            } else {
                return@withContext ApiResult<GroupImageInfo>(ret.code, ret.msg)
            }
        } catch (e: Exception) {
            // As in the other methods, failures are returned as values and not rethrown.
            return@withContext ApiResult<GroupImageInfo>(msg = e.stackTraceToString())
        }
    }
}
