/*
 * Holds one product type: its display text, colours, ownership flags and interest list. The Moshi
 * generated adapter decodes it from JSON, and it implements Parcelable so it can travel in intents
 * and bundles. writeToParcel writes the fields in a fixed order, and createFromParcel reads them
 * back in the same order, so both must change together. Each nullable number, Boolean or list is
 * written with a leading 1 or 0 presence flag.
 */
package com.zenmenix.android.component_authority

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsTypeInfo(
    var id: Int? = 0,
    var name: String? = null,
    var code: String? = null,
    var state: Int? = 0,
    var create_time: String? = null,
    var operation_person: String? = null,
    var is_default: Int? = 0,
    var logo_url: String? = null,
    var invarid_reason: String? = null,
    /**
     * 排序
     */
    var order_num: Int? = 0,
    /**
     * 权益标识 产品标签id
     */
    var intertest_ids: String? = null,
    /**
     * 用户对产品的拥有状态
     */
    var userhaveTag: Int? = 0,
    /**
     * 产品字体Color
     */
    var ingertest_font_color: String? = null,
    /**
     * 产品角标
     */
    var sub_logTag: String? = null,
    /**
     * 权益内容文本
     */
    var interestList: List<InterestListInfo>? = null,
    /**
     * 产品支付来源id
     */
    var paysourceid: Int? = 0,
    /**
     * 下划线偏移量
     */
    var positionOffset: Float = 0f,
    /**
     * viewpage是否手动滑动
     */
    var isScrool: Boolean? = false,
    /**
     * 产品ids
     */
    var productIds: String? = "",
    /**
     * 是否开通此产品
     */
    var is_btnOpen: Int? = 0
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, id = 5 writes 1 then 5, while id = null writes only 0. The reader checks the
     * flag and reads no value after a 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            id?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(name)
            writeString(code)
            state?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(create_time)
            writeString(operation_person)
            is_default?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(logo_url)
            writeString(invarid_reason)
            order_num?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(intertest_ids)
            userhaveTag?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(ingertest_font_color)
            writeString(sub_logTag)
            // A list is written as a flag, its size, then each item through its own writeToParcel.
            // An empty list writes 1, 0, so it reads back as an empty list, not null.
            interestList?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(this, flags)
                }
            } ?: writeInt(0)
            paysourceid?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            // positionOffset is non-null, so it has no presence flag.
            writeFloat(positionOffset)
            // false writes 1, 0 and true writes 1, 1. The reader tells these apart from null.
            isScrool?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(productIds)
            is_btnOpen?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GoodsTypeInfo> {
        /**
         * Arguments are evaluated left to right, so this positional order must match the order of
         * writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): GoodsTypeInfo {
            return parcel.run {
                GoodsTypeInfo(
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else mutableListOf<InterestListInfo>().apply {
                        // The range bound is evaluated once, so the size is read a single time
                        // before the items.
                        for (i in 0 until readInt()) {
                            // this@run names the parcel, because inside apply `this` is the list
                            // being filled.
                            add(InterestListInfo.CREATOR.createFromParcel(this@run))
                        }
                    },
                    if (readInt() == 0) null else readInt(),
                    readFloat(),
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    if (readInt() == 0) null else readInt()
                )
            }
        }

        /**
         * The array is filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<GoodsTypeInfo?> {
            return Array(size) { null }
        }
    }
}
