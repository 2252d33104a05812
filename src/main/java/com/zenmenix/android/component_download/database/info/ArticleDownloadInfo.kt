/*
 * Room entity, Moshi JSON model and Parcelable for one article download, all driven by the same 18
 * constructor properties. Room stores the array properties as TEXT through StringArrayConverters.
 * The two @Ignore fields live only in memory: they are neither stored nor parcelled, so a copy
 * rebuilt from a Parcel starts with both at 0. Because they are declared in the class body, they
 * also take no part in equals, hashCode or copy.
 */
package com.zenmenix.android.component_download.database.info

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converter.StringArrayConverters
import com.squareup.moshi.JsonClass

/**
 * One downloaded (or queued) article of download.db. downloadState -2 marks a completed download;
 * savePath names the package's folder under CryptoUtils.cacheDir.
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "ArticleDownload_table")
@TypeConverters(StringArrayConverters::class)
data class ArticleDownloadInfo(
    @PrimaryKey
    var articleId: String = "",
    var downLoadId: Int = 0,
    var articleTitle: String = "",
    var createTime: Long = 0,
    var downloadUrl: String = "",
    var feeContentId: Array<String> = arrayOf(),
    var magazineId: String = "",
    var productCode: Array<String> = arrayOf(),
    var size: Long = 0,
    var downloadType: String = "",
    var articleType: Int = 0,
    var topicIdList: Array<String> = arrayOf(),
    var downloadState: Int = 0,
    var savePath: String = "",
    var attr: String = "",
    var editTime: String = "",
    var channelId: String = "",
    var channelName: String = ""
) : Parcelable {

    /** Selection state on the choose/delete pages; not stored. */
    @Ignore
    var chooseState: Int = 0

    /** Progress of a running download in percent; not stored. */
    @Ignore
    var downloadPercent: Int = 0

    /**
     * Only plain values are written, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the 18 properties in constructor order. createFromParcel reads them back by position,
     * so the two lists must always change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(articleId)
        dest.writeInt(downLoadId)
        dest.writeString(articleTitle)
        dest.writeLong(createTime)
        dest.writeString(downloadUrl)
        // String arrays are written with writeStringArray and read back with createStringArray.
        dest.writeStringArray(feeContentId)
        dest.writeString(magazineId)
        dest.writeStringArray(productCode)
        dest.writeLong(size)
        dest.writeString(downloadType)
        dest.writeInt(articleType)
        dest.writeStringArray(topicIdList)
        dest.writeInt(downloadState)
        dest.writeString(savePath)
        dest.writeString(attr)
        dest.writeString(editTime)
        dest.writeString(channelId)
        dest.writeString(channelName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleDownloadInfo> {
            override fun newArray(size: Int): Array<ArticleDownloadInfo?> = arrayOfNulls(size)

            // Arguments follow constructor order, one read per written value. Each !! expects the
            // non-null value that writeToParcel produced, so a Parcel holding a null string or
            // array at that spot throws NullPointerException.
            override fun createFromParcel(source: Parcel): ArticleDownloadInfo = ArticleDownloadInfo(
                source.readString()!!, source.readInt(), source.readString()!!, source.readLong(),
                source.readString()!!, source.createStringArray()!!, source.readString()!!,
                source.createStringArray()!!, source.readLong(), source.readString()!!, source.readInt(),
                source.createStringArray()!!, source.readInt(), source.readString()!!, source.readString()!!,
                source.readString()!!, source.readString()!!, source.readString()!!
            )
        }
    }
}
