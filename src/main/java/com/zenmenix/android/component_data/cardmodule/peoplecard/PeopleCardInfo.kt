/*
 * Holds a person's id, name, company and post for a people card and builds two URLs from the id.
 * It writes the four strings into a Parcel in a fixed order, and ParcelCreator reads them back in
 * that same order; JSON conversion goes through the matching Moshi adapter.
 */
package com.zenmenix.android.component_data.cardmodule.peoplecard

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeopleCardInfo(
    var id: String = "",
    var name: String = "",
    var company: String = "",
    var post: String = ""
) : Parcelable {

    /**
     * Recomputed on every read, so it follows later changes to id; an empty id still produces a
     * URL.
     */
    val logoUrl: String
        get() =
            "https://stock.example/img/indiv/photo_square/$id.jpg"

    val peopleInfoUrl: String
        get() = "https://entities.example/persons/index?id=$id"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(company)
        out.writeString(post)
    }

    class ParcelCreator : Parcelable.Creator<PeopleCardInfo> {
        override fun createFromParcel(parcel: Parcel): PeopleCardInfo {
            val id = parcel.readString()
            val name = parcel.readString()
            val company = parcel.readString()
            val post = parcel.readString()
            // The read order must match writeToParcel, and a null string in the parcel makes the
            // !! throw.
            return PeopleCardInfo(id!!, name!!, company!!, post!!)
        }

        override fun newArray(size: Int): Array<PeopleCardInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeopleCardInfo> = ParcelCreator()
    }
}
