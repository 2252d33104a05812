/*
 * Converts AudioInfo4Recommend to and from a JSON object with Moshi, under 37 fixed keys. Reading
 * matches each key against a prebuilt options table by index, decodes it with one of six shared
 * adapters, and clears a bit in one of two Int masks; unknown keys are skipped. Once the object
 * closes, the masks decide between the primary constructor and a reflective constructor that fills
 * in the class's defaults for unread properties. That constructor is looked up once and cached.
 * Writing emits all 37 keys in the same order and does not use the masks.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds only adapters fetched from the Moshi instance at construction plus one cached constructor,
 * so a single instance serves repeated reads and writes.
 */
class AudioInfo4RecommendJsonAdapter(moshi: Moshi) : JsonAdapter<AudioInfo4Recommend>() {

    /**
     * A name's index here is its case number in fromJson. For indices 0 to 31 it is also its bit
     * in mask0, and indices 32 to 36 use bits 0 to 4 of mask1. The list follows the constructor's
     * parameter order, which the mask bits must also follow, so reordering or inserting a name
     * shifts every case and bit after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "channel_id",
            "channel_name", "isFree", "power", "product_code", "aType", "icon_tag", "isHttp",
            "report_url", "audio_title", "ui_type", "author_name", "author_img", "summary",
            "web_url", "tag_img", "time", "attr", "source_id", "app_id", "pics", "article_type",
            "video_url", "category_id", "videos_ext", "audio_url", "audios", "comment_num",
            "createTime", "need_login", "audioStatus", "audioIsCheckAuth", "isListened",
            "listenPercent", "state")

    /**
     * Shared by every String property. A JSON null read through it comes back as null, which
     * fromJson turns into an error for these non-null fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by every Int property, including flag-like ones such as isFree and need_login, which
     * are read as numbers and not as booleans.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "channel_id")

    /**
     * Used for both product_code and videos_ext. These two may stay null, so no null check follows
     * their reads.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "product_code")

    /**
     * Only time goes through this adapter, so its value is read as a 64-bit number, while
     * createTime uses the Int adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    /**
     * Delegates the nested audios object to whatever adapter Moshi supplies for AudioSourceInfo; a
     * JSON null leaves audios null.
     */
    private val audioSourceInfoAdapter: JsonAdapter<AudioSourceInfo?> =
            moshi.adapter(AudioSourceInfo::class.java, emptySet(), "audios")

