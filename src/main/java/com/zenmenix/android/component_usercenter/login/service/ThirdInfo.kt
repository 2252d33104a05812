/*
 * Carries third-party account data (source id, nickname, user id, validity string) as a Moshi JSON
 * type and an Android Parcelable. fromid and valid must be non-null, and only userid has a
 * default.
 */
package com.zenmenix.android.component_usercenter.login.service

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdInfo(
    val fromid: String,
    var nickname: String?,
    var userid: String? = null,
    var valid: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromid)
        parcel.writeString(nickname)
        parcel.writeString(userid)
        parcel.writeString(valid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ThirdInfoCreator : Parcelable.Creator<ThirdInfo> {
        override fun createFromParcel(parcel: Parcel): ThirdInfo {
            // Reads the four strings in the order writeToParcel wrote them; a null fromid or valid
            // throws, while nickname and userid may be null.
            return ThirdInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ThirdInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdInfo> = ThirdInfoCreator()
    }
}
