package cache

import app.util.FileUtils
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import http.JsonUtil
import http.TypeToken
import java.io.File

/**
 * The offline downloads of the app's earlier version: their lists (articles, magazines, topics: JSON files in the
 * cache's ZenmenixOffLine folder, beside the packages), read once to move them into download.db.
 */
object ArticleCache {

    private fun <T> read(name: String, type: TypeToken<List<T>>): List<T> {
        val file = File("${FileUtils.instance.getCacheDir()?.path}${File.separator}ZenmenixOffLine", name)
        if (!file.isFile) return emptyList()
        return JsonUtil.moshi.adapter<List<T>>(type.type!!).fromJson(file.readText()) ?: emptyList()
    }

    fun getArticles(): List<ArticleDownloadInfo> = read("articles", object : TypeToken<List<ArticleDownloadInfo>>() {})

    fun getMagazines(): List<MagazineDownloadInfo> = read("magazines", object : TypeToken<List<MagazineDownloadInfo>>() {})

    fun getTopics(): List<TopicDownloadInfo> = read("topics", object : TypeToken<List<TopicDownloadInfo>>() {})

    /** Copies the folder [from] with all it holds to [to]. */
    fun copy(from: String, to: String) {
        File(from).copyRecursively(File(to), overwrite = true)
    }
}
