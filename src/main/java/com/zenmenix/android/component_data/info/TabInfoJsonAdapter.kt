/*
 * Converts TabInfo objects to and from JSON objects with ten string fields. fromJson reads the
 * fields in any order and records each one it sees by clearing one bit of a mask. When all ten
 * fields are present it calls the plain TabInfo constructor. Otherwise it passes the mask to a
 * constructor found once by reflection and then cached, so TabInfo fills in defaults for the
 * missing fields. toJson writes all ten fields back in a fixed order.
 */
package com.zenmenix.android.component_data.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabInfoJsonAdapter(moshi: Moshi): JsonAdapter<TabInfo>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches and their mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "type",
        "columnFlag",
        "columnUrl",
        "pic",
        "descText",
        "buttonText",
        "buyUrl",
        "buttonColor",
        "channelId",
    )

    /**
     * Used for name, type, columnFlag, pic, descText and buttonText. A null from it makes fromJson
     * throw instead of storing the null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "name")
    /**
     * Used for columnUrl, buyUrl, buttonColor and channelId, whose null values are stored as they
     * are.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "columnUrl")

    @Volatile
    private var constructorRef: Constructor<TabInfo>? = null

    override fun fromJson(reader: JsonReader): TabInfo {
        var name: String? = null
        var type: String? = null
        var columnFlag: String? = null
        var columnUrl: String? = null
        var pic: String? = null
        var descText: String? = null
        var buttonText: String? = null
        var buyUrl: String? = null
        var buttonColor: String? = null
        var channelId: String? = null
        // Starts with every bit set. Field index i clears bit i, so after the loop any bit still
        // set in the low ten marks a field absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                    mask = mask and (1).inv()
                }

                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    columnFlag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "columnFlag",
                        "columnFlag",
                        reader
                    )
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    // An explicit JSON null still clears the bit, so it replaces TabInfo's default
                    // rather than triggering it.
                    columnUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    pic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pic",
                        "pic",
                        reader
                    )
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    descText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "descText",
                        "descText",
                        reader
                    )
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttonText",
                        "buttonText",
                        reader
                    )
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    buyUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }

                8 -> {
                    buttonColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }

                9 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value, including nested objects or
                    // arrays, are consumed so the loop stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten fields were present, so no defaults are needed
        if (mask == 0xfffffc00.toInt()) {
            // The casts cannot fail here, because every required field was read and a null would
            // already have thrown.
            return TabInfo(
                name = name as String,
                type = type as String,
                columnFlag = columnFlag as String,
                columnUrl = columnUrl,
                pic = pic as String,
                descText = descText as String,
                buttonText = buttonText as String,
                buyUrl = buyUrl,
                buttonColor = buttonColor,
                channelId = channelId,
            )
        } else {
            // The lookup is the ten String parameters followed by an int mask and a marker
            // argument; a set bit in the mask makes TabInfo use that parameter's default.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: TabInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter. Absent required fields are passed as
            // null and left to the defaults selected by their mask bits.
            return constructor.newInstance(
                name,
                type,
                columnFlag,
                columnUrl,
                pic,
                descText,
                buttonText,
                buyUrl,
                buttonColor,
                channelId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TabInfo?) {
        // Only a non-null TabInfo is accepted; callers that need to write null have to wrap the
        // adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("columnFlag")
        stringAdapter.toJson(writer, value.columnFlag)
        writer.name("columnUrl")
        nullableStringAdapter.toJson(writer, value.columnUrl)
        writer.name("pic")
        stringAdapter.toJson(writer, value.pic)
        writer.name("descText")
        stringAdapter.toJson(writer, value.descText)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("buyUrl")
        nullableStringAdapter.toJson(writer, value.buyUrl)
        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, value.buttonColor)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.endObject()
    }

    /**
     * The capacity of 29 is the exact length of "GeneratedJsonAdapter(TabInfo)".
     */
    override fun toString(): String =
        StringBuilder(29).append("GeneratedJsonAdapter(").append("TabInfo").append(')').toString()
}
