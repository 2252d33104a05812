package com.zenmenix.android.component_fm.home.info

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiinternal.Util

class AdInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdInfo>() {

    /**
     * Position in this list is the branch number in fromJson's when; adding, removing or
     * reordering a name means renumbering those branches to match.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("adId", "adPosition", "adRate", "adType",
        "appType", "categoryId", "channelId", "comment", "id", "isArticlead", "isShown", "proportion", "slot", "status",
        "tag", "topicId", "validityTime", "version")

    /**
     * One adapter serves all fifteen String fields.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isShown")

    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "slot")

    @JvmField
    val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "tag")

    /**
     * Locals stay null until their key is read, so a missing key keeps the AdInfo default below,
     * while an explicit JSON null for any field but tag throws.
     */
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
        // tag is nullable, so null cannot mark it unread; this flag tells an absent tag from an
        // explicit null.
        var tag_set = 0

        reader.c()
        while (reader.i()) {
            when (reader.T(options)) {
                -1 -> Unit.also {
                    // No local is set on this branch, so such entries leave the result untouched.
                    reader.X()
                    reader.Y()
                }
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
                14 -> {
                    tag = anyAdapter.fromJson(reader)
                    tag_set = 1
                }
                15 -> topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                16 -> validityTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityTime", "validityTime", reader)
                17 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
            }
        }
        reader.h()
        // A fresh AdInfo supplies the defaults, and each field is overwritten only when its key
        // was read. Example: JSON holding only "slot": 3 gives adRate "1", status "1", isArticlead
        // "0", slot 3.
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
            // Only an explicit tag entry replaces the default, even when that entry is null.
            this.tag = if (tag_set == 0) this.tag else tag
            this.topicId = topicId ?: this.topicId
            this.validityTime = validityTime ?: this.validityTime
            this.version = version ?: this.version
        }
    }

    /**
     * A null value throws; callers wanting null output need the nullSafe wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value: AdInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eighteen keys are written on every call in this fixed order, defaults included, so
        // output never omits a field.
        writer.c()
        writer.k("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.k("adPosition")
        stringAdapter.toJson(writer, value.adPosition)
        writer.k("adRate")
        stringAdapter.toJson(writer, value.adRate)
        writer.k("adType")
        stringAdapter.toJson(writer, value.adType)
        writer.k("appType")
        stringAdapter.toJson(writer, value.appType)
        writer.k("categoryId")
        stringAdapter.toJson(writer, value.categoryId)
        writer.k("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.k("comment")
        stringAdapter.toJson(writer, value.comment)
        writer.k("id")
        stringAdapter.toJson(writer, value.id)
        writer.k("isArticlead")
        stringAdapter.toJson(writer, value.isArticlead)
        writer.k("isShown")
        booleanAdapter.toJson(writer, value.isShown)
        writer.k("proportion")
        stringAdapter.toJson(writer, value.proportion)
        writer.k("slot")
        intAdapter.toJson(writer, value.slot)
        writer.k("status")
        stringAdapter.toJson(writer, value.status)
        writer.k("tag")
        anyAdapter.toJson(writer, value.tag)
        writer.k("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.k("validityTime")
        stringAdapter.toJson(writer, value.validityTime)
        writer.k("version")
        stringAdapter.toJson(writer, value.version)
        writer.i()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdInfo)"
    }
}
