/*
 * Rebuilds DataBean from a Parcel and supplies typed arrays for Android's Parcelable machinery.
 */
package com.zenmenix.android.component_audio.info

import android.os.Parcel
import android.os.Parcelable

class DataBeanCreator : Parcelable.Creator<DataBean> {
    override fun createFromParcel(parcel: Parcel): DataBean {
        // Reads the three strings in the order writeToParcel wrote them; !! throws if a null
        // string is read.
        return DataBean(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
    }

    override fun newArray(size: Int): Array<out DataBean?> {
        // The array's slots start null and are filled by the caller.
        return arrayOfNulls(size)
    }
}
