/*
 * CategoryInfo is a Room entity keyed by categoryId that is also Parcelable, carrying a category's
 * name and its ArticleDownloadInfo list. writeToParcel and CREATOR must process fields in one
 * order: id, name, list size, then each article.
 */
package com.zenmenix.android.component_download.database.info

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import converter.Converters
import com.squareup.moshi.JsonClass

@Entity(tableName = "CategoryInfo_table")
@TypeConverters(Converters::class)
@JsonClass(generateAdapter = true)
data class CategoryInfo(
    /**
     * 分类id
     */
    @PrimaryKey
    var categoryId: String = "",

    /**
     * 分类名称
     */
    var categoryName: String = "",

    var articleList: List<ArticleDownloadInfo> = listOf()

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryInfo> {
            override fun newArray(size: Int): Array<CategoryInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): CategoryInfo {
                return CategoryInfo(
                    source.readString()!!,
                    source.readString()!!,
                    arrayListOf<ArticleDownloadInfo>().run {
                        // The range end calls readInt once, so the count written by writeToParcel
                        // sets how many articles are read, each through ArticleDownloadInfo's own
                        // creator.
                        for (i in 0 until source.readInt()) add(ArticleDownloadInfo.CREATOR.createFromParcel(source))
                        this
                    }
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryId)
        dest.writeString(categoryName)

        val listSize = articleList.size
        dest.writeInt(listSize)
        // Each article writes itself inline after the count; createFromParcel depends on this
        // exact sequence.
        for (i in 0 until listSize) {
            articleList[i].writeToParcel(dest, flags)
        }
    }

}
