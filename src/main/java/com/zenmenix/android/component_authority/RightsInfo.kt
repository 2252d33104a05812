/*
 * Holds a show_btn string and an optional list of GoodsTypeInfo, and can be carried both as JSON
 * and in a Parcel. The layout that writeToParcel writes is what RightsInfoCreator reads back, so
 * the two must change together.
 */
package com.zenmenix.android.component_authority

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RightsInfo(
        var show_btn: String? = "",
        var goodsTypeList: MutableList<GoodsTypeInfo>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.show_btn)

        // A 0/1 flag comes before the list so that a null list and an empty list stay distinct.
        if (this.goodsTypeList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(goodsTypeList!!.size)
            goodsTypeList!!.forEach { type ->
                type.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RightsInfo> = RightsInfoCreator()
    }
}
