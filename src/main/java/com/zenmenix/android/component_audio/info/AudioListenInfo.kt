/*
 * Holds one saved playback position, made of the article id, progress, total duration and playback
 * speed, and carries it across Parcel boundaries through a hand-written Parcelable implementation.
 */
package com.zenmenix.android.component_audio.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 播放缓存结构
 */
@JsonClass(generateAdapter = true)
data class AudioListenInfo(
    val articleId: String? = "", //稿件ID
    val progress: Long = 0,//当前播放进度
    val duration: Long = 0,//当前播放总时长
    val voiceType: Float = 0f, //当前播放倍速
): Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AudioListenInfo> = AudioListenInfoCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the reads in createFromParcel; a null articleId is written and
     * read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(articleId)
        out.writeLong(progress)
        out.writeLong(duration)
        out.writeFloat(voiceType)
    }

    private class AudioListenInfoCreator : Parcelable.Creator<AudioListenInfo> {
        override fun createFromParcel(parcel: Parcel): AudioListenInfo {
            return AudioListenInfo(
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<AudioListenInfo?> {
            return arrayOfNulls(size)
        }
    }

}
