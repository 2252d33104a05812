/*
 * Carries one login record that Moshi builds from JSON and that Android can pass between
 * components through a Parcel. writeToParcel and createFromParcel must use the same field order
 * and types, because a Parcel is read back by position and not by name.
 */
package com.zenmenix.android.component_usercenter.check

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginInfo(
        var id: Int = 0,
        val uid: Int = 0, //user的uid
        val code: String,
        val nickname: String,   //用户名
        val unit: Int,
        val loginTime: Long,    //登录时间
        val expireTime: Long,   //过期时间
        val deviceType: String, //设备类型
        val loginIp: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the nine fields in constructor order, so adding or reordering a field needs the same
     * change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(uid)
        dest.writeString(code)
        dest.writeString(nickname)
        dest.writeInt(unit)
        dest.writeLong(loginTime)
        dest.writeLong(expireTime)
        dest.writeString(deviceType)
        dest.writeString(loginIp)
    }

    companion object CREATOR : Parcelable.Creator<UserLoginInfo> {
        override fun createFromParcel(parcel: Parcel): UserLoginInfo {
            // Reads the fields back in exactly the order they were written. A null string for
            // code, nickname or deviceType throws here, while loginIp may stay null.
            return UserLoginInfo(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserLoginInfo?> {
            return arrayOfNulls(size)
        }
    }
}
