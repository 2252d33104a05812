/*
 * Holds a popup's activity id, its name and its list of goods; it is read from JSON through a
 * generated Moshi adapter and passed between Android components as a Parcelable. writeToParcel and
 * GoodsListCreator must keep the same field order: two strings, then a presence flag, then a size
 * and each Goods in turn.
 */
package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupGoodsList(
    var activityId : String? = "",
    var activityName : String? = "",
    var goodsSpec : MutableList<Goods>? = null
) : Parcelable  {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeString(activityId)
        dest.writeString(activityName)
        // Flag 0 stands for a null list, so a null list and an empty list come back as different
        // values.
        goodsSpec.let {
            if (goodsSpec == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(goodsSpec!!.size)
                goodsSpec!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PopupGoodsList> = GoodsListCreator()
    }

    class GoodsListCreator : Parcelable.Creator<PopupGoodsList> {
        override fun createFromParcel(parcel: Parcel) = PopupGoodsList(
            parcel.readString(),
            parcel.readString(),
            parcel.let{
                if(it.readInt() == 0) null
                else {
                    val goodsSize = it.readInt()
                    val goodsSpecArr = ArrayList<Goods>(goodsSize)
                    // For a size of 0 the range 0..-1 is empty, and the result is an empty list,
                    // not null; each element is read by Goods.CREATOR.
                    for(i in 0..goodsSize-1) {
                        goodsSpecArr.add(i, Goods.CREATOR.createFromParcel(it))
                    }
                    goodsSpecArr
                }
            }
        )
        override fun newArray(size: Int) = arrayOfNulls<PopupGoodsList?>(size)
    }
}
