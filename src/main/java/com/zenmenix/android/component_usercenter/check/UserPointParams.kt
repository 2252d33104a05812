/*
 * Holds three optional request strings and moves them between Android components as a Parcelable.
 * It reads them back in the same order they were written.
 */
package com.zenmenix.android.component_usercenter.check

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPointParams(
    val source: String?,
    val system: String?,
    var platform: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPointParams> = ParamsParcelCreator()

        /**
         * Reads the strings in the order writeToParcel writes them; swapping either side would
         * swap the fields.
         */
        private class ParamsParcelCreator : Parcelable.Creator<UserPointParams> {
            override fun createFromParcel(parcel: Parcel) = UserPointParams(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<UserPointParams?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Zero means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source)
        out.writeString(system)
        out.writeString(platform)
    }

}
