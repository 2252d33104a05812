/*
 * Describes one downloaded topic in three forms: a Room row, a Moshi JSON object and a Parcelable.
 * The seven constructor properties are the stored columns, and CategoryListConverters turns the
 * category list into a column. The three body properties are marked @Ignore and stay out of the
 * table. Parcelling writes and then reads the same seven values in one fixed order, with the list
 * stored as a count followed by each entry.
 */
package com.zenmenix.android.component_download.database.info

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converter.CategoryListConverters
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(tableName = "TopicDownload_table")
@TypeConverters(CategoryListConverters::class)
data class TopicDownloadInfo(
    @PrimaryKey
    var topicId: String = "",

    var imageUrl: String = "", // 存储imageUrl

    var title: String = "",

    var summary: String = "",

    var createTime: Long = 0,

    var downloadTime: String = "",

    @ColumnInfo(name ="categoryList")
    var list: List<CategoryInfo> = emptyList()

): Parcelable {
    /**
     * These body properties sit outside the constructor, so Room does not store them and the
     * parcel does not carry them; an unparcelled copy has all three at 0.
     */
    @Ignore
    var chooseState: Int = 0

    @Ignore
    var fileNum: Int = 0

    @Ignore
    var size: Long = 0L

    companion object CREATOR : Parcelable.Creator<TopicDownloadInfo> {
        override fun createFromParcel(parcel: Parcel): TopicDownloadInfo {
            // Reads must follow writeToParcel's order exactly; !! throws if the parcel holds null
            // at a string position.
            val topicId = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            val title = parcel.readString()!!
            val summary = parcel.readString()!!
            val createTime = parcel.readLong()
            val downloadTime = parcel.readString()!!
            val list = arrayListOf<CategoryInfo>()
            // The count written before the entries drives this loop, so a count of zero yields an
            // empty list.
            repeat(parcel.readInt()) {
                list.add(CategoryInfo.CREATOR.createFromParcel(parcel))
            }
            return TopicDownloadInfo(topicId, imageUrl, title, summary, createTime, downloadTime, list)

        }

        override fun newArray(size: Int): Array<TopicDownloadInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(topicId)
        out.writeString(imageUrl)
        out.writeString(title)
        out.writeString(summary)
        out.writeLong(createTime)
        out.writeString(downloadTime)
        out.writeInt(list.size)
        list.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
