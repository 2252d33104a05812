/*
 * Holds an audio category's id, name, link and picture URLs, read from JSON through a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel
 * writes the six strings in constructor order, and ParcelCreator reads them back in that same
 * order, so both must change together.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 类型id	string	不为空
 * 类型name	string
 */
@JsonClass(generateAdapter = true)
data class AudioCategory(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val pic_url: String = "",
    val channel_id: String = "",
    val big_pic_url: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(url)
        out.writeString(pic_url)
        out.writeString(channel_id)
        out.writeString(big_pic_url)
    }

    class ParcelCreator : Parcelable.Creator<AudioCategory> {
        /**
         * Each read is force-unwrapped, so a null string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): AudioCategory = AudioCategory(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AudioCategory?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioCategory> = ParcelCreator()
    }
}
