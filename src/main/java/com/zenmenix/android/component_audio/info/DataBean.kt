/*
 * Ad payload of three strings that Moshi can read from JSON and Android can pass through a Parcel,
 * with DataBeanCreator rebuilding it on the other side.
 */
package com.zenmenix.android.component_audio.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataBean(
    val ad_monitor: String = "",
    val ad_url: String = "",
    val ad_click_url: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the strings in field order; DataBeanCreator reads them back in that same order, so
     * the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(ad_monitor)
            writeString(ad_url)
            writeString(ad_click_url)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataBean> = DataBeanCreator()
    }
}
