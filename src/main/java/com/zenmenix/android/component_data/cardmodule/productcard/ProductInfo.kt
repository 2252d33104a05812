/*
 * Holds one product card's fields and carries them across process boundaries as Parcelable, with
 * JSON handled by a generated Moshi adapter. The Parcel format is written and read field by field,
 * so writeToParcel and createFromParcel must list fields in the same order. The two
 * MediatorLiveData fields stay empty until their init method links them to a ThemeObservable. From
 * then on, each theme emission picks the Night or day variant.
 */
package com.zenmenix.android.component_data.cardmodule.productcard

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import resources.DrawableIds
import com.squareup.moshi.JsonClass
import theme.ThemeObservable
import theme.ThemeColors
import app.util.AppEnv

@JsonClass(generateAdapter = true)
data class ProductInfo(
        var id: String = "",
        var name: String = "",
        val icon: String? = null,
        val darkModelIcon: String? = null,
        val url: String? = "",
        var sessionId: String? = "",
        var isShow: Boolean = false,
        val isTop: Int? = 0,
        val index: Int? = 0
) : Parcelable {

    val iconImageUrl = MediatorLiveData<String>()

    val moreDrawable = MediatorLiveData<Drawable>()

    /**
     * Each call adds a new observer lambda, so calling it twice with the same ThemeObservable makes
     * addSource throw.
     */
    fun initIconImageUrl(themeManager: ThemeObservable) = apply {
        iconImageUrl.addSource(themeManager) {
            // postValue hands the value to the main thread asynchronously, so observers see it
            // later. If several posts happen before dispatch, only the last one is delivered. For
            // Night the value is darkModelIcon, otherwise icon, and either may be null.
            iconImageUrl.postValue(if (it == ThemeColors.Night) darkModelIcon else icon)
        }

    }

    /**
     * This uses the same pattern as initIconImageUrl and returns this for chaining. If getDrawable
     * returns null for the chosen resource, the !! throws inside the observer.
     */
    fun initMoreDrawable(themeManager: ThemeObservable)= apply{
        moreDrawable.addSource(themeManager) {
            moreDrawable.postValue(ContextCompat.getDrawable(AppEnv.appContext, if(it== ThemeColors.Night) DrawableIds.moreNight else DrawableIds.moreDay)!!)
        }
    }

    /**
     * The Parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int is written as a presence flag and then its value. For example, isTop =
     * null writes only 0, while isTop = 3 writes 1 and then 3. isShow is written as 1 or 0 and
     * read back as != 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.name)
        out.writeString(this.icon)
        out.writeString(this.darkModelIcon)
        out.writeString(this.url)
        out.writeString(this.sessionId)
        out.writeInt(if (this.isShow) 1 else 0)
        if (this.isTop == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.isTop)
        }

        if (this.index == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.index)
        }

    }

    class ProductInfoCreator : Parcelable.Creator<ProductInfo> {

        /**
         * Arguments are evaluated left to right, so each presence flag is read before its value.
         * The !! on id and name relies on writeToParcel always having written non-null strings for
         * them.
         */
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) { null } else parcel.readInt(),
                    if (parcel.readInt() == 0) { null } else parcel.readInt()

            )
        }

        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<ProductInfo> =
                ProductInfoCreator()
    }
}
