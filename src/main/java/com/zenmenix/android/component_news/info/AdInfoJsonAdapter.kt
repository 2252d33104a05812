/*
 * Converts AdInfo to and from a JSON object with Moshi. fromJson matches each key to a position in
 * options and reads its value into a local with the adapter for its type. Only after the object
 * closes does it copy the values that were present onto a fresh AdInfo, so absent keys keep the
 * class defaults. toJson writes all twelve keys in one fixed order from the current properties.
 * The four delegate adapters are fetched once at construction and shared by every call.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdInfo>() {
    /**
     * Order matters here: selectName returns a name's index in this list, and the when branches in
     * fromJson use those indices, so adding or reordering a key means changing both places.
     */
    val options: JsonReader.Options = JsonReader.Options.of("ad_id", "ad_position", "ad_rate", "ad_type", "category_id", "channel_id", "isShown", "is_articlead", "proportion", "slot", "tag", "topic_id")
    /**
     * Serves all nine string-typed keys, not only ad_id.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ad_id")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isShown")
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "slot")
    val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "tag")

    override fun fromJson(reader: JsonReader): AdInfo {
        reader.beginObject()
        // Each local stays null until its key is read, which is how the copy step below tells an
        // absent key from a present one.
        var adId: String? = null
        var adPosition: String? = null
        var adRate: String? = null
        var adType: String? = null
        var categoryId: String? = null
        var channelId: String? = null
        var isShown: Boolean? = null
        var isArticlead: String? = null
        var proportion: String? = null
        var slot: Int? = null
        var tag: Any? = null
        // tag may legitimately be null, so this flag records that the key was seen; with "tag":
        // null the flag becomes 1 and null is assigned.
        var tagSet = 0
        var topicId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded with their values, e.g. {"ad_rate":"3","foo":1}
                    // yields ad_rate "3" and ignores foo.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any key except tag fails the whole read with a JsonDataException
                // naming the key.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_id", "ad_id", reader)
                1 -> adPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_position", "ad_position", reader)
                2 -> adRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_rate", "ad_rate", reader)
                3 -> adType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_type", "ad_type", reader)
                4 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_id", "category_id", reader)
                5 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                6 -> isShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShown", "isShown", reader)
                7 -> isArticlead = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_articlead", "is_articlead", reader)
                8 -> proportion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proportion", "proportion", reader)
                9 -> slot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot", reader)
                10 -> { tag = anyAdapter.fromJson(reader); tagSet = 1 }
                11 -> topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic_id", "topic_id", reader)
            }
        }
        reader.endObject()
        // Missing keys fall back to the property initialisers, so ad_rate defaults to "1",
        // is_articlead to "0" and slot to 0.
        return AdInfo().apply {
            this.ad_id = adId ?: this.ad_id
            this.ad_position = adPosition ?: this.ad_position
            this.ad_rate = adRate ?: this.ad_rate
            this.ad_type = adType ?: this.ad_type
            this.category_id = categoryId ?: this.category_id
            this.channel_id = channelId ?: this.channel_id
            this.isShown = isShown ?: this.isShown
            this.is_articlead = isArticlead ?: this.is_articlead
            this.proportion = proportion ?: this.proportion
            this.slot = slot ?: this.slot
            this.tag = if (tagSet == 1) tag else this.tag
            this.topic_id = topicId ?: this.topic_id
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when it holds its default, so the output always carries all
        // twelve keys.
        writer.beginObject()
        writer.name("ad_id")
        stringAdapter.toJson(writer, value_.ad_id)
        writer.name("ad_position")
        stringAdapter.toJson(writer, value_.ad_position)
        writer.name("ad_rate")
        stringAdapter.toJson(writer, value_.ad_rate)
        writer.name("ad_type")
        stringAdapter.toJson(writer, value_.ad_type)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.category_id)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channel_id)
        writer.name("isShown")
        booleanAdapter.toJson(writer, value_.isShown)
        writer.name("is_articlead")
        stringAdapter.toJson(writer, value_.is_articlead)
        writer.name("proportion")
        stringAdapter.toJson(writer, value_.proportion)
        writer.name("slot")
        intAdapter.toJson(writer, value_.slot)
        writer.name("tag")
        anyAdapter.toJson(writer, value_.tag)
        writer.name("topic_id")
        stringAdapter.toJson(writer, value_.topic_id)
        writer.endObject()
    }

    override fun toString(): String {
        // Produces the 28-character label GeneratedJsonAdapter(AdInfo), which the builder's
        // initial capacity matches exactly.
        return StringBuilder(28).apply { append("GeneratedJsonAdapter(").append("AdInfo").append(')') }.toString()
    }
}
