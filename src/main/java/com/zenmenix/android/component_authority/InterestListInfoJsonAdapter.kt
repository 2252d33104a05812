/*
 * Converts between JSON objects and InterestListInfo in both directions. fromJson matches each key
 * against the options table and reads its value with one shared Int adapter or one shared String
 * adapter. It records in a bit mask which keys appeared. When all fifteen keys appeared, the
 * object is built with its regular constructor; otherwise a Kotlin defaults constructor is found
 * by reflection, cached in constructorRef, and given the mask so that missing properties keep
 * their declared defaults. toJson writes the same fifteen keys back in a fixed order.
 */
package com.zenmenix.android.component_authority

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InterestListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<InterestListInfo>() {
    /**
     * Key order here fixes the indexes selectName returns, and the when branches in fromJson map
     * those indexes to fields and mask bits; inserting or reordering a name means renumbering
     * those branches and their bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "name", "title", "subtitle", "create_time", "interest_desc", "logo_url",
            "content_url", "invarid_reason", "order_num", "state", "is_open_url", "interest_code",
            "is_shanshuo", "font_color"
    )
    /**
     * One boxed-Int adapter reads and writes all five Int-typed keys: id, order_num, state,
     * is_open_url and is_shanshuo.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")
    /**
     * Shared by all ten String-typed keys.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Holds the defaults constructor after its first reflective lookup, and is volatile so a
     * reference stored by one thread is seen by others. Two threads that both miss on first use
     * may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<InterestListInfo>? = null

    override fun fromJson(reader: JsonReader): InterestListInfo {
        reader.beginObject()
        // Starts with every bit set, and bit i is cleared when the key at options index i is read,
        // so a bit still set at the end means that property was absent and should take its
        // default.
        var mask0 = -1
        var id: Int? = null
        var name: String? = null
        var title: String? = null
        var subtitle: String? = null
        var createTime: String? = null
        var interest_desc: String? = null
        var logo_url: String? = null
        var contentUrl: String? = null
        var invaridReason: String? = null
        var orderNum: Int? = null
        var state: Int? = null
        var isOpenUrl: Int? = null
        var interestCode: String? = null
        var is_shanshuo: Int? = null
        var fontColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; its bit is already cleared, so the
                // mask does not change.
                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    createTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    interest_desc = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    logo_url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    contentUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    invaridReason = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    orderNum = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    state = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isOpenUrl = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    interestCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    is_shanshuo = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    fontColor = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFF8000 is -1 with bits 0 to 14 cleared, meaning all fifteen keys were present. For
        // example, JSON with only id and name gives a mask of 0xFFFFFFFC, which fails this test
        // and takes the reflective path with bits 2 to 14 still set.
        if (mask0 == 0xFFFF8000.toInt()) {
            return InterestListInfo(
                    id = id,
                    name = name,
                    title = title,
                    subtitle = subtitle,
                    create_time = createTime,
                    interest_desc = interest_desc,
                    logo_url = logo_url,
                    content_url = contentUrl,
                    invarid_reason = invaridReason,
                    order_num = orderNum,
                    state = state,
                    is_open_url = isOpenUrl,
                    interest_code = interestCode,
                    is_shanshuo = is_shanshuo,
                    font_color = fontColor,

                    )
        } else {
            // The parameter list is the fifteen property types followed by a primitive int mask
            // and the marker type, which is the signature Kotlin gives a constructor with default
            // arguments. Any change to the property list must be mirrored here and in the
            // newInstance call.
            val localConstructor = constructorRef ?: InterestListInfo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Each bit still set in mask0 makes Kotlin substitute that parameter's default instead
            // of the passed null, and the final null fills the marker slot.
            return localConstructor.newInstance(
                    id,
                    name,
                    title,
                    subtitle,
                    createTime,
                    interest_desc,
                    logo_url,
                    contentUrl,
                    invaridReason,
                    orderNum,
                    state,
                    isOpenUrl,
                    interestCode,
                    is_shanshuo,
                    fontColor,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InterestListInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written whatever its value, using the same names that options matches in
        // fromJson.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("create_time")
        stringAdapter.toJson(writer, value_.create_time)
        writer.name("interest_desc")
        stringAdapter.toJson(writer, value_.interest_desc)
        writer.name("logo_url")
        stringAdapter.toJson(writer, value_.logo_url)
        writer.name("content_url")
        stringAdapter.toJson(writer, value_.content_url)
        writer.name("invarid_reason")
        stringAdapter.toJson(writer, value_.invarid_reason)
        writer.name("order_num")
        intAdapter.toJson(writer, value_.order_num)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("is_open_url")
        intAdapter.toJson(writer, value_.is_open_url)
        writer.name("interest_code")
        stringAdapter.toJson(writer, value_.interest_code)
        writer.name("is_shanshuo")
        intAdapter.toJson(writer, value_.is_shanshuo)
        writer.name("font_color")
        stringAdapter.toJson(writer, value_.font_color)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16 for
        // the class name and 1 for the closing parenthesis.
        return 38.let { builderCapacity ->
            java.lang.StringBuilder(builderCapacity)
        }
                .append("GeneratedJsonAdapter(")
                .append("InterestListInfo")
                .append(')')
                .toString()
    }
}
