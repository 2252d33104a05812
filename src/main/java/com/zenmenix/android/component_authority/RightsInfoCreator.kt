/*
 * Rebuilds RightsInfo from a Parcel by reading show_btn, then the list flag, then a count and that
 * many GoodsTypeInfo entries, in the same order writeToParcel writes them.
 */
package com.zenmenix.android.component_authority

import android.os.Parcel
import android.os.Parcelable

class RightsInfoCreator : Parcelable.Creator<RightsInfo> {
    override fun createFromParcel(source: Parcel): RightsInfo {
        return RightsInfo(
                show_btn = source.readString(),
                goodsTypeList = if (source.readInt() == 0) null else ArrayList<GoodsTypeInfo>().apply {
                    val len = source.readInt()
                    repeat(len) {
                        add(GoodsTypeInfo.CREATOR.createFromParcel(source))
                    }
                })
    }

    override fun newArray(size: Int): Array<RightsInfo?> {
        return arrayOfNulls(size)
    }
}
