/*
 * Holds a type code and key string, serialized to JSON by a generated Moshi adapter and passed
 * through Android parcels, with -1 and an empty key as defaults.
 */
package com.zenmenix.android.component_usercenter.login.service

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtendInfo(
    var type: Int = -1,
    var key: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(key)
    }

    override fun describeContents(): Int = 0
    class ExtendInfoCreator : Parcelable.Creator<ExtendInfo> {
        override fun createFromParcel(parcel: Parcel): ExtendInfo {
            // Reads in the same order writeToParcel writes; a null key read from the parcel throws
            // here.
            return ExtendInfo(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ExtendInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendInfo> = ExtendInfoCreator()
    }
}
