/*
 * Holds a show flag and remark text and parcels them as an int followed by a string. Its companion
 * object is itself the Parcelable creator.
 */
package com.zenmenix.android.component_usercenter.check

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPointResultData(
    var isShow: Int = 0,
    var remark: String? = ""
) : Parcelable {

    /**
     * Requires isShow to be exactly 1 and remark to be non-null and non-empty; isShow 2 or an
     * empty remark gives false.
     */
    fun isNeedToast() = isShow == 1 && (remark?.isNotEmpty() == true)

    companion object CREATOR : Parcelable.Creator<UserPointResultData> {
        // Reads isShow and then remark, matching the order used by writeToParcel.
        override fun createFromParcel(parcel: Parcel) = UserPointResultData(parcel.readInt(), parcel.readString())

        override fun newArray(size: Int): Array<UserPointResultData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(isShow)
        out.writeString(remark)
    }
}
