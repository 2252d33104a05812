/*
 * Converts AdInfo to and from JSON objects keyed by the field names. fromJson matches each key
 * against options by index and reads its value with one of four adapters taken from the Moshi
 * instance at construction, keeping it in a local. After the object closes it builds a fresh
 * AdInfo and copies over only keys that were present, so absent keys keep the class defaults.
 * toJson always writes all twelve keys in the same fixed order.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [AdInfo].
 */
class AdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdInfo>() {

    /**
     * Index 0 is ad_id through 11 topic_id; the when branches in fromJson rely on this order, so
     * adding or reordering a key means renumbering them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ad_id", "ad_position", "ad_rate", "ad_type", "category_id", "channel_id",
            "isShown", "is_articlead", "proportion", "slot", "tag", "topic_id")

    /**
     * Only ad_id is named here, but this one adapter reads and writes all eight string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                    "ad_id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
                    "isShown")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
                    "slot")

    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
                    "tag")

    override fun fromJson(reader: JsonReader): AdInfo {
        reader.beginObject()
        // Null in these locals means the key has not been seen yet; a non-null value always came
        // from the input.
        var ad_id: String? = null
        var ad_position: String? = null
        var ad_rate: String? = null
        var ad_type: String? = null
        var category_id: String? = null
        var channel_id: String? = null
        var isShown: Boolean? = null
        var is_articlead: String? = null
        var proportion: String? = null
        var slot: Int? = null
        var tag: Any? = null
        // tag may legitimately be null, so this flag records that the key appeared; an explicit
        // "tag": null is then copied over rather than ignored.
        var tagSet = false
        var topic_id: String? = null
        // A key that appears twice keeps its last value, since each branch overwrites its local.
        while (reader.hasNext()) {
            // selectName yields the matched index into options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are ignored rather than rejected, and a nested value under them
                    // is skipped whole.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-nullable field throws a JsonDataException
                    // naming the field and reader path, while an omitted key just keeps the
                    // default.
                    ad_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_id",
                            "ad_id", reader)
                }
                1 -> {
                    ad_position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ad_position", "ad_position", reader)
                }
                2 -> {
                    ad_rate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ad_rate", "ad_rate", reader)
                }
                3 -> {
                    ad_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_type",
                            "ad_type", reader)
                }
                4 -> {
                    category_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "category_id", "category_id", reader)
                }
                5 -> {
                    channel_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "channel_id", "channel_id", reader)
                }
                6 -> {
                    isShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isShown", "isShown", reader)
                }
                7 -> {
                    is_articlead = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "is_articlead", "is_articlead", reader)
                }
                8 -> {
                    proportion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "proportion", "proportion", reader)
                }
                9 -> {
                    slot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot",
                            "slot", reader)
                }
                10 -> {
                    // Unlike the other keys, null is accepted and stored as is; any JSON value
                    // type is decoded generically, for example a number becomes a Double.
                    tag = anyAdapter.fromJson(reader)
                    tagSet = true
                }
                11 -> {
                    topic_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "topic_id", "topic_id", reader)
                }
            }
        }
        reader.endObject()
        // Example: input {"ad_rate":"3"} yields ad_rate "3", is_articlead "0", slot 0, isShown
        // false, tag null and every other string empty.
        return AdInfo().apply {
            this.ad_id = ad_id ?: this.ad_id
            this.ad_position = ad_position ?: this.ad_position
            this.ad_rate = ad_rate ?: this.ad_rate
            this.ad_type = ad_type ?: this.ad_type
            this.category_id = category_id ?: this.category_id
            this.channel_id = channel_id ?: this.channel_id
            this.isShown = isShown ?: this.isShown
            this.is_articlead = is_articlead ?: this.is_articlead
            this.proportion = proportion ?: this.proportion
            this.slot = slot ?: this.slot
            this.tag = if (tagSet) tag else this.tag
            this.topic_id = topic_id ?: this.topic_id
        }
    }

    /**
     * A null AdInfo is rejected; callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AdInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_id")
        stringAdapter.toJson(writer, value.ad_id)
        writer.name("ad_position")
        stringAdapter.toJson(writer, value.ad_position)
        writer.name("ad_rate")
        stringAdapter.toJson(writer, value.ad_rate)
        writer.name("ad_type")
        stringAdapter.toJson(writer, value.ad_type)
        writer.name("category_id")
        stringAdapter.toJson(writer, value.category_id)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value.channel_id)
        writer.name("isShown")
        booleanAdapter.toJson(writer, value.isShown)
        writer.name("is_articlead")
        stringAdapter.toJson(writer, value.is_articlead)
        writer.name("proportion")
        stringAdapter.toJson(writer, value.proportion)
        writer.name("slot")
        intAdapter.toJson(writer, value.slot)
        writer.name("tag")
        // tag is written even when null, so output always carries all twelve names.
        anyAdapter.toJson(writer, value.tag)
        writer.name("topic_id")
        stringAdapter.toJson(writer, value.topic_id)
        writer.endObject()
    }

    /**
     * 28 is the exact length of "GeneratedJsonAdapter(AdInfo)", so the builder never grows.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("AdInfo").append(')')
    }
}
