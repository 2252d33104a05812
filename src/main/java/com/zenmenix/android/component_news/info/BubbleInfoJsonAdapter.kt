/*
 * Converts BubbleInfo to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed name table and reads the value with a field-specific adapter. It records in a bitmask
 * which fields were present, then builds the object either through the plain constructor or
 * through a reflective defaults constructor that fills in the missing fields. toJson writes the
 * eighteen fields back in the same fixed order. The reflectively looked-up constructor is cached
 * in a volatile field and shared by all later fromJson calls.
 */
package com.zenmenix.android.component_news.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "DEPRECATION_ERROR")
internal class BubbleInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BubbleInfo>() {

    /**
     * The position of each name here is the index that selectName returns, and that index decides
     * both the branch taken in fromJson and the mask bit it clears, so reordering or inserting
     * names shifts every later mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "bubbleType", "urlTextContent", "cxBubblePlaceId", "endType",
        "startTime", "endTime", "edition", "editionCode", "platform",
        "status", "proposer", "operator", "createTime", "bubblePlace", "code", "pageType",
        "locationName"
    )

    /**
     * Used only for id, the single non-nullable String field; a null from it is turned into an
     * error in fromJson rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A JSON null read through this adapter stays null in the object and does not fall back to the
     * empty-string default, because the field's bit is still cleared.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bubbleType")

    private val bubblePlaceAdapter: JsonAdapter<BubblePlace?> = moshi.adapter(BubblePlace::class.java, emptySet(),
        "bubblePlace")

    /**
     * Adapter for the primitive int pageType; a null result is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "pageType")

    /**
     * Filled on the first fromJson call that sees a missing field. If two threads race, both look
     * the constructor up and one assignment wins, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BubbleInfo>? = null
    override fun fromJson(reader: JsonReader): BubbleInfo {
        reader.beginObject()
        // Starts with all bits set, and each field read clears its own bit (field n uses bit n). A
        // bit still set later means the key was absent, so the Kotlin default is used. For
        // example, with only id and pageType present, bits 0 and 16 are cleared and the mask
        // becomes 0xFFFEFFFE.
        var mask = -1
        var id: String? = null
        var bubbleType: String? = null
        var urlTextContent: String? = null
        var cxBubblePlaceId: String? = null
        var endType: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var edition: String? = null
        var editionCode: String? = null
        var platform: String? = null
        var status: String? = null
        var proposer: String? = null
        var operator: String? = null
        var createTime: String? = null
        var bubblePlace: BubblePlace? = null
        var code: String? = null
        // A placeholder only. When the pageType key is absent, its mask bit stays set and the
        // constructor's default of 2 replaces this 0.
        var pageType: Int = 0
        var locationName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped whole, including nested values, so extra server
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for id fails here, while a missing id key leaves bit 0
                    // set and yields the default "". If a key appears twice, the later value
                    // overwrites the earlier one and the bit simply stays cleared.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    bubbleType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    urlTextContent = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    cxBubblePlaceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    endType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    edition = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    editionCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    platform = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    proposer = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    operator = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
                13 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    bubblePlace = bubblePlaceAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
                16 -> {
                    // As with id, an explicit null fails, but an absent pageType falls back to the
                    // default.
                    pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType", "pageType", reader)
                    mask = mask and 0x00010000.inv()
                }
                17 -> {
                    locationName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00020000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffc0000 has only the low 18 bits clear, one for each field, so this holds only when
        // every key was present. In that case no defaults are needed and the ordinary constructor
        // avoids reflection.
        if (mask == 0xfffc0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BubbleInfo(
                id = id as String,
                bubbleType = bubbleType,
                urlTextContent = urlTextContent,
                cxBubblePlaceId = cxBubblePlaceId,
                endType = endType,
                startTime = startTime,
                endTime = endTime,
                edition = edition,
                editionCode = editionCode,
                platform = platform,
                status = status,
                proposer = proposer,
                operator = operator,
                createTime = createTime,
                bubblePlace = bubblePlace,
                code = code,
                pageType = pageType,
                locationName = locationName
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION_ERROR")
            val localConstructor = constructorRef ?:
            BubbleInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, BubblePlace::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The constructor looked up above has the 18 field parameters, plus an int mask and a
            // DefaultConstructorMarker. Fields whose mask bit is set get their declared default no
            // matter what placeholder is passed for them. In the id-and-pageType example, the
            // other String fields become "" and bubblePlace becomes null.
            return localConstructor.newInstance(
                id,
                bubbleType,
                urlTextContent,
                cxBubblePlaceId,
                endType,
                startTime,
                endTime,
                edition,
                editionCode,
                platform,
                status,
                proposer,
                operator,
                createTime,
                bubblePlace,
                code,
                pageType,
                locationName,
                mask,
                /*DefaultConstructorMarker*/null)
        }
    }

    /**
     * Writes every field on each call, in the same order as the options table. The adapter itself
     * cannot accept a null BubbleInfo; callers need nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value: BubbleInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("bubbleType")
        nullableStringAdapter.toJson(writer, value.bubbleType)
        writer.name("urlTextContent")
        nullableStringAdapter.toJson(writer, value.urlTextContent)
        writer.name("cxBubblePlaceId")
        nullableStringAdapter.toJson(writer, value.cxBubblePlaceId)
        writer.name("endType")
        nullableStringAdapter.toJson(writer, value.endType)
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.name("edition")
        nullableStringAdapter.toJson(writer, value.edition)
        writer.name("editionCode")
        nullableStringAdapter.toJson(writer, value.editionCode)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value.platform)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("proposer")
        nullableStringAdapter.toJson(writer, value.proposer)
        writer.name("operator")
        nullableStringAdapter.toJson(writer, value.operator)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("bubblePlace")
        bubblePlaceAdapter.toJson(writer, value.bubblePlace)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("pageType")
        intAdapter.toJson(writer, value.pageType)
        writer.name("locationName")
        nullableStringAdapter.toJson(writer, value.locationName)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name in logs and Moshi error messages.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BubbleInfo").append(')')
    }
}
