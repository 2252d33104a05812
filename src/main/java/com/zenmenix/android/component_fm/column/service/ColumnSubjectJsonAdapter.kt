/*
 * Converts ColumnSubject to and from a JSON object with thirteen named keys, using Moshi. fromJson
 * matches each key by its index in options, keeps the values in local variables, then builds a
 * fresh ColumnSubject and overwrites only the properties whose keys appeared. Keys for non-null
 * properties reject an explicit JSON null, while the others accept null and use a boolean flag to
 * tell "sent as null" apart from "not sent". toJson writes all thirteen properties in the same
 * order as options.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ColumnSubjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColumnSubject>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson are
     * numbered by it; for example "id" is index 4, so inserting or reordering a name here shifts
     * every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attr", "fee_content_id",
        "from_channel", "from_channelName", "id", "name", "paysourceId", "picurl",
        "productCodeList", "productidlist", "summary", "text", "total")

    /**
     * Shared by attr, paysourceId and total.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "attr")

    /**
     * Shared by fee_content_id and productCodeList.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "fee_content_id")

    /**
     * Reads and writes the four string keys that may be null: from_channel, from_channelName,
     * productidlist and text.
     */
    private val fromChannelAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "from_channel")

    /**
     * Reads and writes id, name, picurl and summary, whose JSON nulls are rejected in fromJson.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Each key present in the object is decoded into its own local variable. The result is
     * assembled only after endObject, so an exception stops parsing before any ColumnSubject
     * exists.
     */
    override fun fromJson(reader: JsonReader): ColumnSubject {
        var attr: Int? = null
        var fee_content_id: List<String>? = null
        // A nullable value can't use null to mean "absent", so this flag records that the key was
        // seen: {"fee_content_id": null} stores null, while a missing key keeps the default.
        var fee_content_idSet = false
        var from_channel: String? = null
        var from_channelSet = false
        var from_channelName: String? = null
        var from_channelNameSet = false
        var id: String? = null
        var name: String? = null
        var paysourceId: Int? = null
        var picurl: String? = null
        var productCodeList: List<String>? = null
        var productCodeListSet = false
        var productidlist: String? = null
        var productidlistSet = false
        var summary: String? = null
        var text: String? = null
        var textSet = false
        reader.beginObject()
        var total: Int? = null
        while (reader.hasNext()) {
            // Returns -1 for any name not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // The value is skipped along with its name so the reader stays aligned on the
                    // next key. Unknown keys are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    attr = intAdapter.fromJson(reader)
                    // An explicit null is an error here, not a fallback to the default. Only a
                    // missing key leaves the default in place.
                    if (attr == null) {
                        throw Util.unexpectedNull("attr", "attr", reader)
                    }
                }
                1 -> {
                    fee_content_id = stringListAdapter.fromJson(reader)
                    fee_content_idSet = true
                }
                2 -> {
                    from_channel = fromChannelAdapter.fromJson(reader)
                    from_channelSet = true
                }
                3 -> {
                    from_channelName = fromChannelAdapter.fromJson(reader)
                    from_channelNameSet = true
                }
                4 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                5 -> {
                    name = idAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                6 -> {
                    paysourceId = intAdapter.fromJson(reader)
                    if (paysourceId == null) {
                        throw Util.unexpectedNull("paysourceId", "paysourceId", reader)
                    }
                }
                7 -> {
                    picurl = idAdapter.fromJson(reader)
                    if (picurl == null) {
                        throw Util.unexpectedNull("picurl", "picurl", reader)
                    }
                }
                8 -> {
                    productCodeList = stringListAdapter.fromJson(reader)
                    productCodeListSet = true
                }
                9 -> {
                    productidlist = fromChannelAdapter.fromJson(reader)
                    productidlistSet = true
                }
                10 -> {
                    summary = idAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                }
                11 -> {
                    text = fromChannelAdapter.fromJson(reader)
                    textSet = true
                }
                12 -> {
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                }
            }
        }
        // If a key appears twice, the later value wins, because each branch overwrites its local.
        reader.endObject()
        // Properties absent from the JSON keep the defaults of a fresh instance
        val result = ColumnSubject()
        // Plain ?: is enough for the required properties, since their locals can be null only when
        // the key was absent.
        result.attr = attr ?: result.attr
        // The flag is used instead of ?: so that an explicit JSON null overwrites the default with
        // null.
        result.fee_content_id = if (fee_content_idSet) fee_content_id else result.fee_content_id
        result.from_channel = if (from_channelSet) from_channel else result.from_channel
        result.from_channelName = if (from_channelNameSet) from_channelName else result.from_channelName
        result.id = id ?: result.id
        result.name = name ?: result.name
        result.paysourceId = paysourceId ?: result.paysourceId
        result.picurl = picurl ?: result.picurl
        result.productCodeList = if (productCodeListSet) productCodeList else result.productCodeList
        result.productidlist = if (productidlistSet) productidlist else result.productidlist
        result.summary = summary ?: result.summary
        result.text = if (textSet) text else result.text
        result.total = total ?: result.total
        return result
    }

    override fun toJson(writer: JsonWriter, value: ColumnSubject?) {
        if (value == null) {
            // A null ColumnSubject is rejected outright rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        // Each property is written whether or not it still holds its default, in the same key
        // order that options uses.
        writer.name("attr")
        intAdapter.toJson(writer, value.attr)
        
        writer.name("fee_content_id")
        stringListAdapter.toJson(writer, value.fee_content_id)
        
        writer.name("from_channel")
        fromChannelAdapter.toJson(writer, value.from_channel)
        
        writer.name("from_channelName")
        fromChannelAdapter.toJson(writer, value.from_channelName)
        
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        
        writer.name("paysourceId")
        intAdapter.toJson(writer, value.paysourceId)
        
        writer.name("picurl")
        idAdapter.toJson(writer, value.picurl)
        
        writer.name("productCodeList")
        stringListAdapter.toJson(writer, value.productCodeList)
        
        writer.name("productidlist")
        fromChannelAdapter.toJson(writer, value.productidlist)
        
        writer.name("summary")
        idAdapter.toJson(writer, value.summary)
        
        writer.name("text")
        fromChannelAdapter.toJson(writer, value.text)
        
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters,
     * "ColumnSubject" is 13 and ')' is 1.
     */
    override fun toString(): String = buildString(35) {
            append(
                "GeneratedJsonAdapter(").append(
                "ColumnSubject").append(')')
        }
}
