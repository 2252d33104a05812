/*
 * Holds one audio channel's six string fields, each defaulting to empty. A generated Moshi adapter
 * can parse it from JSON, and it can be passed between Android components as a Parcelable.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioChannelItemInfo(
	val big_pic_url: String = "",
	val channel_id: String = "",
	val id: String = "",
	val name: String = "",
	val pic_url: String ="",
	val url: String =""
): Parcelable {
	/**
	 * Fields are written in constructor parameter order, and createFromParcel reads them back by
	 * position. Reordering either side would silently swap field values.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(big_pic_url)
		parcel.writeString(channel_id)
		parcel.writeString(id)
		parcel.writeString(name)
		parcel.writeString(pic_url)
		parcel.writeString(url)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR: Parcelable.Creator<AudioChannelItemInfo> {
		override fun createFromParcel(parcel: Parcel): AudioChannelItemInfo {
			return AudioChannelItemInfo(
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<AudioChannelItemInfo?> {
			return arrayOfNulls(size)
		}
	}
}
