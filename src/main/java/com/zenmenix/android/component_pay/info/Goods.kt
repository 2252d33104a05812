/*
 * Describes one goods item for payment, serialized to JSON by Moshi and passed between Android
 * components as a Parcelable. `writeToParcel` and `GoodsCreator` must agree on field order,
 * because a Parcel holds values by position, not by name.
 */
package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Goods(
        var goodsId: String? = "",
        var specId: String? = "",
        /**
         * 商品金额
         */
        var goodsAmount: String = "",
        /**
         * 商品币种
         */
        var currency: String = "",
        var storeGroup: String = "",
        var classId: String = ""
): Parcelable {
        /**
         * The six strings are written in constructor order; `createFromParcel` reads them back in
         * this same order.
         */
        override fun writeToParcel(out: Parcel, flag: Int) {
                out.writeString(goodsId)
                out.writeString(specId)
                out.writeString(goodsAmount)
                out.writeString(currency)
                out.writeString(storeGroup)
                out.writeString(classId)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Goods> = GoodsCreator()
        }

        class GoodsCreator : Parcelable.Creator<Goods> {
                /**
                 * Only `goodsId` and `specId` may come back null. The other four are asserted
                 * non-null with `!!`, which holds as long as they were written from non-null
                 * properties.
                 */
                override fun createFromParcel(parcel: Parcel): Goods = Goods(
                       parcel.readString(),parcel.readString(),parcel.readString()!!,
                       parcel.readString()!!,parcel.readString()!!,parcel.readString()!!
                )

                /**
                 * The array starts filled with nulls, as the Creator contract expects.
                 */
                override fun newArray(size: Int): Array<Goods?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
}
