/*
 * Writes articles, magazines and topics through the DAOs on DownloadDbHelper and reads them back.
 * The first test shows that a completed article is returned by queryByIdCompleted only once the
 * folder for its savePath exists; the second that nested category and article lists survive a
 * write and read.
 */
package app.download.dao

import app.crypto.CryptoUtils
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.CategoryInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import testing.startApp
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** download.db through DownloadDbHelper, as the download pages use it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DownloadDatabaseTest {

    @Before
    fun start() = startApp()

    @Test
    fun aCompletedArticleCountsOnlyWhileItsPackageExists() = runBlocking {
        val path = "p" + System.nanoTime()   // the files folder outlives a test in the same run
        // Only a1 has state -2; a2 with -1 checks that queryByDownloadStateCompleted filters by
        // the given state.
        val done = ArticleDownloadInfo(articleId = "a1", articleTitle = "t", downloadState = -2, savePath = path,
            productCode = arrayOf("WEEKLY_YEAR"))
        DownloadDbHelper.articleDao.insertList(listOf(done, ArticleDownloadInfo(articleId = "a2", downloadState = -1)))
        // No folder exists yet for the path, so a1 is not reported even though its state matches.
        assertNull(DownloadDbHelper.queryByIdCompleted("a1"))
        File(CryptoUtils.filesDirFor(path)).mkdirs()
        // After the folder is made the same row is returned, and its productCode array reads back
        // intact.
        assertEquals(listOf("WEEKLY_YEAR"), DownloadDbHelper.queryByIdCompleted("a1")!!.productCode.toList())
        assertEquals(listOf("a1"), DownloadDbHelper.queryByDownloadStateCompleted(-2).map { it.articleId })
    }

    @Test
    fun magazinesAndTopicsKeepTheirIndex() = runBlocking {
        val index = listOf(CategoryInfo("c1", "封面故事", listOf(ArticleDownloadInfo(articleId = "a9", articleTitle = "x"))))
        DownloadDbHelper.taskDao.insert(MagazineDownloadInfo(magazineId = "202650", title = "第50期", list = index))
        DownloadDbHelper.cacheDao.insert(TopicDownloadInfo(topicId = "t1", title = "专题", list = index))
        assertEquals("a9", DownloadDbHelper.taskDao.findByMagazineId("202650")!!.list[0].articleList[0].articleId)
        val topic = DownloadDbHelper.cacheDao.findByTopicId("t1")!!
        assertEquals("封面故事", topic.list[0].categoryName)
        DownloadDbHelper.cacheDao.deleteList(listOf(topic))
        // deleteList removes the stored topic by the object read back, leaving the cache table
        // empty.
        assertEquals(0, DownloadDbHelper.cacheDao.getAll().size)
    }
}
