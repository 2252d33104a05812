/*
 * Declares the Room database that stores article, magazine and topic download records and hands
 * out one DAO per entity, with Room generating the implementations. Version 2 must be raised with
 * any entity change, and exportSchema false skips writing a schema file.
 */
package com.zenmenix.android.component_download.database.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import app.download.dao.ArticleDownloadDao
import app.download.dao.MagazineDownloadDao
import app.download.dao.TopicDownloadDao

@Database(
    entities = [ArticleDownloadInfo::class, MagazineDownloadInfo::class, TopicDownloadInfo::class],
    version = 2, exportSchema = false
)
abstract class DownloadDatabase : RoomDatabase() {
    abstract fun articleDownloadDao(): ArticleDownloadDao

    abstract fun magazineDownloadDao(): MagazineDownloadDao

    abstract fun topicDownloadDao(): TopicDownloadDao
}
