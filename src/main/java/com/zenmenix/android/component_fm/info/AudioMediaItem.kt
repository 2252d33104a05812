/*
 * Holds one audio item as a data class whose JSON adapter Moshi generates, and which is also
 * passed between Android components as a Parcelable. A parcel carries no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle the same twenty values in the same order
 * and with the same encoding. Any field added to one of them must be added at the same position in
 * the other.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * productCodeList and categoryId have no default, so every constructor call must pass them
 * explicitly.
 */
@JsonClass(generateAdapter = true)
data class AudioMediaItem(
    val id: String = "",
    val audio_title: String = "",
    val audio_image_url: String? = "",
    val source_id: String = "",
    val oneLineNewsCode: String? = "",
    val web_url: String? = "",
    val article_type: Int = 0,
    val category_id: String = "",
    val audioIsCheckAuth: Int = 1,
    var audioUrl: String? = "",

    val productCodeList: List<String>?,

    val categoryId: String?,

    var realAudio: String = "",

    var audioAuth: AudioAuthInfo? = null,

    var adType: Int = 0,

    var state: Int = 0,

    val aType: String? = null,

    var percent: Int? = null,

    /** The article's time, as AddToPlayListFragment takes it from an article. */
    val time: String? = null,

    /** False for an article already in the play list, which cannot be picked again. */
    val isValid: Boolean = true

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioMediaItem> {
            override fun createFromParcel(parcel: Parcel): AudioMediaItem {
                // Arguments are read by position in constructor order. Each !! read matches a
                // non-null String field, which writeToParcel always writes as a non-null string.
                return AudioMediaItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else AudioAuthInfo.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                    parcel.readInt() == 1,
                )
            }

            override fun newArray(size: Int): Array<AudioMediaItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.audio_title)
        out.writeString(this.audio_image_url)
        out.writeString(this.source_id)
        out.writeString(this.oneLineNewsCode)
        out.writeString(this.web_url)
        out.writeInt(this.article_type)
        out.writeString(this.category_id)
        out.writeInt(this.audioIsCheckAuth)
        out.writeString(this.audioUrl)
        // This pairs with createStringArrayList, which gives back null when a null list was
        // written.
        out.writeStringList(this.productCodeList)
        out.writeString(this.categoryId)
        out.writeString(this.realAudio)
        val audioAuth = this.audioAuth
        // A leading 0 or 1 tells createFromParcel whether AudioAuthInfo data follows, because a
        // null object cannot be written directly.
        if (audioAuth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            audioAuth.writeToParcel(out, flags)
        }
        // adType, state, aType, percent, time and isValid come last here, in the same order as in
        // createFromParcel.
        out.writeInt(this.adType)
        out.writeInt(this.state)
        out.writeString(this.aType)
        // writeValue stores a type tag along with the value, so a null percent reads back as null
        // instead of 0.
        out.writeValue(this.percent)
        out.writeString(this.time)
        // The Boolean is stored as 1 or 0 to match the readInt() == 1 check in createFromParcel.
        out.writeInt(if (this.isValid) 1 else 0)
    }
}
