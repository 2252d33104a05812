/*
 * Carries one audio article of a channel list as a Moshi model and as a hand-written Parcelable.
 * The page-side percent, state and listen values are included, so they survive a parcel round
 * trip. writeToParcel and createFromParcel walk the constructor properties in one shared order.
 * audios is flattened to a presence flag followed by its three URLs, the two string lists use the
 * platform's list encoding, and listen travels as 1 or 0. On reading, each string falls back to ""
 * if the parcel gives null, matching the non-null types.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * One audio article of an audio channel's list (AudioChannelInfo.list and its mini/wenews variants); percent, state and
 * listen are set on the page from the saved listening progress and the player's state.
 */
@JsonClass(generateAdapter = true)
data class AudioCommonInfo(
    val id: String = "",
    val title: String = "",
    val audio_title: String = "",
    val summary: String = "",
    val audio_image_url: String = "",
    val source_id: String = "",
    val category_id: String = "",
    val article_type: Int = 0,
    val aType: Int = 0,
    val fee_duration: Int = 0,
    val timestamp: Long = 0L,
    val audios: AudioSourceInfo? = null,
    val product_code: List<String>? = null,
    val fee_content_id: List<String>? = null,
    val isFree: Int = 0,
    val need_login: Int = 0,
    val pics: String = "",
    val web_url: String = "",
    val app_id: String = "",
    var percent: Int = 0,
    var state: Int = 0,
    var listen: Boolean = false
) : Parcelable {

    /**
     * The write order here is the read order in CREATOR and the order of the constructor
     * parameters; changing one means changing the others with it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(audio_title)
        parcel.writeString(summary)
        parcel.writeString(audio_image_url)
        parcel.writeString(source_id)
        parcel.writeString(category_id)
        parcel.writeInt(article_type)
        parcel.writeInt(aType)
        parcel.writeInt(fee_duration)
        parcel.writeLong(timestamp)
        // Example: with audios null, only a 0 is written. Otherwise a 1 is followed by audio_url,
        // man_audio_url and woman_audio_url, and the reader checks that int before reading three
        // strings.
        audios.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeString(it.audio_url); parcel.writeString(it.man_audio_url); parcel.writeString(it.woman_audio_url) } }
        // A null list is written as a marker that createStringArrayList reads back as null, so a
        // missing list stays null instead of turning empty.
        parcel.writeStringList(product_code)
        parcel.writeStringList(fee_content_id)
        parcel.writeInt(isFree)
        parcel.writeInt(need_login)
        parcel.writeString(pics)
        parcel.writeString(web_url)
        parcel.writeString(app_id)
        parcel.writeInt(percent)
        parcel.writeInt(state)
        // Read back as readInt() == 1, so only 1 gives true.
        parcel.writeInt(if (listen) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioCommonInfo> {
            // Arguments are positional and must line up with writeToParcel; the three audio
            // strings go to AudioSourceInfo in the order they were written.
            override fun createFromParcel(parcel: Parcel): AudioCommonInfo = AudioCommonInfo(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else AudioSourceInfo(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() == 1
            )

            // Slots start null for the platform to fill.
            override fun newArray(size: Int): Array<AudioCommonInfo?> = arrayOfNulls(size)
        }
    }
}
