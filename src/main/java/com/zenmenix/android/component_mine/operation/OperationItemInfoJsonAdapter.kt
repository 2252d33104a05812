/*
 * Converts OperationItemInfo to and from JSON objects with Moshi, using the ten property names as
 * keys. fromJson accepts the fields in any order and records in a bit mask which ones appeared.
 * When all ten appear, it calls the primary constructor. Otherwise it reflectively calls the
 * constructor that fills absent fields with their declared defaults. toJson always writes all ten
 * names, nulls included.
 */
package com.zenmenix.android.component_mine.operation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OperationItemInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OperationItemInfo>() {
    /**
     * selectName returns a name's index in this list, so this order must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isLogin", "code", "title",
      "url", "ligIcon", "nigIcon", "ratio", "locationName", "ligFontColor", "nigFontColor")

    /**
     * Serves isLogin and locationName, whose properties are non-null, so fromJson rejects a JSON
     * null for them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "isLogin")

    /**
     * Shared by the six nullable String properties; a JSON null stays null instead of taking the
     * default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "ratio")

    /**
     * Looked up on first need and reused afterwards; threads racing here at most repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OperationItemInfo>? = null

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("OperationItemInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OperationItemInfo {
        // The 0f is only a placeholder: if ratio is absent, its mask bit stays set and the
        // constructor uses the default 1f.
        var ratio: Float? = 0f
        reader.beginObject()
        // Starts with all bits set. Branch i clears bit i, so any low bit still set afterwards
        // marks an absent field.
        var mask0 = -1
        var isLogin: String? = null
        var code: String? = null
        var title: String? = null
        var url: String? = null
        var ligIcon: String? = null
        var nigIcon: String? = null
        var locationName: String? = null
        var ligFontColor: String? = null
        var nigFontColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isLogin = stringAdapter.fromJson(reader)
                    if (isLogin == null) {
                        throw Util.unexpectedNull("isLogin", "isLogin", reader)
                    }
                    // Bit 0 is cleared here, and branches 1 to 9 clear their own bits the same
                    // way; with a duplicate key, the later value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    ligIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    nigIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    ratio = floatAdapter.fromJson(reader)
                    if (ratio == null) {
                        throw Util.unexpectedNull("ratio", "ratio", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    locationName = stringAdapter.fromJson(reader)
                    if (locationName == null) {
                        throw Util.unexpectedNull("locationName", "locationName", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    ligFontColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    nigFontColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor directly, otherwise use the defaults constructor
        return if (mask0 == 0xfffffc00.toInt()) {
            // Reached only when all ten bits were cleared; the casts and !! hold because the
            // non-null fields were checked as they were read.
            OperationItemInfo(
                isLogin = isLogin as String,
                code = code,
                title = title,
                url = url,
                ligIcon = ligIcon,
                nigIcon = nigIcon,
                ratio = ratio!!,
                locationName = locationName as String,
                ligFontColor = ligFontColor,
                nigFontColor = nigFontColor,
            )
        } else {
            // Example: a payload with only code and title leaves mask0 at 0xfffffff9. The
            // remaining fields then take their defaults, so isLogin becomes "0" and ratio becomes
            // 1f.
            val constructorRef = this.constructorRef
                ?: OperationItemInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Float::class.javaPrimitiveType,
                String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The constructor ignores the value passed for any parameter whose mask bit is set;
            // the trailing null fills the marker parameter.
            constructorRef.newInstance(isLogin, code, title, url, ligIcon, nigIcon, ratio,
                locationName, ligFontColor, nigFontColor, mask0, null)
        }
    }

    /**
     * Writes every property, explicit nulls included, so a round trip keeps them; a null value_ is
     * refused, and callers must wrap the adapter with nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value_: OperationItemInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isLogin")
        stringAdapter.toJson(writer, value_.isLogin)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("ligIcon")
        nullableStringAdapter.toJson(writer, value_.ligIcon)
        writer.name("nigIcon")
        nullableStringAdapter.toJson(writer, value_.nigIcon)
        writer.name("ratio")
        floatAdapter.toJson(writer, value_.ratio)
        writer.name("locationName")
        stringAdapter.toJson(writer, value_.locationName)
        writer.name("ligFontColor")
        nullableStringAdapter.toJson(writer, value_.ligFontColor)
        writer.name("nigFontColor")
        nullableStringAdapter.toJson(writer, value_.nigFontColor)
        writer.endObject()
    }
}
