package com.zenmenix.android.component_data.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A label under a data news item (type, keyword, link to open, change rate), read by LabelJsonAdapter
 * and written into DataNewsInfo's parcel.
 */
@JsonClass(generateAdapter = true)
data class Label(
    val type: String? = "",
    val keyword: String = "",
    val link: String? = "",
    val changeRate: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(keyword)
        parcel.writeString(link)
        parcel.writeDouble(changeRate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label =
            Label(parcel.readString(), parcel.readString() ?: "", parcel.readString(), parcel.readDouble())

        override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
    }
}
