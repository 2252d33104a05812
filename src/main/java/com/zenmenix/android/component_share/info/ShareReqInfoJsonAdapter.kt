/*
 * Reads and writes ShareReqInfo JSON, where the four string fields are nullable and shareType is a
 * required int. fromJson accepts missing or null strings as null, but fails if shareType is absent
 * or explicitly null. Unknown keys are skipped. toJson writes the five keys in the same order as
 * the options table.
 */
package com.zenmenix.android.component_share.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareReqInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareReqInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "shareType", "redPacket",
        "shareTitle", "link")

    /**
     * The adapter is typed String?, so JSON null passes straight through for id, redPacket,
     * shareTitle and link, with no unexpectedNull check.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * The primitive int adapter is shared by toJson and fromJson for shareType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "shareType"
    )

    override fun fromJson(reader: JsonReader): ShareReqInfo {
        reader.beginObject()
        var id: String? = null
        // shareType is boxed so that "never seen" (null) can be told apart from a real 0 when the
        // constructor is built.
        var shareType: Int? = null
        var redPacket: String? = null
        var shareTitle: String? = null
        var link: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                // A JSON null here fails immediately, while a missing key fails later at
                // construction time.
                1 -> shareType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareType",
                    "shareType", reader)
                2 -> redPacket = stringAdapter.fromJson(reader)
                3 -> shareTitle = stringAdapter.fromJson(reader)
                4 -> link = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShareReqInfo(
            id = id,
            shareType = shareType ?: throw Util.missingProperty("shareType", "shareType", reader),
            redPacket = redPacket,
            shareTitle = shareTitle,
            link = link
        )
    }

    /**
     * Null is rejected here, so a nullable ShareReqInfo needs this adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ShareReqInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("shareType")
        intAdapter.toJson(writer, value_.shareType)
        writer.name("redPacket")
        stringAdapter.toJson(writer, value_.redPacket)
        writer.name("shareTitle")
        stringAdapter.toJson(writer, value_.shareTitle)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ShareReqInfo").append(')')
    }
}
