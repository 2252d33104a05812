/*
 * A share request that can be serialised by Moshi and also implements Parcelable by hand.
 * writeToParcel and CREATOR.createFromParcel must use the same order: id, shareType, redPacket,
 * shareTitle, link. Adding or reordering a field requires changing both together.
 */
package com.zenmenix.android.component_share.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 分享请求信息
 */

@JsonClass(generateAdapter = true)
data class ShareReqInfo(
    var id: String?,
    var shareType: Int,
    var redPacket: String?,
    var shareTitle: String?,
    var link: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(shareType)
        writeString(redPacket)
        writeString(shareTitle)
        writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareReqInfo> = object : Parcelable.Creator<ShareReqInfo> {
            // Nullable strings round-trip as null because writeString and readString both carry
            // null.
            override fun createFromParcel(source: Parcel): ShareReqInfo = ShareReqInfo(
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<ShareReqInfo?> = arrayOfNulls(size)
        }
    }
}
