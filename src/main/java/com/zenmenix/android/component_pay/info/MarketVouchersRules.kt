/*
 * Holds one voucher rule, which can be read from JSON through its Moshi adapter and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must use the same
 * field order: the title, then a presence flag and the type, then the money code, the discount
 * money and the id.
 */
package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketVouchersRules(
    var vouchersTitle: String? = "",//优惠券标题
    var vouchersType: Int? = 0,
    var vouchersMoneyCode: String? = "",  //优惠券金额
    var vouchersDiscountMoney: String? = "",
    var voucherId: String? = ""  //优惠券ID

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vouchersTitle)
        // A leading flag marks whether the nullable type is present
        val type = vouchersType
        // A null type writes only 0, while a type of 5 writes 1 and then 5, so the reader takes a
        // second int only when the flag is nonzero.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        dest.writeString(vouchersMoneyCode)
        dest.writeString(vouchersDiscountMoney)
        dest.writeString(voucherId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketVouchersRules> {
        override fun createFromParcel(parcel: Parcel): MarketVouchersRules {
            // The argument order must match writeToParcel exactly, or every later field is read
            // from the wrong slot.
            return MarketVouchersRules(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MarketVouchersRules?> {
            return arrayOfNulls(size)
        }
    }
}
