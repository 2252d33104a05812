/*
 * Holds a hot word's name and detail link, which can be read from JSON through its Moshi adapter
 * and passed between Android components as a Parcelable.
 */
package com.zenmenix.android.component_data.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 热词搜素信息
 */
@JsonClass(generateAdapter = true)
data class HotWordsInfo(
        val name: String = "", //热词名称
        val detailUrl: String = "" //热词详情
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name and then detailUrl; createFromParcel must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(detailUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotWordsInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HotWordsInfo> {
        override fun createFromParcel(parcel: Parcel): HotWordsInfo {
            // Each !! throws if the parcel yields a null string.
            return HotWordsInfo(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HotWordsInfo?> {
            return arrayOfNulls(size)
        }

    }
}
