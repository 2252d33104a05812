/*
 * Reads and writes AudioWeeklyListInfo as a JSON object through Moshi, delegating lists and
 * strings to adapters fetched once at construction. Because list, year and product_code have
 * Kotlin default values, fromJson records in a bit mask which of them actually appeared. When all
 * three did, it calls the primary constructor directly. Otherwise it passes the mask to the
 * default-argument constructor, found by reflection and cached, so the absent ones get their
 * defaults. The nullable strings need no bit, since an absent key leaves them null.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioWeeklyListInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioWeeklyListInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "next_page_url", "year",
        "power", "product_code", "refresh_msg")

    private val listAdapter: JsonAdapter<List<WeeklyInfo>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, WeeklyInfo::class.java),
            emptySet(), "list")

    /**
     * One nullable string adapter serves next_page_url, power and refresh_msg, so a JSON null is
     * stored as null for each of them.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next_page_url")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "year")
    @Volatile
    private var constructorRef: Constructor<AudioWeeklyListInfo>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AudioWeeklyListInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AudioWeeklyListInfo  {
        reader.beginObject()
        var list: List<WeeklyInfo>? = null
        var next_page_url: String? = null
        var year: List<String>? = null
        var power: String? = null
        var product_code: List<String>? = null
        var refresh_msg: String? = null
        // Each cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("list", "list", reader)
                    // Bit positions follow constructor parameter order: list is parameter 0, year
                    // is 2 and product_code is 4, so reading them clears bits 0, 2 and 4.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> next_page_url = stringAdapter.fromJson(reader)
                2 -> {
                    year = stringListAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("year", "year", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> power = stringAdapter.fromJson(reader)
                4 -> {
                    product_code = stringListAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("product_code", "product_code", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> refresh_msg = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffea is -1 with bits 0, 2 and 4 cleared. If the JSON has list and year but no
        // product_code, the mask ends at 0xfffffffa, so this test fails and product_code takes its
        // default below.
        if (mask0 == 0xffffffea.toInt()) {
            // All defaulted parameters were present, so the primary constructor can be used
            return AudioWeeklyListInfo(list as List<WeeklyInfo>, next_page_url, year as List<String>, power,
                product_code as List<String>, refresh_msg)
        }
        // The default-argument constructor takes the six fields, then the int mask, then a marker
        // parameter whose class Util.DEFAULT_CONSTRUCTOR_MARKER supplies for the lookup.
        val localConstructor: Constructor<AudioWeeklyListInfo> = this.constructorRef ?:
        AudioWeeklyListInfo::class.java.getDeclaredConstructor(MutableList::class.java, String::class.java,
            MutableList::class.java, String::class.java, MutableList::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // Each set bit for a defaulted parameter makes the constructor replace the null passed for
        // it with its default; the trailing null fills the marker slot.
        return localConstructor.newInstance(list, next_page_url, year, power, product_code, refresh_msg, mask0, null)
    }

    /**
     * Keys are written in constructor order, and the null strings are handed to the nullable
     * string adapter rather than dropped here.
     */
    override fun toJson(writer: JsonWriter, value_: AudioWeeklyListInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("next_page_url")
        stringAdapter.toJson(writer, value_.next_page_url)
        writer.name("year")
        stringListAdapter.toJson(writer, value_.year)
        writer.name("power")
        stringAdapter.toJson(writer, value_.power)
        writer.name("product_code")
        stringListAdapter.toJson(writer, value_.product_code)
        writer.name("refresh_msg")
        stringAdapter.toJson(writer, value_.refresh_msg)
        writer.endObject()
    }

}
