/*
 * Restores GgdataBean from a Parcel by reading code, msg and a presence flag, and rebuilds the
 * nested DataBean only when the flag is set.
 */
package com.zenmenix.android.component_audio.info

import android.os.Parcel
import android.os.Parcelable

class GgdataBeanCreator : Parcelable.Creator<GgdataBean> {
    override fun createFromParcel(parcel: Parcel): GgdataBean {
        return GgdataBean(
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() != 0) {
                DataBean.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
        )
    }

    override fun newArray(size: Int): Array<out GgdataBean?> {
        // The array's slots start null and are filled by the caller.
        return arrayOfNulls(size)
    }
}
