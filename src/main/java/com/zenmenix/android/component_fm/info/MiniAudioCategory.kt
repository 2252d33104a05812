/*
 * Holds one audio category record as thirteen string properties, each defaulting to the empty
 * string, and moves it between Android components through hand-written Parcelable code.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because a parcel
 * stores bare values without names. Moshi reads and writes the JSON form through the generated
 * adapter.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniAudioCategory(
    val iconUrl: String = "",
    val id: String = "",
    val images: String = "",
    val isAutoCapture: String = "",
    val pid: String = "",
    val ranking: String = "",
    val showType: String = "",
    val sourceId: String = "",
    val sourcePid: String = "",
    val status: String = "",
    val title: String = "",
    val totalAudioArticle: String = "",
    val updateFlag: String = ""
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(id)
        dest.writeString(images)
        dest.writeString(isAutoCapture)
        dest.writeString(pid)
        dest.writeString(ranking)
        dest.writeString(showType)
        dest.writeString(sourceId)
        dest.writeString(sourcePid)
        dest.writeString(status)
        dest.writeString(title)
        dest.writeString(totalAudioArticle)
        dest.writeString(updateFlag)
    }

    companion object CREATOR : Parcelable.Creator<MiniAudioCategory> {
        /**
         * Reads the thirteen strings back in exactly the order writeToParcel wrote them. The !!
         * throws if a read yields null, which the non-null properties written above do not
         * produce.
         */
        override fun createFromParcel(parcel: Parcel): MiniAudioCategory {
            return MiniAudioCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MiniAudioCategory?> {
            return arrayOfNulls(size)
        }
    }
}
