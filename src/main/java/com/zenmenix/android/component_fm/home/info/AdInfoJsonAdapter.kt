/*
 * Converts AdInfo to and from JSON objects through Moshi. fromJson reads keys in any order,
 * matching each name against options to pick a branch, and stores each value in a nullable local.
 * It then builds a fresh AdInfo and copies over only the values that appeared, so absent keys keep
 * the class's initial values. The four delegate adapters are fetched from the Moshi instance once,
 * at construction, and reused on every call. toJson writes all eighteen keys in one fixed order.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdInfo>() {

    /**
     * selectName returns the position of a name in this list, so the when branches 0 to 17 in
     * fromJson must stay aligned with this order; for example "slot" is index 12 and "tag" is
     * index 14.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("adId", "adPosition", "adRate", "adType",
        "appType", "categoryId", "channelId", "comment", "id", "isArticlead", "isShown", "proportion", "slot", "status",
        "tag", "topicId", "validityTime", "version")

    /**
     * One String adapter serves all fifteen string fields; the field name passed here is only the
     * first of them.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

    /**
     * Requested by primitive type, since isShown is a non-null Boolean in AdInfo.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isShown")

    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "slot")

    /**
     * tag can hold any JSON value, so it uses the general Any adapter.
     */
    @JvmField
    val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "tag")

    override fun fromJson(reader: JsonReader): AdInfo {
        var adId: String? = null
        var adPosition: String? = null
        var adRate: String? = null
        var adType: String? = null
        var appType: String? = null
        var categoryId: String? = null
        var channelId: String? = null
        var comment: String? = null
        var id: String? = null
        var isArticlead: String? = null
        var isShown: Boolean? = null
        var proportion: String? = null
        var slot: Int? = null
        var status: String? = null
        var tag: Any? = null
        var topicId: String? = null
        var validityTime: String? = null
        var version: String? = null
        // tag is nullable, so a null local cannot tell an explicit "tag": null from a missing key;
        // this flag records that the key appeared.
        var tag_set = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> Unit.also {
                    // Unknown keys yield -1; the name and its whole value are skipped so that
                    // reading goes on with the next pair instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-null field throws the exception built by
                // Util.unexpectedNull with the field name and reader path, rather than falling
                // back to the default; "adId": null fails, while an absent adId stays empty.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                1 -> adPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adPosition", "adPosition", reader)
                2 -> adRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adRate", "adRate", reader)
                3 -> adType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType", reader)
                4 -> appType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appType", "appType", reader)
                5 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                6 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                7 -> comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment", reader)
                8 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                9 -> isArticlead = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isArticlead", "isArticlead", reader)
                10 -> isShown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShown", "isShown", reader)
                11 -> proportion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proportion", "proportion", reader)
                12 -> slot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot", reader)
                13 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                // tag is the only field without a null check: a JSON null is stored as it is and
                // still counts as set.
                14 -> {
                    tag = anyAdapter.fromJson(reader)
                    tag_set = 1
                }
                15 -> topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                16 -> validityTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityTime", "validityTime", reader)
                17 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
            }
        }
        // Must match beginObject, so the reader ends up after this object's closing brace.
        reader.endObject()
        // Starting from a default AdInfo lets each ?: keep the property's initial value when the
        // key was absent; for example, JSON without adRate leaves adRate as "1", while
        // "adRate":"2" sets "2".
        return AdInfo().apply {
            this.adId = adId ?: this.adId
            this.adPosition = adPosition ?: this.adPosition
            this.adRate = adRate ?: this.adRate
            this.adType = adType ?: this.adType
            this.appType = appType ?: this.appType
            this.categoryId = categoryId ?: this.categoryId
            this.channelId = channelId ?: this.channelId
            this.comment = comment ?: this.comment
            this.id = id ?: this.id
            this.isArticlead = isArticlead ?: this.isArticlead
            this.isShown = isShown ?: this.isShown
            this.proportion = proportion ?: this.proportion
            this.slot = slot ?: this.slot
            this.status = status ?: this.status
            // Uses the flag instead of ?:, so an explicit null tag overwrites the default rather
            // than being treated as missing.
            this.tag = if (tag_set == 0) this.tag else tag
            this.topicId = topicId ?: this.topicId
            this.validityTime = validityTime ?: this.validityTime
            this.version = version ?: this.version
        }
    }

    override fun toJson(writer: JsonWriter, value: AdInfo?) {
        if (value == null) {
            // A null value is rejected instead of being written as JSON null; callers who need
            // nullable output must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written each time in the order of options, including keys whose values are
        // still their initial values.
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("adPosition")
        stringAdapter.toJson(writer, value.adPosition)
        writer.name("adRate")
        stringAdapter.toJson(writer, value.adRate)
        writer.name("adType")
        stringAdapter.toJson(writer, value.adType)
        writer.name("appType")
        stringAdapter.toJson(writer, value.appType)
        writer.name("categoryId")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("comment")
        stringAdapter.toJson(writer, value.comment)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isArticlead")
        stringAdapter.toJson(writer, value.isArticlead)
        writer.name("isShown")
        booleanAdapter.toJson(writer, value.isShown)
        writer.name("proportion")
        stringAdapter.toJson(writer, value.proportion)
        writer.name("slot")
        intAdapter.toJson(writer, value.slot)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("tag")
        // tag goes through the Any adapter, which writes whatever type the value holds at runtime.
        anyAdapter.toJson(writer, value.tag)
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("validityTime")
        stringAdapter.toJson(writer, value.validityTime)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable label when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(AdInfo)"
    }
}
