/*
 * Converts WeeklyDetailInfo to and from a JSON object with Moshi, using child adapters for the
 * category list, the WeeklyInfo magazine, the string and the AudioCommonInfo list. fromJson reads
 * the four keys in any order and rejects null for either list. A bit mask records which of the two
 * defaulted lists arrived. When both did, it calls the plain constructor; otherwise it calls the
 * cached reflective default-arguments constructor. toJson writes the four keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeeklyDetailInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WeeklyDetailInfo>() {
    /**
     * The key order fixes the selectName indices used by the when branches below, so the two must
     * change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "magazine", "isDownload", "showList")
    private val listOfWeeklyDetailCategoryListInfoAdapter: JsonAdapter<MutableList<WeeklyDetailCategoryListInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                WeeklyDetailCategoryListInfo::class.java
            ),
            emptySet(), "list"
        )
    private val weeklyInfoAdapter: JsonAdapter<WeeklyInfo?> =
        moshi.adapter(WeeklyInfo::class.java, emptySet(), "magazine")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "isDownload")
    /**
     * showList is the fourth constructor parameter, so bit 3 of the mask tracks it.
     */
    private val listOfAudioCommonInfoAdapter: JsonAdapter<MutableList<AudioCommonInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AudioCommonInfo::class.java
            ),
            emptySet(), "showList"
        )

    /**
     * Holds the reflectively found default-arguments constructor; volatile shares it across
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WeeklyDetailInfo>? = null

    override fun fromJson(reader: JsonReader): WeeklyDetailInfo {
        var list: MutableList<WeeklyDetailCategoryListInfo>? = null
        var magazine: WeeklyInfo? = null
        var isDownload: String? = null
        var showList: MutableList<AudioCommonInfo>? = null
        // Bit 0 stands for list and bit 3 for showList, the only parameters with defaults; bits 1
        // and 2 stay set but have no effect, because magazine and isDownload have no defaults.
        var mask = -1
        reader.beginObject()
        // Keys may arrive in any order; a repeated key keeps its last value, and a missing
        // magazine or isDownload stays null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // list has nonnull constraint so a null value will throw here
                    list = listOfWeeklyDetailCategoryListInfoAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "list", "list", reader
                    )
                    // Mark the defaulted list as present
                    mask = mask and 1.inv()
                }
                1 -> {
                    magazine = weeklyInfoAdapter.fromJson(reader)
                }
                2 -> {
                    isDownload = stringAdapter.fromJson(reader)
                }
                3 -> {
                    // showList has nonnull constraint so a null value will throw here
                    showList = listOfAudioCommonInfoAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "showList", "showList", reader
                    )
                    // Mark the defaulted showList as present
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips both the unknown key and its entire value so that reading continues at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF6 is -1 with bits 0 and 3 (value 9) cleared, which happens only when both lists
        // were read, so neither !! can fail.
        if (mask == 0xFFFFFFF6.toInt()) {
            // All parameters with defaults are present, so the primary constructor can be used
            return WeeklyDetailInfo(list!!, magazine, isDownload, showList!!)
        }
        // Some defaulted parameters are missing, so call the synthetic default-arguments
        // constructor with the mask telling which defaults to apply.
        val localConstructor: Constructor<WeeklyDetailInfo> =
            this.constructorRef ?: WeeklyDetailInfo::class.java.getDeclaredConstructor(
                MutableList::class.java,
                WeeklyInfo::class.java,
                String::class.java,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: if only list is present, the mask is 0xFFFFFFFE; bit 3 is still set, so the
        // constructor replaces the null showList with an empty ArrayList and keeps the list that
        // was read.
        return localConstructor.newInstance(list, magazine, isDownload, showList, mask, /* DefaultConstructorMarker */ null)
    }

    /**
     * A null value throws rather than writing JSON null; each key is written in fixed order, and
     * null fields are emitted or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WeeklyDetailInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfWeeklyDetailCategoryListInfoAdapter.toJson(writer, value_.list)
        writer.name("magazine")
        weeklyInfoAdapter.toJson(writer, value_.magazine)
        writer.name("isDownload")
        stringAdapter.toJson(writer, value_.isDownload)
        writer.name("showList")
        listOfAudioCommonInfoAdapter.toJson(writer, value_.showList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WeeklyDetailInfo)"
    }
}
