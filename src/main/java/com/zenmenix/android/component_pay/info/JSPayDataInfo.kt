package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable

/** 收银台的订单数据: 名称, 金额, 订单号 (handed to PayFragment as "bundle_pay_data"). */
data class JSPayDataInfo(
    var tradeName: String?,
    var payAmt: String?,
    var tradeNo: String?,
    var appId: String?,
    var payKey: String?,
    var checkUrl: String?,
) : Parcelable {
    /** The order number and the amount under the names the cashier reads them by. */
    val orderSn get() = tradeNo.orEmpty()
    val price get() = payAmt

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(tradeName, payAmt, tradeNo, appId, payKey, checkUrl).forEach { dest.writeString(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JSPayDataInfo> {
            override fun createFromParcel(p: Parcel) =
                JSPayDataInfo(p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<JSPayDataInfo>(size)
        }
    }
}
