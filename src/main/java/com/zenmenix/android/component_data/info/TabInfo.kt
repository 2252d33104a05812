/*
 * Holds one tab's name, type, column data, picture, texts, purchase link, button color and channel
 * id, with JSON through its requested adapter and Parcelable transfer of all ten strings in
 * declaration order.
 */
package com.zenmenix.android.component_data.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabInfo(
    val name: String = "",
    val type: String = "",
    val columnFlag: String = "",
    val columnUrl: String? = null,
    val pic: String = "",
    val descText: String = "",
    val buttonText: String = "",
    val buyUrl: String? = null,
    val buttonColor: String? = "",
    val channelId: String? = ""
) : Parcelable {

    /**
     * 0 because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(type)
        out.writeString(columnFlag)
        out.writeString(columnUrl)
        out.writeString(pic)
        out.writeString(descText)
        out.writeString(buttonText)
        out.writeString(buyUrl)
        out.writeString(buttonColor)
        out.writeString(channelId)
    }

    /**
     * Reads fields in writeToParcel's order; the six non-null fields throw at !! on a null read.
     * buttonColor and channelId default to "" but are nullable, so a parceled null stays null.
     */
    companion object CREATOR : Parcelable.Creator<TabInfo> {
        override fun createFromParcel(parcel: Parcel): TabInfo =
            TabInfo(
                name = parcel.readString()!!,
                type = parcel.readString()!!,
                columnFlag = parcel.readString()!!,
                columnUrl = parcel.readString(),
                pic = parcel.readString()!!,
                descText = parcel.readString()!!,
                buttonText = parcel.readString()!!,
                buyUrl = parcel.readString(),
                buttonColor = parcel.readString(),
                channelId = parcel.readString()
            )

        override fun newArray(size: Int): Array<TabInfo?> = arrayOfNulls(size)
    }

}
