/*
 * Holds a page of AudioCommonInfo items plus a next_page_url string, marked for Moshi code
 * generation and written to Android Parcels by hand; the Parcel constructor and writeToParcel must
 * agree on field order.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioChannelInfo(val next_page_url: String = "", val list: List<AudioCommonInfo>) :
    Parcelable {
    /**
     * Reads in writeToParcel's order: string, item count, then that many items; the !! fails if a
     * null string is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<AudioCommonInfo>(size).apply {
                repeat(size) {
                    add(AudioCommonInfo.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(next_page_url)
        // The count lets the reader pre-size its list and know how many items follow.
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioChannelInfo> {
            override fun createFromParcel(parcel: Parcel): AudioChannelInfo {
                return AudioChannelInfo(parcel)
            }

            override fun newArray(size: Int): Array<AudioChannelInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
