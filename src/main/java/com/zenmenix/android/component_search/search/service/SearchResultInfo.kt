/*
 * Describes one search result entry with a nested FiltrateInfo list, and makes it Parcelable by
 * hand. writeToParcel and CREATOR must use the same field order: five strings, then a 0/1 flag for
 * whether childrenList is null, then the list's size and each element in turn. Two LiveData colors
 * follow the theme, with one color string for the day theme and another for every other theme.
 */
package com.zenmenix.android.component_search.search.service

import android.graphics.Color
import androidx.lifecycle.map
import android.os.Parcel
import android.os.Parcelable
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.squareup.moshi.JsonClass
import theme.ThemeColors
import theme.ThemeObservable

@JsonClass(generateAdapter = true)
data class SearchResultInfo(
    var id: String = "",
    var name: String = "",
    var code: String = "",
    var parentId: String = "",
    var sortNo: String = "",
    var childrenList: List<FiltrateInfo>? = emptyList()
) : Parcelable {

    /**
     * These are declared in the body, so they are left out of equals, hashCode, copy and the
     * parcel; each one maps every theme change to a parsed color.
     */
    val textColor: LiveData<Int> = ThemeObservable.map(TextColorMapper()::apply)
    val textColorSelected: LiveData<Int> = ThemeObservable.map(SelectedTextColorMapper()::apply)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(parentId)
        parcel.writeString(sortNo)
        // The flag lets a null list come back as null rather than as an empty list.
        if (childrenList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childrenList!!.size)
            childrenList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class TextColorMapper: Function<ThemeColors, Int> {
        override fun apply(input: ThemeColors): Int {
            return Color.parseColor(if (input == ThemeColors.Day) "#999999" else "#E0E0E0")
        }
    }

    class SelectedTextColorMapper: Function<ThemeColors, Int> {
        override fun apply(input: ThemeColors): Int {
            return Color.parseColor(if (input == ThemeColors.Day) "#173FD7" else "#1C369C")
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResultInfo> {
            // readString()!! throws if a string slot holds null; writeToParcel writes the five
            // non-null string fields first, so the reads line up with the writes.
            override fun createFromParcel(parcel: Parcel) = SearchResultInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count is read before the elements, matching the size that writeToParcel
                    // writes ahead of the items.
                    val count = parcel.readInt()
                    val list = ArrayList<FiltrateInfo>(count)
                    repeat(count) {
                        list += FiltrateInfo.CREATOR.createFromParcel(parcel)
                    }
                    list
                }
            )
            override fun newArray(size: Int) = arrayOfNulls<SearchResultInfo>(size)
        }
    }
}
