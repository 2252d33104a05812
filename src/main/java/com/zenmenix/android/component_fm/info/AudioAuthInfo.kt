/*
 * Carries the audio permission answer both as a Moshi model and as a hand-written Parcelable.
 * writeToParcel writes the fields one after another, and createFromParcel reads them back
 * positionally into the constructor. The two lists must therefore keep the same order and the same
 * write/read pair for each field. Non-null strings use writeString and readString!!, the Boolean
 * travels as an int 1 or 0, and the nullable Int fields go through writeValue/readValue, which
 * keep a null apart from a number.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The answer of the audio permission check (auth/validateAudioAuth); fields as AudioAuthInfoJsonAdapter reads them.
 * Parcelable because it travels inside AudioMediaItem.
 */
@JsonClass(generateAdapter = true)
data class AudioAuthInfo(
    val entityId: String = "",
    val expireTime: String = "",
    val power: Int = 0,
    val audioStatus: Int = 0,
    val voiceAudioUrl: String = "",
    val manAudioUrl: String = "",
    val womanAudioUrl: String = "",
    val voiceTrialAudioUrl: String = "",
    val manTrialAudioUrl: String = "",
    val womanTrialAudioUrl: String = "",
    val isLoginPower: Boolean = false,
    val audioFromChannel: String = "",
    val mobileCategoryId: Int? = null,
    val cmsCategoryId: Int? = null,
    val categoryName: String? = null,
    val isOpenCategory: Int? = null,
    val mobileChannelId: Int? = null,
    val channelName: String? = null,
    val articleType: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioAuthInfo> {
            // Arguments follow the constructor's order, which is also the order writeToParcel
            // writes. Adding or moving a field means changing the constructor, this call and
            // writeToParcel together.
            override fun createFromParcel(parcel: Parcel): AudioAuthInfo {
                return AudioAuthInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() == 1,
                    parcel.readString()!!,
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            // Used by the platform to size arrays of this type; every slot starts null.
            override fun newArray(size: Int): Array<AudioAuthInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.entityId)
        out.writeString(this.expireTime)
        out.writeInt(this.power)
        out.writeInt(this.audioStatus)
        out.writeString(this.voiceAudioUrl)
        out.writeString(this.manAudioUrl)
        out.writeString(this.womanAudioUrl)
        out.writeString(this.voiceTrialAudioUrl)
        out.writeString(this.manTrialAudioUrl)
        out.writeString(this.womanTrialAudioUrl)
        // Example: true is written as 1 and read back through readInt() == 1, so any other int
        // reads as false.
        out.writeInt(if (this.isLoginPower) 1 else 0)
        out.writeString(this.audioFromChannel)
        // writeValue records a type marker ahead of the value, so null comes back as null and 5 as
        // the Integer 5; writeInt would have no way to express null.
        out.writeValue(this.mobileCategoryId)
        out.writeValue(this.cmsCategoryId)
        // categoryName and channelName may be null; writeString accepts null, and the reader takes
        // them without !!.
        out.writeString(this.categoryName)
        out.writeValue(this.isOpenCategory)
        out.writeValue(this.mobileChannelId)
        out.writeString(this.channelName)
        out.writeInt(this.articleType)
    }
}
