package com.zenmenix.android.component_download.database.info

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converter.CategoryListConverters

/**
 * One downloaded issue of download.db with its table of contents (categoryList: the categories and their
 * articles, stored as JSON).
 */
@Entity(tableName = "MagazineDownload_table")
@TypeConverters(CategoryListConverters::class)
data class MagazineDownloadInfo(
    @PrimaryKey
    var magazineId: String = "",
    var imageUrl: String = "",
    var pubDate: String = "",
    var createTime: Long = 0,
    var downloadTime: String = "",
    var title: String = "",
    @ColumnInfo(name = "categoryList")
    var list: List<CategoryInfo> = emptyList(),
    var stageNumber: String = "",
    var totalNumber: String = ""
) {
    /** Selection state on the delete page; not stored. */
    @Ignore
    var chooseState: Int = 0

    /** Completed articles of the issue and their total size, counted by DbService; not stored. */
    @Ignore
    var fileNum: Int = 0

    @Ignore
    var size: Long = 0L
}
