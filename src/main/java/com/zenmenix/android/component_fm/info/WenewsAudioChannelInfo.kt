/*
 * Holds one page of audio news items together with a next-page URL and a category. Moshi reads it
 * from JSON, and it travels between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same order: URL, item count, each item, then the category.
 */
package com.zenmenix.android.component_fm.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WenewsAudioChannelInfo(
  val next_page_url: String = "",
  val news_list: List<AudioCommonInfo>,
  val weNewsCategorie: MiniAudioCategory,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(next_page_url)
    parcel.writeInt(news_list.size)
    news_list.forEach { it.writeToParcel(parcel, flags) }
    weNewsCategorie.writeToParcel(parcel, flags)
  }

  companion object CREATOR : Parcelable.Creator<WenewsAudioChannelInfo> {
    override fun createFromParcel(parcel: Parcel): WenewsAudioChannelInfo {
      val next_page_url = parcel.readString()!!
      val n = parcel.readInt()
      // A negative count from a corrupt parcel makes MutableList throw, while zero gives an empty
      // list.
      val news_list = MutableList(n) {
        AudioCommonInfo.CREATOR.createFromParcel(parcel)
      }

      return WenewsAudioChannelInfo(
        next_page_url,
        news_list,
        MiniAudioCategory.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<WenewsAudioChannelInfo?> {
      return arrayOfNulls(size)
    }

  }


}
