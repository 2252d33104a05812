/*
 * Holds a product's name, hint, description, two links and background image, with JSON handled by
 * its requested adapter and Parcelable writing all six strings in declaration order.
 */
package com.zenmenix.android.component_data.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductInfo(
    val name: String = "",
    val permissionHint: String? = null,
    val desc: String = "",
    val productUrl: String? = null,
    val introUrl: String? = null,
    val bgImg: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(permissionHint)
        out.writeString(desc)
        out.writeString(productUrl)
        out.writeString(introUrl)
        out.writeString(bgImg)
    }

    /**
     * Reads in the same order writeToParcel writes; a null read for name, desc or bgImg throws at
     * the !! check, while the three nullable fields keep null.
     */
    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo =
            ProductInfo(
                name = parcel.readString()!!,
                permissionHint = parcel.readString(),
                desc = parcel.readString()!!,
                productUrl = parcel.readString(),
                introUrl = parcel.readString(),
                bgImg = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ProductInfo?> = arrayOfNulls(size)
    }
}
