/*
 * Carries a response code, message and optional payload, and decides whether a toast should be
 * shown. When parceled, a presence flag is written before the payload.
 */
package com.zenmenix.android.component_usercenter.check

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPointResult(
    var code: String = "-1",
    var msg: String? = "",
    var data: UserPointResultData? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPointResult> = ResultParcelCreator()

        private class ResultParcelCreator : Parcelable.Creator<UserPointResult> {
            // code falls back to "-1", its declared default, if the parcel holds null. The int
            // flag written by writeToParcel decides whether a payload follows.
            override fun createFromParcel(parcel: Parcel) = UserPointResult(
                parcel.readString() ?: "-1",
                parcel.readString(),
                if (parcel.readInt() == 0) null else UserPointResultData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<UserPointResult?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when code is exactly "0" and a payload is present that itself asks for a toast.
     * For example, code "0" with isShow 1 and remark "ok" gives true, while code "1" gives false
     * whatever the payload.
     */
    fun isNeedToast(): Boolean{
        return if(code == "0"){
            if(data?.isNeedToast() == true){
                true
            }else{
                false
            }
        }else{
            false
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(msg)
        // The 0 or 1 flag must come before the payload so that createFromParcel knows whether to
        // read it.
        if(data == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            data?.writeToParcel(out, flags)
        }
    }

}
