/*
 * Converts a ColumnProgram to and from a JSON object with Moshi, using one delegate adapter per
 * value type, each fetched from the Moshi instance at construction. fromJson reads names in any
 * order and matches each against the fixed options table by index. It holds each decoded value in
 * a local, and once the object closes it builds a default ColumnProgram and copies over only the
 * values that were present. toJson writes every property under the same names, in table order.
 * Adding or renaming a property means updating the table, a local, a branch, the copy step and the
 * writer together.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ColumnProgramJsonAdapter(moshi: Moshi) : JsonAdapter<ColumnProgram>() {
    /**
     * selectName returns a name's position in this table, so branch N in fromJson must handle the
     * Nth name; for example "audios" is 5 and "url" is 34. Inserting or reordering a name without
     * renumbering the branches would store values into the wrong properties.
     */
    val options: JsonReader.Options = JsonReader.Options.of("aType",
            "article_type", "articles_id", "attr", "audio", "audios", "category_id", "channel",
            "channel_id", "fee_content_id", "fee_duration", "hasAiAudio", "hasVoiceAudio", "id",
            "isFree", "isHasProduct", "isListen", "isPush", "isSelect", "need_login", "percent",
            "picture", "productCodeList", "productidlist", "serialNumber", "source", "source_id",
            "state", "subject", "time", "timestamp", "title", "trial_audio", "ui_type", "url")

    /**
     * Moshi uses the last argument only when it reports a failure to find an adapter. This one
     * instance is then shared by every Int property, not just aType.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "aType")

    /**
     * Moshi's built-in String adapter yields null for a JSON null, so this behaves like
     * stringAdapter. The difference lies only in fromJson, which keeps a null result here for
     * articles_id, audio, productidlist, subject and trial_audio.
     */
    val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articles_id")

    val audioPathAdapter: JsonAdapter<AudioPath> = moshi.adapter(AudioPath::class.java, emptySet(), "audios")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "category_id")

    /**
     * A parameterized Type is needed because List<String>::class cannot express the element type
     * at runtime; fee_content_id and productCodeList share this adapter.
     */
    val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "fee_content_id")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isHasProduct")

    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * A missing key leaves the property at its ColumnProgram default, and an unknown key is
     * skipped. A repeated key keeps the later value, since each branch simply overwrites its
     * local. A JSON null for a property outside the five nullable ones aborts the whole parse.
     */
    override fun fromJson(reader: JsonReader): ColumnProgram {
        reader.beginObject()
        // For properties whose null read throws, a non-null local after the loop means the key was
        // present, so no separate flag is needed.
        var aType: Int? = null
        var article_type: Int? = null
        var articles_id: String? = null
        // Null is a legal value for this property, so presence needs its own flag. With
        // {"articles_id": null} the flag is set and the default is later replaced by null; with
        // the key absent the default stays.
        var articles_idSet = false
        var attr: Int? = null
        var audio: String? = null
        var audioSet = false
        var audios: AudioPath? = null
        var category_id: String? = null
        var channel: Int? = null
        var channel_id: Int? = null
        var fee_content_id: List<String>? = null
        var fee_duration: Int? = null
        var hasAiAudio: Int? = null
        var hasVoiceAudio: Int? = null
        var id: String? = null
        var isFree: String? = null
        var isHasProduct: Boolean? = null
        var isListen: Boolean? = null
        var isPush: Int? = null
        var isSelect: Boolean? = null
        var need_login: Int? = null
        var percent: Int? = null
        var picture: String? = null
        var productCodeList: List<String>? = null
        var productidlist: String? = null
        var productidlistSet = false
        var serialNumber: Int? = null
        var source: String? = null
        var source_id: String? = null
        var state: Int? = null
        var subject: String? = null
        var subjectSet = false
        var time: String? = null
        var timestamp: Long? = null
        var title: String? = null
        var trial_audio: String? = null
        var trial_audioSet = false
        var ui_type: Int? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull builds an exception carrying the property name, the JSON
                // name and the reader's path, so {"aType": null} fails with a located message
                // instead of quietly keeping the default.
                0 -> aType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aType",
                        "aType", reader)
                1 -> article_type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("article_type", "article_type", reader)
                2 -> {
                    articles_id = nullableStringAdapter.fromJson(reader)
                    articles_idSet = true
                }
                3 -> attr = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attr", "attr", reader)
                4 -> {
                    audio = nullableStringAdapter.fromJson(reader)
                    audioSet = true
                }
                5 -> audios = audioPathAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audios", "audios", reader)
                6 -> category_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_id", "category_id", reader)
                7 -> channel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
                8 -> channel_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id", "channel_id",
                        reader)
                9 -> fee_content_id = stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fee_content_id", "fee_content_id", reader)
                10 -> fee_duration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fee_duration", "fee_duration", reader)
                11 -> hasAiAudio = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasAiAudio", "hasAiAudio", reader)
                12 -> hasVoiceAudio = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasVoiceAudio", "hasVoiceAudio", reader)
                13 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                14 -> isFree = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFree",
                        "isFree", reader)
                15 -> isHasProduct = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHasProduct", "isHasProduct", reader)
                16 -> isListen = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isListen", "isListen", reader)
                17 -> isPush = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPush",
                        "isPush", reader)
                18 -> isSelect = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSelect", "isSelect", reader)
                19 -> need_login = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("need_login", "need_login", reader)
                20 -> percent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent",
                        "percent", reader)
                21 -> picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture",
                        "picture", reader)
                22 -> productCodeList = stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productCodeList", "productCodeList", reader)
                23 -> {
                    productidlist = nullableStringAdapter.fromJson(reader)
                    productidlistSet = true
                }
                24 -> serialNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
                25 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader)
                26 -> source_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("source_id", "source_id", reader)
                27 -> state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                28 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    subjectSet = true
                }
                29 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                30 -> timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                31 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                32 -> {
                    trial_audio = nullableStringAdapter.fromJson(reader)
                    trial_audioSet = true
                }
                33 -> ui_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ui_type",
                        "ui_type", reader)
                34 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well, or the next selectName would be
                    // positioned on this value rather than on the following name.
                    reader.skipValue()
                }
            }
        }
        // hasNext returned false at the closing brace, and endObject consumes it so the reader can
        // continue with whatever encloses this object.
        reader.endObject()
        // The no-argument constructor runs ColumnProgram's property initializers, and those values
        // become the fallbacks used below for every key that was absent.
        val result = ColumnProgram()
        // The elvis keeps the default only when the key was absent, because a present key either
        // set the local or threw. For example, JSON without "aType" leaves result.aType at its
        // initializer value.
        result.aType = aType ?: result.aType
        result.article_type = article_type ?: result.article_type
        // The flag is used instead of an elvis so that an explicit JSON null overwrites the
        // default, while an absent key keeps it.
        result.articles_id = if (articles_idSet) articles_id else result.articles_id
        result.attr = attr ?: result.attr
        result.audio = if (audioSet) audio else result.audio
        result.audios = audios ?: result.audios
        result.category_id = category_id ?: result.category_id
        result.channel = channel ?: result.channel
        result.channel_id = channel_id ?: result.channel_id
        result.fee_content_id = fee_content_id ?: result.fee_content_id
        result.fee_duration = fee_duration ?: result.fee_duration
        result.hasAiAudio = hasAiAudio ?: result.hasAiAudio
        result.hasVoiceAudio = hasVoiceAudio ?: result.hasVoiceAudio
        result.id = id ?: result.id
        result.isFree = isFree ?: result.isFree
        result.isHasProduct = isHasProduct ?: result.isHasProduct
        result.isListen = isListen ?: result.isListen
        result.isPush = isPush ?: result.isPush
        result.isSelect = isSelect ?: result.isSelect
        result.need_login = need_login ?: result.need_login
        result.percent = percent ?: result.percent
        result.picture = picture ?: result.picture
        result.productCodeList = productCodeList ?: result.productCodeList
        result.productidlist = if (productidlistSet) productidlist else result.productidlist
        result.serialNumber = serialNumber ?: result.serialNumber
        result.source = source ?: result.source
        result.source_id = source_id ?: result.source_id
        result.state = state ?: result.state
        result.subject = if (subjectSet) subject else result.subject
        result.time = time ?: result.time
        result.timestamp = timestamp ?: result.timestamp
        result.title = title ?: result.title
        result.trial_audio = if (trial_audioSet) trial_audio else result.trial_audio
        result.ui_type = ui_type ?: result.ui_type
        result.url = url ?: result.url
        return result
    }

    /**
     * All 35 properties are written under the names in the options table, in the same order. For
     * the nullable ones, whether a null appears as a JSON null or its name is dropped follows the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ColumnProgram?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The writer must be positioned where a value is allowed, such as at the top level, after
        // a name or inside an array.
        writer.beginObject()
        writer.name("aType")
        intAdapter.toJson(writer, value_.aType)
        writer.name("article_type")
        intAdapter.toJson(writer, value_.article_type)
        writer.name("articles_id")
        // nullableStringAdapter is used here so that a null in any of the five nullable properties
        // is written out instead of being rejected.
        nullableStringAdapter.toJson(writer, value_.articles_id)
        writer.name("attr")
        intAdapter.toJson(writer, value_.attr)
        writer.name("audio")
        nullableStringAdapter.toJson(writer, value_.audio)
        writer.name("audios")
        audioPathAdapter.toJson(writer, value_.audios)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.category_id)
        writer.name("channel")
        intAdapter.toJson(writer, value_.channel)
        writer.name("channel_id")
        intAdapter.toJson(writer, value_.channel_id)
        writer.name("fee_content_id")
        // The list is written as a JSON array of strings, the same shape fromJson reads back
        // through stringListAdapter.
        stringListAdapter.toJson(writer, value_.fee_content_id)
        writer.name("fee_duration")
        intAdapter.toJson(writer, value_.fee_duration)
        writer.name("hasAiAudio")
        intAdapter.toJson(writer, value_.hasAiAudio)
        writer.name("hasVoiceAudio")
        intAdapter.toJson(writer, value_.hasVoiceAudio)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("isFree")
        stringAdapter.toJson(writer, value_.isFree)
        writer.name("isHasProduct")
        booleanAdapter.toJson(writer, value_.isHasProduct)
        writer.name("isListen")
        booleanAdapter.toJson(writer, value_.isListen)
        writer.name("isPush")
        intAdapter.toJson(writer, value_.isPush)
        writer.name("isSelect")
        booleanAdapter.toJson(writer, value_.isSelect)
        writer.name("need_login")
        intAdapter.toJson(writer, value_.need_login)
        writer.name("percent")
        intAdapter.toJson(writer, value_.percent)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.name("productCodeList")
        stringListAdapter.toJson(writer, value_.productCodeList)
        writer.name("productidlist")
        nullableStringAdapter.toJson(writer, value_.productidlist)
        writer.name("serialNumber")
        intAdapter.toJson(writer, value_.serialNumber)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("source_id")
        stringAdapter.toJson(writer, value_.source_id)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("timestamp")
        // timestamp is the only Long property, so it alone goes through longAdapter and keeps
        // values beyond Int range.
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("trial_audio")
        nullableStringAdapter.toJson(writer, value_.trial_audio)
        writer.name("ui_type")
        intAdapter.toJson(writer, value_.ui_type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        // Closing the object completes the name and value pairs opened by beginObject; leaving it
        // out would leave the writer unable to finish the document.
        writer.endObject()
    }

    /**
     * The capacity 35 equals the length of the result, "GeneratedJsonAdapter(ColumnProgram)": 21
     * characters for the prefix, 13 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ColumnProgram").append(')')
    }
}