    /**
     * Only isListened is stored as a Boolean, and it is read with the boolean reader, so a number
     * in that position fails instead of being converted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isListened")

    @Volatile
    private var constructorRef: Constructor<AudioInfo4Recommend>? = null

    /**
     * Builds the object in one pass. Locals start at placeholder values, each recognized key
     * overwrites its local and clears its mask bit, and the constructor chosen afterwards depends
     * on which bits remain. A repeated key overwrites the earlier value and clears the same bit
     * again. A JSON null for any property other than product_code, videos_ext or audios throws
     * through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): AudioInfo4Recommend {
        // Requires the next token to be an object; any other shape fails before any property is
        // read.
        reader.beginObject()
        // These starting values are only placeholders. When a key is missing, its bit stays set
        // and the defaults constructor uses the class's own default instead of this argument.
        var id: String? = null
        var title: String? = null
        var channel_id: Int = 0
        var channel_name: String? = null
        var isFree: Int = 0
        var power: String? = null
        var product_code: List<String>? = null
        var aType: Int = 0
        var icon_tag: Int = 0
        var isHttp: Int = 0
        var report_url: String? = null
        var audio_title: String? = null
        var ui_type: Int = 0
        var author_name: String? = null
        var author_img: String? = null
        var summary: String? = null
        var web_url: String? = null
        var tag_img: String? = null
        var time: Long = 0L
        var attr: Int = 0
        var source_id: Int = 0
        var app_id: Int = 0
        var pics: String? = null
        var article_type: Int = 0
        var video_url: String? = null
        var category_id: Int = 0
        var videos_ext: List<String>? = null
        var audio_url: String? = null
        var audios: AudioSourceInfo? = null
        var comment_num: Int = 0
        var createTime: Int = 0
        var need_login: Int = 0
        var audioStatus: Int = 0
        var audioIsCheckAuth: Int = 0
        var isListened: Boolean = false
        var listenPercent: Int = 0
        var state: Int = 0
        // A cleared bit marks a property read from JSON; set bits let the constructor use its default.
        var mask0 = -1
        // mask1 covers the five properties after the 32nd; its upper 27 bits are never cleared.
        var mask1 = -1
        // The loop ends at the object's closing brace. Keys may arrive in any order, since each
        // one is dispatched by its name.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    // Example: {"id":"a"} sets id and clears bit 0, leaving mask0 at -2
                    // (0xfffffffe) and mask1 at -1, so the defaults path is taken.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    channel_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    channel_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_name", "channel_name", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    isFree = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFree", "isFree", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    power = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power",
                            "power", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    // No unexpectedNull check here: a JSON null leaves product_code null and still
                    // counts as present.
                    product_code = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    aType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aType",
                            "aType", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    icon_tag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon_tag", "icon_tag", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    isHttp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHttp",
                            "isHttp", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    report_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("report_url", "report_url", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    audio_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio_title", "audio_title", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    ui_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ui_type", "ui_type", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    author_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_name", "author_name", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    author_img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_img", "author_img", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    web_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("web_url", "web_url", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    tag_img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag_img", "tag_img", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                            "time", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    attr = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attr",
                            "attr", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    source_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_id", "source_id", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    app_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_id", "app_id", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    pics = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pics", "pics", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    article_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article_type", "article_type", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    video_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video_url", "video_url", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    category_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_id", "category_id", reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    videos_ext = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    audio_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio_url", "audio_url", reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    // Like the two lists, audios accepts a JSON null and still clears its bit.
                    audios = audioSourceInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    comment_num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment_num", "comment_num", reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    createTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    need_login = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("need_login", "need_login", reader)
                    // 1 shl 31 is the sign bit. Clearing it is what lets mask0 reach exactly 0
                    // when all of the first 32 properties are read.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    audioStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    // From here the bit index restarts at 0 in mask1: property 32 is bit 0 and
                    // property 36 is bit 4.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    audioIsCheckAuth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioIsCheckAuth", "audioIsCheckAuth", reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    // A JSON null for isListened throws, even though false is its placeholder
                    // value.
                    isListened = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isListened", "isListened", reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    listenPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listenPercent", "listenPercent", reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                -1 -> {
                    // Skipping both the name and the value leaves the reader at the next key, so
                    // unknown keys are passed over without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for a caller that
        // is reading an enclosing array or object.
        reader.endObject()
        // 0xffffffe0.toInt() is -32, meaning bits 0 to 4 are cleared. With mask0 also at 0, all 37
        // keys were seen and every non-null local has been assigned, so the as String casts below
        // succeed.
        if (mask0 == 0 && mask1 == 0xffffffe0.toInt()) {
            // Every property was present, so the primary constructor can be called directly.
            return AudioInfo4Recommend(id = id as String, title = title as String,
                    channel_id = channel_id,
                    channel_name = channel_name as String,
                    isFree = isFree,
                    power = power as String, product_code = product_code,
                    aType = aType,
                    icon_tag = icon_tag,
                    isHttp = isHttp,
                    report_url = report_url as String, audio_title = audio_title as String,
                    ui_type = ui_type,
                    author_name = author_name as String, author_img = author_img as String, summary = summary as String,
                    web_url = web_url as String, tag_img = tag_img as String,
                    time = time,
                    attr = attr,
                    source_id = source_id,
                    app_id = app_id,
                    pics = pics as String,
                    article_type = article_type,
                    video_url = video_url as String,
                    category_id = category_id,
                    videos_ext = videos_ext, audio_url = audio_url as String, audios = audios,
                    comment_num = comment_num,
                    createTime = createTime,
                    need_login = need_login,
                    audioStatus = audioStatus,
                    audioIsCheckAuth = audioIsCheckAuth,
                    isListened = isListened,
                    listenPercent = listenPercent,
                    state = state)
        }
        // Missing properties are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<AudioInfo4Recommend> = this.constructorRef
                ?: AudioInfo4Recommend::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        List::class.java, String::class.java, AudioSourceInfo::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the parameter types of the lookup above, then the two masks, then null
        // for the marker parameter. Each set bit makes the constructor replace that argument, such
        // as a 0 or null placeholder, with the property's default. A value read from JSON,
        // including null for the nullable fields, is passed through unchanged.
        return localConstructor.newInstance(id, title, channel_id, channel_name, isFree, power,
                product_code, aType, icon_tag, isHttp, report_url, audio_title, ui_type, author_name,
                author_img, summary, web_url, tag_img, time, attr, source_id, app_id, pics,
                article_type, video_url, category_id, videos_ext, audio_url, audios, comment_num,
                createTime, need_login, audioStatus, audioIsCheckAuth, isListened, listenPercent,
                state, mask0, mask1, null)
    }

    /**
     * Writes every property unconditionally, in the options order. Reading that output back clears
     * all 37 bits and takes the direct constructor path, unless the writer dropped some
     * null-valued keys.
     */
    override fun toJson(writer: JsonWriter, value_: AudioInfo4Recommend?) {
        // Null is rejected here instead of being written as JSON null; the wrapper named in the
        // message handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("channel_id")
        intAdapter.toJson(writer, value_.channel_id)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value_.channel_name)
        writer.name("isFree")
        intAdapter.toJson(writer, value_.isFree)
        writer.name("power")
        stringAdapter.toJson(writer, value_.power)
        writer.name("product_code")
        // A null product_code is passed on as null. With serializeNulls off, the writer drops the
        // whole key, so reading that output back takes the defaults path.
        nullableListOfStringAdapter.toJson(writer, value_.product_code)
        writer.name("aType")
        intAdapter.toJson(writer, value_.aType)
        writer.name("icon_tag")
        intAdapter.toJson(writer, value_.icon_tag)
        writer.name("isHttp")
        intAdapter.toJson(writer, value_.isHttp)
        writer.name("report_url")
        stringAdapter.toJson(writer, value_.report_url)
        writer.name("audio_title")
        stringAdapter.toJson(writer, value_.audio_title)
        writer.name("ui_type")
        intAdapter.toJson(writer, value_.ui_type)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.author_name)
        writer.name("author_img")
        stringAdapter.toJson(writer, value_.author_img)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("web_url")
        stringAdapter.toJson(writer, value_.web_url)
        writer.name("tag_img")
        stringAdapter.toJson(writer, value_.tag_img)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("attr")
        intAdapter.toJson(writer, value_.attr)
        writer.name("source_id")
        intAdapter.toJson(writer, value_.source_id)
        writer.name("app_id")
        intAdapter.toJson(writer, value_.app_id)
        writer.name("pics")
        stringAdapter.toJson(writer, value_.pics)
        writer.name("article_type")
        intAdapter.toJson(writer, value_.article_type)
        writer.name("video_url")
        stringAdapter.toJson(writer, value_.video_url)
        writer.name("category_id")
        intAdapter.toJson(writer, value_.category_id)
        writer.name("videos_ext")
        nullableListOfStringAdapter.toJson(writer, value_.videos_ext)
        writer.name("audio_url")
        stringAdapter.toJson(writer, value_.audio_url)
        writer.name("audios")
        // The nested audios object is written by the AudioSourceInfo adapter, so its inner keys
        // come from that adapter and not from this class.
        audioSourceInfoAdapter.toJson(writer, value_.audios)
        writer.name("comment_num")
        intAdapter.toJson(writer, value_.comment_num)
        writer.name("createTime")
        intAdapter.toJson(writer, value_.createTime)
        writer.name("need_login")
        intAdapter.toJson(writer, value_.need_login)
        writer.name("audioStatus")
        intAdapter.toJson(writer, value_.audioStatus)
        writer.name("audioIsCheckAuth")
        intAdapter.toJson(writer, value_.audioIsCheckAuth)
        writer.name("isListened")
        booleanAdapter.toJson(writer, value_.isListened)
        writer.name("listenPercent")
        intAdapter.toJson(writer, value_.listenPercent)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        // Closes the object after state, the last of the 37 names.
        writer.endObject()
    }

    /**
     * Describes the adapter in logs and errors. 41 is the exact length of the result,
     * GeneratedJsonAdapter(AudioInfo4Recommend) (21 + 19 + 1 characters), so the builder never
     * grows.
     */
    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(").append("AudioInfo4Recommend").append(')') }
    }
}
