/*
 * Bundles a page of AudioCommonInfo items with their MiniAudioCategory and the URL string for the
 * next page, and parcels them by delegating to each element's own parcel code. The list is written
 * as a count followed by each item, then the category, and createFromParcel reads them back in
 * that same order.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniAudioChannelInfo(
    val next_page_url: String = "",
    val news_list: MutableList<AudioCommonInfo>,
    val miniCategorie: MiniAudioCategory
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(next_page_url)
        dest.writeInt(news_list.size)
        news_list.forEach {
            it.writeToParcel(dest, flags)
        }
        miniCategorie.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<MiniAudioChannelInfo> {
        override fun createFromParcel(parcel: Parcel): MiniAudioChannelInfo {
            val next_page_url = parcel.readString()!!
            // The count written by writeToParcel sizes the ArrayList and bounds the loop, so a
            // count of zero yields an empty list.
            val size = parcel.readInt()
            val news_list = ArrayList<AudioCommonInfo>(size)
            for (i in 0 until size) {
                news_list.add(AudioCommonInfo.CREATOR.createFromParcel(parcel))
            }
            val miniCategorie = MiniAudioCategory.CREATOR.createFromParcel(parcel)
            return MiniAudioChannelInfo(next_page_url, news_list, miniCategorie)
        }

        override fun newArray(size: Int): Array<MiniAudioChannelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
