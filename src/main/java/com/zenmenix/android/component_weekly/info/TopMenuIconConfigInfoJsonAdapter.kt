/*
 * Converts TopMenuIconConfigInfo to and from a JSON object with a single weeklyTopRightBtnList
 * array, delegating the elements to a Moshi TopRightMenuInfo list adapter. fromJson tracks in a
 * bit mask whether the key appeared. If it did, the primary constructor is called directly;
 * otherwise a default-argument constructor is looked up by reflection, cached and called with the
 * mask.
 */
package com.zenmenix.android.component_weekly.info

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class TopMenuIconConfigInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopMenuIconConfigInfo>() {
    /**
     * selectName returns 0 for weeklyTopRightBtnList and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weeklyTopRightBtnList")

    private val weeklyTopRightBtnListAdapter: JsonAdapter<List<TopRightMenuInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TopRightMenuInfo::class.java),
        emptySet(), "weeklyTopRightBtnList")

    /**
     * Volatile so a constructor found on one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TopMenuIconConfigInfo>? = null

    override fun fromJson(reader: JsonReader): TopMenuIconConfigInfo {
        var weeklyTopRightBtnList: List<TopRightMenuInfo>? = null
        // Every bit starts set; reading the key clears bit 0, so -1 becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    weeklyTopRightBtnList = weeklyTopRightBtnListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values so the loop can go on to the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the key was read, so no default is needed.
        return if (mask0 == -2) {
            TopMenuIconConfigInfo(
                weeklyTopRightBtnList = weeklyTopRightBtnList
            )
        } else {
            // This constructor takes the list, the mask and a marker; bit 0 still set makes it use
            // the declared default for weeklyTopRightBtnList.
            val localConstructor: Constructor<TopMenuIconConfigInfo> =
                this.constructorRef ?: TopMenuIconConfigInfo::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(weeklyTopRightBtnList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopMenuIconConfigInfo?) {
        if (value_ == null) {
            // Null values are rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weeklyTopRightBtnList")
        weeklyTopRightBtnListAdapter.toJson(writer, value_.weeklyTopRightBtnList)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("TopMenuIconConfigInfo").append(')')
        }
}
