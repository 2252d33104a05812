/*
 * A card entry model that Moshi builds from JSON and that Android passes between components as a
 * Parcelable. Every field has a default, so the JSON may omit any key. writeToParcel and
 * createFromParcel must handle the fields in the same order: nine strings, then a presence flag
 * with an optional AdCardInfo, then index.
 */
package com.zenmenix.android.component_data.info

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.zenmenix.android.component_data.cardmodule.adcard.AdCardInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataCardModule(
    var name: String = "",
    var title: String = "",
    var label: String = "",
    var icon: String = "",
    var banner: String = "",
    var url: String = "",
    var subTitle: String = "",
    var permTagColor: String = "",
    var permTagName: String = "",
    var adCardInfo: AdCardInfo? = null,
    var index: Int = -1
) : Parcelable {

    /**
     * An empty permTagColor falls back to #00000000, whose zero alpha makes it fully transparent;
     * a non-empty value in a format Color.parseColor does not accept throws
     * IllegalArgumentException.
     */
    fun getTagColorBg(): Int {
        val tagColor = if (permTagColor.isNotEmpty()) permTagColor else "#00000000"
        return Color.parseColor(tagColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(label)
        parcel.writeString(icon)
        parcel.writeString(banner)
        parcel.writeString(url)
        parcel.writeString(subTitle)
        parcel.writeString(permTagColor)
        parcel.writeString(permTagName)
        // A 0/1 flag is written before the nested card so the reader knows whether to build one.
        if (adCardInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adCardInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(index)
    }

    companion object CREATOR : Parcelable.Creator<DataCardModule> {
        override fun createFromParcel(parcel: Parcel): DataCardModule {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel wrote it; the flag read sits just before the read of index.
            return DataCardModule(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else AdCardInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DataCardModule?> {
            return arrayOfNulls(size)
        }
    }

}
