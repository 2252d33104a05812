/*
 * Holds one interest entry's fields, read from JSON through Moshi and passed between Android
 * components as a Parcelable. writeToParcel and createFromParcel share one fixed field order: each
 * nullable Int travels as a 0/1 presence flag, followed by the value when present, and each String
 * as a plain writeString value. getColor turns font_color into a color int, with a grey fallback.
 */
package com.zenmenix.android.component_authority

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Every constructor parameter has a default, so InterestListInfo() with no arguments is valid.
 */
@JsonClass(generateAdapter = true)
data class InterestListInfo(

    var id:Int? = 0,
    var name:String? = null,
    var title:String? = null,
    var subtitle:String? = null,
    var create_time:String? = null,
    var interest_desc:String? = null,
    var logo_url:String? = "",
    var content_url:String?= null,
    var invarid_reason:String?= null,
    var order_num:Int?= 0,
    var state:Int?= 0,
    var is_open_url:Int?= 0,
    var interest_code:String?= null,
    var is_shanshuo:Int?= 0,
    var font_color:String?= null

):Parcelable{
    /**
     * Parcelable requires this object under the name CREATOR; it rebuilds instances from what
     * writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<InterestListInfo> {
        override fun createFromParcel(parcel: Parcel): InterestListInfo {
            // Arguments follow writeToParcel's order exactly. For each nullable Int, the first
            // readInt is the presence flag and the second is reached only when the flag is
            // non-zero. Example: id = 7 is stored as 1, 7 and read back as 7, while id = null is
            // stored as 0 alone.
            return InterestListInfo(
                if(parcel.readInt()==0)null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()==0)null else parcel.readInt(),
                if(parcel.readInt()==0)null else parcel.readInt(),
                if(parcel.readInt()==0)null else parcel.readInt(),
                parcel.readString(),
                if(parcel.readInt()==0)null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<InterestListInfo?> {
            return arrayOfNulls(size)
        }
    }

    fun getColor():Int{
        // A null or empty font_color falls back to grey #9B9B9B. Any other text goes to
        // Color.parseColor, which throws IllegalArgumentException when it can't parse the string.
        return Color.parseColor(if(font_color.isNullOrEmpty()) "#9B9B9B" else font_color.toString()!!)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Int is written as flag 0 when null, or as flag 1 followed by the value;
        // createFromParcel depends on this pairing.
        if(id == null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        // writeString accepts null, so String fields need no presence flag.
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(create_time)
        dest.writeString(interest_desc)
        dest.writeString(logo_url)
        dest.writeString(content_url)
        dest.writeString(invarid_reason)
        if(order_num== null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(order_num!!)
        }
        if(state == null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(state!!)
        }
        if(is_open_url == null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(is_open_url!!)
        }
        dest.writeString(interest_code)
        if(is_shanshuo== null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(is_shanshuo!!)
        }
        dest.writeString(font_color)
    }

}
