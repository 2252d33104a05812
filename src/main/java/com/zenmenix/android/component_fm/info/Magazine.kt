/*
 * Holds five string fields of a magazine, each defaulting to empty. It can be read from JSON
 * through Moshi and passed through a Parcel by writing and reading the fields in one fixed order.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Magazine(
    val id: String="",
    val magazineUrl: String="",
    val strDate: String="",
    val summary: String="",
    val title: String=""
):Parcelable{

    companion object{
        /**
         * Exposed as a static field so the platform can find the creator under the name CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Magazine> = MagazineCreator()

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, since a parcel holds values
     * by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(magazineUrl)
        dest.writeString(strDate)
        dest.writeString(summary)
        dest.writeString(title)

    }

    class MagazineCreator : Parcelable.Creator<Magazine> {
        override fun createFromParcel(source: Parcel): Magazine{
            return Magazine(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!)
        }

        override fun newArray(size: Int): Array<Magazine?> {
            return arrayOfNulls(size)
        }
    }
}
