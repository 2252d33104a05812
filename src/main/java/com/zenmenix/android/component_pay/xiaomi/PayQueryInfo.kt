/*
 * Holds the two string fields subs and inApp, parsed from JSON and carried through an Android
 * Parcel. Both fields are non-null, and they default to "".
 */
package com.zenmenix.android.component_pay.xiaomi

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayQueryInfo(
        var subs: String = "",
        var inApp: String = ""
) : Parcelable {
    /**
     * The !! throws if the parcel holds a null string. writeToParcel only writes these non-null
     * fields, in the same order.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subs)
        parcel.writeString(inApp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayQueryInfo> {
            override fun createFromParcel(parcel: Parcel): PayQueryInfo {
                return PayQueryInfo(parcel)
            }

            override fun newArray(size: Int): Array<PayQueryInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
