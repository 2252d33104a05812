/*
 * Converts AudioHomeDetail objects to and from JSON with Moshi, handing each value to one of
 * several per-type delegate adapters. When reading, each key is matched by its position in the
 * options table, and the decoded value is held in a local variable until the object closes. Only
 * then is a default AudioHomeDetail built, and only the properties whose keys appeared are
 * overwritten. Unknown keys are skipped, while an explicit null for a non-null field stops the
 * read with an error. Writing emits all 38 keys in the same order as the options table.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only at construction, to look up the delegate adapters once, so one
 * adapter instance can be reused for any number of reads and writes.
 */
class AudioHomeDetailJsonAdapter(moshi: Moshi) : JsonAdapter<AudioHomeDetail>() {

    /**
     * selectName returns a name's position in this list, and the when branches in fromJson are
     * keyed on those positions, so the order here must match them exactly: "aType" is 0,
     * "fee_content_id" is 10 and "url" is 37. Inserting or removing a name shifts every later
     * index, so each branch after that point would have to be renumbered.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
            "aType","article_type",
            "articles_id","attr",
            "audio","audios",
            "author","big_pic_url",
            "category_id","channel_id",
            "fee_content_id", "fee_duration",
            "fromChannelName", "id",
            "isFree", "isLink",
            "isListened", "jsonurl",
            "lastUpdated", "listenPercent",
            "name", "need_login",
            "pic_url",
            "picture","playState",
            "productCodeList", "productidlist",
            "subject", "subjectId",
            "summary", "tagColor", "tagText",
            "timestamp", "title",
            "total", "trial_audio",
            "type", "url")

    /**
     * Int::class.java is the primitive int type, so Moshi supplies its built-in int adapter. This
     * one adapter serves every integer key, from aType through type; the trailing name only labels
     * the lookup.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "aType")

    /**
     * This is looked up with the same type as stringAdapter. The difference lies in how results
     * are used: values from this adapter are stored as they are, null included, while results from
     * stringAdapter are checked for null.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articles_id")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "audio")

    @JvmField
    val audioPathAdapter: JsonAdapter<AudioPath> = moshi.adapter(AudioPath::class.java,
        emptySet(), "audios")

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi returns its collection
     * adapter, which reads a JSON array of strings. fee_content_id and productCodeList share this
     * adapter.
     */
    @JvmField
    val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "fee_content_id")

    /**
     * java.lang.Boolean.TYPE is the primitive boolean type. isLink and isListened both use this
     * adapter.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "isLink")

    /**
     * This adapter is used only for lastUpdated, the one 64-bit field.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "lastUpdated")

    /**
     * The reader must be positioned at the start of a JSON object, and the method consumes that
     * object through to its end. If a key appears twice, the later value overwrites the earlier
     * one. A result is always returned, with missing keys keeping whatever AudioHomeDetail's
     * no-argument constructor assigns.
     */
    override fun fromJson(reader: JsonReader): AudioHomeDetail {
        reader.beginObject()
        // For the non-nullable fields, null in these locals means "key not seen". The assembly
        // step after the loop relies on that meaning to keep the constructor default.
        var aType: Int? = null
        var article_type: Int? = null
        var articles_id: String? = null
        var attr: Int? = null
        var audio: String? = null
        var audios: AudioPath? = null
        var author: String? = null
        var big_pic_url: String? = null
        var category_id: String? = null
        var channel_id: String? = null
        var fee_content_id: List<String>? = null
        var fee_duration: Int? = null
        var fromChannelName: String? = null
        var id: String? = null
        var isFree: Int? = null
        var isLink: Boolean? = null
        var isListened: Boolean? = null
        var jsonurl: String? = null
        var lastUpdated: Long? = null
        var listenPercent: Int? = null
        var name: String? = null
        var need_login: Int? = null
        var pic_url: String? = null
        var picture: String? = null
        var playState: Int? = null
        var productCodeList: List<String>? = null
        var productidlist: String? = null
        var subject: String? = null
        var subjectId: String? = null
        var summary: String? = null
        var tagColor: String? = null
        var tagText: String? = null
        var timestamp: String? = null
        var title: String? = null
        var total: Int? = null
        var trial_audio: String? = null
        var type: Int? = null
        var url: String? = null

        // Nullable fields: track whether the key was present, since null is a valid value
        var articles_id_isSet = false
        var fee_content_id_isSet = false
        var productCodeList_isSet = false
        var tagColor_isSet = false
        var tagText_isSet = false
        var trial_audio_isSet = false

        // Each pass consumes exactly one name and its value, so the loop ends once the object has
        // no more entries.
        while (reader.hasNext()) {
            // The result is the index into options, or -1 when the name is not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so both the name and its value
                    // have to be skipped. Otherwise the next read would land on the value. For
                    // example, "extra": 5 is dropped entirely.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this key ends parsing with a JsonDataException naming the
                    // key and the reader's path, rather than storing null. Every branch below that
                    // uses the ?: throw form behaves the same way.
                    aType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aType", "aType", reader)
                }
                1 -> {
                    article_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article_type", "article_type", reader)
                }
                2 -> {
                    // Null is accepted here and recorded together with the flag. This lets an
                    // explicit "articles_id": null be told apart from an absent key.
                    articles_id = nullableStringAdapter.fromJson(reader)
                    articles_id_isSet = true
                }
                3 -> {
                    attr = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attr", "attr", reader)
                }
                4 -> {
                    audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio", reader)
                }
                5 -> {
                    audios = audioPathAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audios", "audios", reader)
                }
                6 -> {
                    author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                }
                7 -> {
                    big_pic_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("big_pic_url", "big_pic_url", reader)
                }
                8 -> {
                    category_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_id", "category_id", reader)
                }
                9 -> {
                    channel_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                }
                10 -> {
                    // Both an array and a null are accepted. The flag records that the key was
                    // present either way.
                    fee_content_id = stringListAdapter.fromJson(reader)
                    fee_content_id_isSet = true
                }
                11 -> {
                    fee_duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee_duration", "fee_duration", reader)
                }
                12 -> {
                    fromChannelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromChannelName", "fromChannelName", reader)
                }
                13 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                14 -> {
                    isFree = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFree", "isFree", reader)
                }
                15 -> {
                    isLink = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLink", "isLink", reader)
                }
                16 -> {
                    isListened = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isListened", "isListened", reader)
                }
                17 -> {
                    jsonurl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jsonurl", "jsonurl", reader)
                }
                18 -> {
                    lastUpdated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                }
                19 -> {
                    listenPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listenPercent", "listenPercent", reader)
                }
                20 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                21 -> {
                    need_login = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("need_login", "need_login", reader)
                }
                22 -> {
                    pic_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pic_url", "pic_url", reader)
                }
                23 -> {
                    picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture", "picture", reader)
                }
                24 -> {
                    playState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playState", "playState", reader)
                }
                25 -> {
                    // This has the same present-or-null handling as fee_content_id and uses the
                    // shared list adapter.
                    productCodeList = stringListAdapter.fromJson(reader)
                    productCodeList_isSet = true
                }
                26 -> {
                    productidlist = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productidlist", "productidlist", reader)
                }
                27 -> {
                    subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject", "subject", reader)
                }
                28 -> {
                    subjectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId", "subjectId", reader)
                }
                29 -> {
                    summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
                }
                30 -> {
                    // tagColor, tagText and trial_audio follow the same flagged pattern as
                    // articles_id.
                    tagColor = nullableStringAdapter.fromJson(reader)
                    tagColor_isSet = true
                }
                31 -> {
                    tagText = nullableStringAdapter.fromJson(reader)
                    tagText_isSet = true
                }
                32 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
                33 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                34 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                }
                35 -> {
                    trial_audio = nullableStringAdapter.fromJson(reader)
                    trial_audio_isSet = true
                }
                36 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                37 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
            }
        }
        // The reader is closed here before assembly, so that any trailing entry has already been
        // consumed inside the loop.
        reader.endObject()
        // The object is built only after the whole JSON object is read. Because of that, the
        // constructor's defaults act as the fallback for every key that did not appear.
        return AudioHomeDetail().apply {
            // The elvis keeps the default when the key was absent. For example, {"title":"A"} sets
            // title to "A" and leaves aType at its constructor value.
            this.aType = aType ?: this.aType
            this.article_type = article_type ?: this.article_type
            // An explicit null overwrites the default, while an absent key keeps it. For example,
            // {"articles_id":null} yields null even if the constructor set a value.
            this.articles_id = if(articles_id_isSet) articles_id else this.articles_id
            this.attr = attr ?: this.attr
            this.audio = audio ?: this.audio
            this.audios = audios ?: this.audios
            this.author = author ?: this.author
            this.big_pic_url = big_pic_url ?: this.big_pic_url
            this.category_id = category_id ?: this.category_id
            this.channel_id = channel_id ?: this.channel_id
            this.fee_content_id = if(fee_content_id_isSet) fee_content_id else this.fee_content_id
            this.fee_duration = fee_duration ?: this.fee_duration
            this.fromChannelName = fromChannelName ?: this.fromChannelName
            this.id = id ?: this.id
            this.isFree = isFree ?: this.isFree
            this.isLink = isLink ?: this.isLink
            this.isListened = isListened ?: this.isListened
            this.jsonurl = jsonurl ?: this.jsonurl
            this.lastUpdated = lastUpdated ?: this.lastUpdated
            this.listenPercent = listenPercent ?: this.listenPercent
            this.name = name ?: this.name
            this.need_login = need_login ?: this.need_login
            this.pic_url = pic_url ?: this.pic_url
            this.picture = picture ?: this.picture
            this.playState = playState ?: this.playState
            // Inside run, this refers to the Boolean flag, so this@apply is needed to reach the
            // AudioHomeDetail's own list. The effect is the same as the if form used for tagColor.
            this.productCodeList = productCodeList_isSet.run { if (this) productCodeList else this@apply.productCodeList }
            this.productidlist = productidlist ?: this.productidlist
            this.subject = subject ?: this.subject
            this.subjectId = subjectId ?: this.subjectId
            this.summary = summary ?: this.summary
            this.tagColor = if (tagColor_isSet) tagColor else this.tagColor
            this.tagText = if (tagText_isSet) tagText else this.tagText
            this.timestamp = timestamp ?: this.timestamp
            this.title = title ?: this.title
            this.total = total ?: this.total
            this.trial_audio = if (trial_audio_isSet) trial_audio else this.trial_audio
            this.type = type ?: this.type
            this.url = url ?: this.url
        }
    }

    /**
     * A null value throws at once, so callers that need to write null must wrap this adapter with
     * nullSafe(). Otherwise the method writes one JSON object holding all 38 properties.
     */
    override fun toJson(writer: JsonWriter, value_: AudioHomeDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, which places each branch index next to
        // its output position when the two are compared.
        writer.beginObject()
        writer.name("aType")
        intAdapter.toJson(writer, value_.aType)
        writer.name("article_type")
        intAdapter.toJson(writer, value_.article_type)
        writer.name("articles_id")
        // The nullable properties go through nullableStringAdapter, the same adapter fromJson used
        // to read them.
        nullableStringAdapter.toJson(writer, value_.articles_id)
        writer.name("attr")
        intAdapter.toJson(writer, value_.attr)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("audios")
        audioPathAdapter.toJson(writer, value_.audios)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("big_pic_url")
        stringAdapter.toJson(writer, value_.big_pic_url)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.category_id)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channel_id)
        writer.name("fee_content_id")
        // The list is written as a JSON array, mirroring the way stringListAdapter read it.
        stringListAdapter.toJson(writer, value_.fee_content_id)
        writer.name("fee_duration")
        intAdapter.toJson(writer, value_.fee_duration)
        writer.name("fromChannelName")
        stringAdapter.toJson(writer, value_.fromChannelName)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("isFree")
        intAdapter.toJson(writer, value_.isFree)
        writer.name("isLink")
        booleanAdapter.toJson(writer, value_.isLink)
        writer.name("isListened")
        booleanAdapter.toJson(writer, value_.isListened)
        writer.name("jsonurl")
        stringAdapter.toJson(writer, value_.jsonurl)
        writer.name("lastUpdated")
        longAdapter.toJson(writer, value_.lastUpdated)
        writer.name("listenPercent")
        intAdapter.toJson(writer, value_.listenPercent)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("need_login")
        intAdapter.toJson(writer, value_.need_login)
        writer.name("pic_url")
        stringAdapter.toJson(writer, value_.pic_url)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.name("playState")
        intAdapter.toJson(writer, value_.playState)
        writer.name("productCodeList")
        stringListAdapter.toJson(writer, value_.productCodeList)
        writer.name("productidlist")
        stringAdapter.toJson(writer, value_.productidlist)
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("subjectId")
        stringAdapter.toJson(writer, value_.subjectId)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("tagColor")
        nullableStringAdapter.toJson(writer, value_.tagColor)
        writer.name("tagText")
        nullableStringAdapter.toJson(writer, value_.tagText)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("trial_audio")
        nullableStringAdapter.toJson(writer, value_.trial_audio)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        // Every beginObject must be matched by this call, or the writer leaves the object
        // unclosed.
        writer.endObject()
    }

    /**
     * The label is used only for display and debugging. The capacity 37 exactly fits
     * "GeneratedJsonAdapter(" (21 characters), plus "AudioHomeDetail" (15), plus ")" (1).
     */
    override fun toString(): String {
        return StringBuilder(37).apply {
            append("GeneratedJsonAdapter(").append("AudioHomeDetail").append(')')
        }.toString()
    }


}
