/*
 * Opens the Room database download.db on first use of this object and exposes its three DAOs, plus
 * two queries that return article rows only when their saved file still passes
 * CryptoUtils.fileExists.
 */
package app.download.dao

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.CryptoUtils
import app.util.AppEnv
import com.zenmenix.android.component_download.database.db.DownloadDatabase
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo

object DownloadDbHelper {
    /**
     * Adds the two channel columns when upgrading from version 1; the DEFAULT '' is required
     * because SQLite rejects adding a NOT NULL column without a non-null default, and it gives
     * existing rows an empty value.
     */
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE ArticleDownload_table ADD COLUMN channelId TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE ArticleDownload_table ADD COLUMN channelName TEXT NOT NULL DEFAULT ''")
        }
    }
    private val database =
        Room.databaseBuilder(AppEnv.appContext.applicationContext, DownloadDatabase::class.java, "download.db")
            .addMigrations(MIGRATION_1_2)
            .build()

    val articleDao: ArticleDownloadDao get() = database.articleDownloadDao()
    val taskDao: MagazineDownloadDao get() = database.magazineDownloadDao()
    val cacheDao: TopicDownloadDao get() = database.topicDownloadDao()

    /**
     * Keeps the rows of the given state, in DAO order, whose savePath resolves through
     * CryptoUtils.filesDirFor to a file that exists; a null or empty DAO result yields an empty
     * list.
     */
    suspend fun queryByDownloadStateCompleted(downloadState: Int): List<ArticleDownloadInfo> {
        val list = articleDao.getByDownloadState(downloadState)
        val newList = mutableListOf<ArticleDownloadInfo>()
        if (!list.isNullOrEmpty()) {
            for (articleDownloadInfo in list) {
                val file = CryptoUtils.filesDirFor(articleDownloadInfo.savePath)
                if (CryptoUtils.fileExists(file)) {
                    newList.add(articleDownloadInfo)
                }
            }
        }
        return newList
    }

    /**
     * Returns null when no row matches, its state is not -2, or its file is missing; on a match it
     * also writes savePath into articleInfo if one is given.
     */
    suspend fun queryByIdCompleted(articleId: String, articleInfo: ArticleDownloadInfo? = null): ArticleDownloadInfo? {
        val articleDownloadEntity = articleDao.findByArticleId(articleId)
        // Download state -2 marks a completed download
        if (articleDownloadEntity != null && articleDownloadEntity.downloadState == -2) {
            val file = CryptoUtils.filesDirFor(articleDownloadEntity.savePath)
            if (CryptoUtils.fileExists(file)) {
                articleInfo?.savePath = articleDownloadEntity.savePath
                return articleDownloadEntity
            }
        }
        return null
    }
}
