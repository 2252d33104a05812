/*
 * Pairs a PayType with an integer state that is also exposed as observable LiveData, where 1 means
 * true. The class is Parcelable and writes the enum name and the state in a fixed order.
 */
package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.component_pay.service.PayType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayModeInfo(var payMode: PayType, private var state: Int) : Parcelable {
    /**
     * The LiveData is seeded from the constructor state and is not parcelled. It is rebuilt from
     * state when createFromParcel constructs a new object.
     */
    val stateLiveData = MutableLiveData(state == 1)

    override fun describeContents(): Int {
        return 0
    }

    fun getState(): Int {
        return state
    }

    fun setState(state: Int) {
        // postValue delivers on the main thread later, so getState returns the new value before
        // observers see it.
        stateLiveData.postValue(state == 1)
        this.state = state
    }

    fun setState(state: Boolean) {
        stateLiveData.postValue(state)
        this.state =
            if (state) 1
            else 0
    }

    /**
     * createFromParcel reads the enum name and then the int, so these writes must keep this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(payMode.name)
            writeInt(state)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayModeInfo> = PayModeCreator()
    }

    private class PayModeCreator : Parcelable.Creator<PayModeInfo> {

        override fun createFromParcel(parcel: Parcel): PayModeInfo {
            // valueOf throws if the parcelled name matches no PayType constant.
            val payType = PayType.valueOf(parcel.readString()!!)
            val code = parcel.readInt()
            return PayModeInfo(payType, code)
        }

        override fun newArray(size: Int): Array<PayModeInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
