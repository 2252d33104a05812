/*
 * Imports lists of article, magazine and topic download records into the download database; each
 * method copies its list into a new ArrayList and hands it to the matching DbService insert call.
 */
package database

import app.download.dao.DbService
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo

/** Moves the earlier version's offline downloads (ArticleCache) into download.db. */
class DownloadDbImporter {
    /**
     * Created with the importer, so all imports on one instance share this DbService.
     */
    private val repository = DbService()

    suspend fun articleList(list: List<ArticleDownloadInfo>) = repository.insertData(ArrayList(list))

    suspend fun magazineList(list: List<MagazineDownloadInfo>) = repository.inserMagazineList(ArrayList(list))

    suspend fun topicList(list: List<TopicDownloadInfo>) = repository.inserTopicList(ArrayList(list))
}
