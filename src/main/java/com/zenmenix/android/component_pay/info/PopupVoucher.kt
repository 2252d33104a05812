/*
 * Holds a discount amount and a list of vouchers for a popup, with a generated Moshi adapter for
 * JSON and hand-written Parcelable support. The parcel holds the amount, then a presence flag for
 * the list, then its size and each Voucher.
 */
package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupVoucher(
    var discountAmt : String? = "",
    var voucher : MutableList<Voucher>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeString(discountAmt)
        // Flag 0 marks a null list, which keeps null distinct from empty after unparcelling.
        voucher.let {
            if (voucher == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(voucher!!.size)
                voucher!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PopupVoucher> = VoucherCreator()
    }

    class VoucherCreator : Parcelable.Creator<PopupVoucher> {
        override fun createFromParcel(parcel: Parcel) = PopupVoucher(
            parcel.readString(),
            parcel.let{
                // Reads in exactly the order writeToParcel writes; a size of 0 gives an empty
                // list, and each element comes from Voucher.CREATOR.
                if(it.readInt() == 0) null
                else {
                    val voucherSize = it.readInt()
                    val voucherArr = ArrayList<Voucher>(voucherSize)
                    for(i in 0..voucherSize-1) {
                        voucherArr.add(i, Voucher.CREATOR.createFromParcel(it))
                    }
                    voucherArr
                }
            }
        )
        override fun newArray(size: Int) = arrayOfNulls<PopupVoucher?>(size)
    }
}
