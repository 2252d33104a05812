/*
 * Holds one channel's settings, read from JSON through a Moshi-generated adapter and passed
 * between components through a hand-written Parcelable implementation. It also exposes a text
 * color as LiveData. The color is recomputed whenever the selection state, a caller-supplied theme
 * flag or the global ThemeObservable changes. initTextColor must be called before textColor emits
 * anything.
 */
package com.zenmenix.android.component_content.rennelix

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
    val id: String = "",
    val name: String = "",
    val default_select: Int = 0,
    val ui_type: Int = 0,
    var sub: Int = 0,
    var fixed: Int = 0,
    var icon: String = "",
    val data_url: String = "",
    //是否选中
    var select: Int = 0,
    //是否显示   1:显示页面  0：不显示
    var isShow: Int = 1,
    val orderId: Int = 100,
    var custom_time: Long = 0,
    var flag: Int = 0,
    val timestamp: String = "",
    val position: Int = 0
) : Parcelable {

    /**
     * This is declared in the class body, so it is left out of equals, hashCode, copy and the
     * parcel. Each copy or unparceled instance needs its own initTextColor call.
     */
    val textColor = MediatorLiveData<Int>()
    /**
     * This is one of the three sources driving textColor. It is not parceled, so a recreated
     * instance starts unselected.
     */
    val isSelected = MutableLiveData(false)

    /**
     * Each source is removed before it is added again, so calling this more than once does not add
     * a duplicate source. It returns this so it can be chained onto construction.
     */
    fun initTextColor(themeRed: LiveData<Boolean>): ChannelInfo {
        //先解绑
        textColor.removeSource(themeRed)
        textColor.removeSource(ThemeObservable)
        textColor.removeSource(isSelected)
        //绑定
        textColor.addSource(themeRed) {
            // postValue delivers asynchronously. Every source recomputes from the current values
            // of all three inputs, not just the one that changed.
            textColor.postValue(parseTextColor(themeRed))
        }
        textColor.addSource(ThemeObservable) {
            textColor.postValue(parseTextColor(themeRed))
        }
        textColor.addSource(isSelected) {
            textColor.postValue(parseTextColor(themeRed))
        }
        return this
    }

    /**
     * Branches are checked in this order: selection, then sub, then a true themeRed, which wins
     * regardless of theme, then whether the theme is Night. For example, unselected with sub 0,
     * themeRed false and Night gives #FF747474.
     */
    private fun parseTextColor(themeRed: LiveData<Boolean>): Int {
        val titleColor =
            if (isSelected.value != true) {
                // Only sub equal to 1 takes this branch; any other value falls to the else branch.
                if (sub == 1) {
                    if (themeRed.value == true) {
                        "#FFF6F6F6"
                    } else if (ThemeObservable.value != ThemeColors.Night) {
                        "#FF173FD7"
                    } else "#FF747474"
                } else {
                    if (themeRed.value == true) {
                        "#FFF6F6F6"
                    } else if (ThemeObservable.value != ThemeColors.Night) {
                        "#FF999999"
                    } else "#FF747474"
                }
            } else {
                if (sub != 1) {
                    if (themeRed.value == true) {
                        "#FFF6F6F6"
                    } else if (ThemeObservable.value != ThemeColors.Night) {
                        "#FF181818"
                    } else "#FFE0E0E0"
                } else {
                    if (themeRed.value == true) {
                        "#FFF6F6F6"
                    } else if (ThemeObservable.value != ThemeColors.Night) {
                        "#FF173FD7"
                    } else "#FFE0E0E0"
                }
            }
        return Color.parseColor(titleColor)
    }

    fun isMini(): Boolean = id == "66"

    fun isFinancialPage(): Boolean = id == "58"

    fun isFreePage(): Boolean = id == "172"

    fun isHomePage(): Boolean = id == "134"

    fun isEditorChoicePage(): Boolean = id == "1111"

    fun isRecommendPage(): Boolean = id == "158"

    fun isCompanyPage(): Boolean = id == "62"

    /**
     * Fields are written in constructor order. createFromParcel reads them back positionally, so
     * both lists must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(default_select)
        out.writeInt(ui_type)
        out.writeInt(sub)
        out.writeInt(fixed)
        out.writeString(icon)
        out.writeString(data_url)
        out.writeInt(select)
        out.writeInt(isShow)
        out.writeInt(orderId)
        out.writeLong(custom_time)
        out.writeInt(flag)
        out.writeString(timestamp)
        out.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChannelInfo> {
        override fun createFromParcel(parcel: Parcel): ChannelInfo {
            // The !! throws if a null string was read. writeToParcel writes only non-null String
            // fields.
            return ChannelInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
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

        /**
         * The array starts filled with nulls.
         */
        override fun newArray(size: Int): Array<ChannelInfo?> {
            return arrayOfNulls(size)
        }
    }

}
