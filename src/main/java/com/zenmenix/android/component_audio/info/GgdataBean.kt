/*
 * API response wrapper with a code, a message and an optional nested DataBean; it can be parsed
 * through Moshi codegen and written to an Android Parcel, and GgdataBeanCreator reads it back in
 * the same field order.
 */
package com.zenmenix.android.component_audio.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GgdataBean(
    val code : Int = 0,
    val msg : String = "",
    val data : DataBean? = null
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Order is code, msg, presence flag, then the DataBean fields; GgdataBeanCreator
            // depends on it.
            writeInt(code)
            writeString(msg)
            // A 1 or 0 flag marks whether DataBean fields follow, and they are written inline
            // through DataBean.writeToParcel, not as a separate parcelable.
            data?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?:run {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GgdataBean> = GgdataBeanCreator()
    }
}
