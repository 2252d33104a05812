/*
 * Models a news channel entry that a generated Moshi adapter decodes from JSON and that is passed
 * between Android components as a Parcelable. It also exposes a live text color for the channel's
 * label. initTextColor ties textColor to three LiveData sources, so a change in any of them
 * recomputes the color through parseTextColor. writeToParcel and ChannelInfoCreator must keep the
 * same field order, since the parcel carries values by position only.
 */
package com.zenmenix.android.component_news.pager.info

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonClass
import theme.ThemeColors
import theme.ThemeObservable

@JsonClass(generateAdapter = true)
data class ChannelInfo(
    var id: String = "",
    var name: String = "",
    var default_select: Int = 0,
    var ui_type: Int = 0,
    var sub: Int = 0,
    var fixed: Int = 0,
    var icon: String = "",
    var ad_icon: String = "",
    var data_url: String = "",
    var select: Int = 0,
    var isShow: Int = 1,
    var orderId: Int = 100,
    var custom_time: Long = 0L,
    var flag: Int = 0,
    val timestamp: String = "",
    val position: Int = 0,
) : Parcelable {
    /**
     * textColor and isSelected are not parceled. A copy rebuilt from a parcel starts unselected
     * with no color until initTextColor is called on it.
     */
    val textColor = MediatorLiveData<Int>()
    val isSelected = MutableLiveData(false)

    /**
     * Sources are removed first because MediatorLiveData.addSource throws when a source is already
     * attached with a different observer, and each call creates new lambdas. postValue delivers
     * the color on the main thread later, not at once. Returning this lets the call be chained
     * after construction.
     */
    fun initTextColor(themeRed: LiveData<Boolean>): ChannelInfo {
        val v = { textColor.postValue(parseTextColor(themeRed)) }
        //clear sources
        textColor.removeSource(themeRed)
        textColor.removeSource(ThemeObservable)
        textColor.removeSource(isSelected)

        textColor.addSource(themeRed) { v() }
        textColor.addSource(ThemeObservable) { v() }
        textColor.addSource(isSelected) { v() }
        return this
    }

    /**
     * The red theme gives #FFF6F6F6 in every case. Otherwise selection, night mode and sub decide
     * the color: for example, selected, sub 1 and night gives #FFE0E0E0, while unselected, sub 0
     * and day gives #FF999999.
     */
    private fun parseTextColor(themeRed: LiveData<Boolean>): Int {
        val colorStr = if (isSelected.value != true) {
            if (sub == 1) if (themeRed.value == true) "#FFF6F6F6" else (if (ThemeObservable.value == ThemeColors.Night) "#FF747474" else "#FF173FD7") else if (themeRed.value == true) "#FFF6F6F6" else (if (ThemeObservable.value == ThemeColors.Night) "#FF747474" else "#FF999999")
        } else {
            if (sub == 1) if (themeRed.value == true) "#FFF6F6F6" else (if (ThemeObservable.value == ThemeColors.Night) "#FFE0E0E0" else "#FF173FD7") else if (themeRed.value == true) "#FFF6F6F6" else (if (ThemeObservable.value == ThemeColors.Night) "#FFE0E0E0" else "#FF181818")
        }
        return Color.parseColor(colorStr)
    }

    // 写入操作, 请按照属性顺序写入
    override fun writeToParcel(out: Parcel, flags: Int) {
        // These calls define the parcel layout. A new property must be written here and read at
        // the matching position in createFromParcel.
        out.writeString(id)
        out.writeString(name)
        out.writeInt(default_select)
        out.writeInt(ui_type)
        out.writeInt(sub)
        out.writeInt(fixed)
        out.writeString(icon)
        out.writeString(ad_icon)
        out.writeString(data_url)
        out.writeInt(select)
        out.writeInt(isShow)
        out.writeInt(orderId)
        out.writeLong(custom_time)
        out.writeInt(flag)
        out.writeString(timestamp)
        out.writeInt(position)
    }

    override fun describeContents() =0

    companion object {
        @JvmField // @JvmField 可以确保编译后的代码是 `public static final` 类型的字段而不是方法（`getter/setter`）, 让Kotlin中的属性跟Java中的字段访问权限保持样。
        val CREATOR: Parcelable.Creator<ChannelInfo> = ChannelInfoCreator()

        private class ChannelInfoCreator : Parcelable.Creator<ChannelInfo> {
            // 读取操作,顺序必须要和上面的写入一致
            override fun createFromParcel(parcel: Parcel): ChannelInfo{
                // The arguments are positional, so the k-th read fills the k-th constructor
                // parameter. The 16 reads mirror the 16 writes in writeToParcel.
                return ChannelInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            // The framework fills these null slots.
            override fun newArray(size: Int): Array<ChannelInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Each of these checks compares id with one fixed string, so a channel can match at most one
     * of them.
     */
    val isCompanyPage: Boolean
        get() = id == "62"

    val isFinancialPage: Boolean
        get() = id == "58"

    val isEditorChoicePage: Boolean
        get() = id == "1111"

    val isFreePage: Boolean
        get() = id == "172"

    val isHomePage: Boolean
        get() = id == "134"

    val isRecommendPage: Boolean
        get() = id == "158"
}
