package service.download

import app.download.dao.DbService
import app.environment.ApiConfig
import app.util.ActionUtils
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import java.lang.reflect.Type

/**
 * The download API (mapps download/...): the user's key that the offline packages are encrypted with, and the
 * download info (each article's package URL and size) of an article, an issue or a topic.
 */
class DownloadService {

    private suspend fun <T> get(path: String, type: Type, vararg params: Pair<String, String>): ApiResult<T> = try {
        val request = GetRequest<ApiResult<T>>("${ApiConfig.instance.mappsBaseUrl}$path", "get")
        request.setType(type)
        request.setHeaders(HttpConfig.headers)
        params.forEach { request.addParam(it.first, it.second) }
        request.execute()
    } catch (e: Exception) {
        ApiResult(msg = e.stackTraceToString())
    }

    /** Stores the key under "download_key", where CryptoUtils reads it to open the packages. */
    suspend fun getKey() {
        val result = get<String>("download/key", object : TypeToken<ApiResult<String>>() {}.type)
        if (result.isSuccessAndDataNotNull) {
            ActionUtils.instance.putString("download_key", result.data!!)
        }
    }

    suspend fun getArticleDownloadInfo(id: String): ApiResult<ArticleDownloadInfo> =
        get("download/article", object : TypeToken<ApiResult<ArticleDownloadInfo>>() {}.type, "articleId" to id)

    suspend fun getMagazineDownloadInfo(id: String): ApiResult<MagazineDownloadInfo> =
        get("download/magazine", object : TypeToken<ApiResult<MagazineDownloadInfo>>() {}.type, "magazineId" to id)

    suspend fun getTopicDownloadInfo(id: String): ApiResult<TopicDownloadInfo> =
        get("download/topic", object : TypeToken<ApiResult<TopicDownloadInfo>>() {}.type, "topicId" to id)

    /** Takes the server's current edit time and attributes of each downloaded article; its download state stays. */
    suspend fun updateArticleStatus() {
        val repository = DbService()
        for (article in repository.getAllData()) {
            val info = getArticleDownloadInfo(article.articleId).data ?: continue
            article.editTime = info.editTime
            article.attr = info.attr
            repository.update(article)
        }
    }
}
