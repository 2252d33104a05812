/*
 * Holds a voucher's end time, id and usage rules, can be parsed from JSON, and can be passed
 * through an Android Parcel. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order.
 */
package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Voucher(
        /**
         * 会员券过期时间
         */
        var voucherEndTime: String? = "",
        /**
         * 会员券 id
         */
        var voucherId: String? = "",
        /**
         * 会员券使用规则
         */
        var marketVouchersRules: MarketVouchersRules? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes. The int flag tells whether a rules object follows,
     * and 0 leaves the rules null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else MarketVouchersRules.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voucherEndTime)
        parcel.writeString(voucherId)
        // The flag is written before the rules, so the reader knows whether to call
        // MarketVouchersRules.CREATOR.
        if (marketVouchersRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketVouchersRules?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Voucher> = VoucherCreator()
    }

    class VoucherCreator : Parcelable.Creator<Voucher> {
        override fun createFromParcel(parcel: Parcel): Voucher = Voucher(parcel)

        override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
    }
}
