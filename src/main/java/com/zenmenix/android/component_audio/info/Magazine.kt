/*
 * Holds one magazine entry as five strings, each defaulting to empty. Moshi reads and writes it
 * through a generated adapter, and Android passes it between components as a Parcelable, so
 * writeToParcel and MagazineCreator must keep the same field order.
 */
package com.zenmenix.android.component_audio.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Magazine(
    val id: String = "",
    val magazineUrl: String = "",
    val strDate: String = "",
    val summary: String = "",
    val title: String = ""
) :Parcelable {
	
	override fun describeContents(): Int {
		return 0
	}
	
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			this.writeString(id)
			this.writeString(magazineUrl)
			this.writeString(strDate)
			this.writeString(summary)
			this.writeString(title)
		}
	}
	
	
	class MagazineCreator : Parcelable.Creator<Magazine> {
		override fun createFromParcel(parcel: Parcel): Magazine {
			// Reads the strings back in the order writeToParcel wrote them; any null read from the
			// parcel throws.
			return Magazine(parcel.readString()!!,parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
		}
		
		override fun newArray(size: Int): Array<Magazine?> {
			return arrayOfNulls(size)
		}
		
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Magazine> = MagazineCreator()
	}
}
