/*
 * Holds one ad slot's id, position, type and size proportion. It is parsed from JSON through a
 * Moshi adapter and passed between components as a Parcelable.
 */
package com.zenmenix.android.component_data.cardmodule.adcard

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdCardInfo(
    var ad_id: Int = -1,
    var ad_position: Int = -1,
    var ad_type: Int = -1,
    var proportion: Float = 0f
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the same four values in this exact order, so adding or reordering
        // a field means changing both sides together.
        parcel.writeInt(ad_id)
        parcel.writeInt(ad_position)
        parcel.writeInt(ad_type)
        parcel.writeFloat(proportion)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdCardInfo> {
        override fun createFromParcel(parcel: Parcel): AdCardInfo {
            return AdCardInfo(
                ad_id = parcel.readInt(),
                ad_position = parcel.readInt(),
                ad_type = parcel.readInt(),
                proportion = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<AdCardInfo?> = arrayOfNulls(size)
    }
}
