/*
 * Holds one news item that a Moshi-generated adapter can build from JSON and that Android can pass
 * between components as a Parcelable. writeToParcel writes the constructor properties in
 * declaration order, and createFromParcel reads them back in that same order straight into the
 * constructor by position. Any field added, removed or reordered must therefore change in both
 * methods together. Booleans travel as ints, and the nullable label list carries a presence flag
 * and a size ahead of its items.
 */
package com.zenmenix.android.component_data.info

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class DataNewsInfo(
    val title: String = "",
    val text: String = "",
    val summary: String = "",
    val date: String = "",
    val url: String = "",
    val ts: Long= 0,
    val time: String = "",
    val id: String = "0",
    val appId: String = "0",
    val sourceId: String = "0",
    val onlineNewsCode: String = "",
    val isToday: Boolean = false,
    val audioStatus: Int = 0,
    val audioIsCheckAuth : Int = 1,
    val pic: String = "",
    val top : Boolean = false,
    val tag : String = "",
    val labels: List<Label>? = null,
    val relatedNewsUrl: String = "",
    val relatedNewsTitle: String = "",
    var lineCount: Int = 0,
    var isSpread: Boolean = false,
    val flag: String = "",
    val androidId: String = "",
    val proportion: String = "",
    val intro: String = "",
    val articleId: String = "",
    val tagColor: String? = "",//标签颜色
    var pubTime: Long = 0,//发布时间
    var type: Int = 0,

) :Parcelable{
    /**
     * Declared outside the constructor, so the parcel code never carries it and a rebuilt item has
     * it null; the transient mark keeps the generated JSON adapter from handling it.
     */
    @Transient
    var adView: View? =null

    companion object CREATOR : Parcelable.Creator<DataNewsInfo> {
        override fun createFromParcel(parcel: Parcel): DataNewsInfo {
            // Arguments are positional, so each read must line up with the matching write below.
            // The !! assertions throw if a null string was written; only tagColor is read without
            // one.
            return DataNewsInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    // Read only when the flag was 1; the size decides how many labels follow.
                    val size = parcel.readInt()
                    ArrayList<Label>(size).apply {
                        for (i in 0 until size) {
                            // Each Label must consume exactly the bytes its own writeToParcel
                            // produced, or every later field is read from the wrong offset.
                            add(Label.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() ,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt()
            )
        }
        /**
         * Returns a null-filled array of the requested size, as the Creator contract expects.
         */
        override fun newArray(size: Int): Array<DataNewsInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(summary)
        parcel.writeString(date)
        parcel.writeString(url)
        parcel.writeLong(ts)
        parcel.writeString(time)
        parcel.writeString(id)
        parcel.writeString(appId)
        parcel.writeString(sourceId)
        parcel.writeString(onlineNewsCode)
        // Written as 1 or 0 and read back with != 0.
        parcel.writeInt(if (isToday) 1 else 0)
        parcel.writeInt(audioStatus)
        parcel.writeInt(audioIsCheckAuth)
        parcel.writeString(pic)
        parcel.writeInt(if (top) 1 else 0)
        parcel.writeString(tag)
        // A null list writes only 0, while an empty list writes 1 then size 0, so null and empty
        // stay distinct after a round trip.
        if (labels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(labels.size)
            labels.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(relatedNewsUrl)
        parcel.writeString(relatedNewsTitle)
        parcel.writeInt(lineCount)
        parcel.writeInt(if (isSpread) 1 else 0)
        parcel.writeString(flag)
        parcel.writeString(androidId)
        parcel.writeString(proportion)
        parcel.writeString(intro)
        parcel.writeString(articleId)
        // May be null; the read side uses readString() without an assertion to match.
        parcel.writeString(tagColor)
        parcel.writeLong(pubTime)
        parcel.writeInt(type)
    }
}
