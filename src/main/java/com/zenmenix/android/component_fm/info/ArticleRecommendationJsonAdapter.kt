/*
 * Converts ArticleRecommendation objects to and from JSON objects through Moshi, with one JSON key
 * for each of the 32 constructor arguments. fromJson matches each key against options and passes
 * its value to a per-type adapter. Each key it reads clears one bit in a mask. When the object
 * ends, it calls the plain constructor if every key appeared, or a reflectively found defaults
 * constructor otherwise, and caches that constructor in constructorRef. toJson writes all 32 keys
 * in the same order through the same adapters. constructorRef is the only state that changes after
 * construction.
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
 * The moshi instance is used only while the adapter fields below are initialised. Because of that,
 * an adapter for AudioSourceInfo must be resolvable at construction time.
 */
class ArticleRecommendationJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleRecommendation>() {

    /**
     * Stays null until the first object that is missing at least one key. Volatile lets a
     * constructor cached by one thread be seen by others, and a race between threads only repeats
     * the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleRecommendation>? = null

    /**
     * The position of each name is the index that selectName returns, the branch in fromJson, and
     * the mask bit: index n clears bit 1 shl n. For example, "time" at index 16 clears 0x10000.
     * Reordering this list without reordering the branches would put values into the wrong
     * arguments.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "channel_id", "isFree", "product_code", "aType", "icon_tag", "isHttp", "report_url", "audio_title", "ui_type", "author_name", "author_img", "summary", "web_url", "tag_img", "time", "attr", "source_id", "app_id", "pics", "article_type", "video_url", "category_id", "videos_ext", "audio_url", "audios", "comment_num", "createTime", "need_login", "audioStatus", "audioIsCheckAuth")
    /**
     * One Int adapter serves every Int key, not only "id". The third argument only labels the
     * adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Shared by product_code and videos_ext, the two keys whose values are JSON arrays of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "product_code")
    /**
     * Shared by time and createTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")
    /**
     * Reads and writes the nested audios object.
     */
    private val audioSourceInfoAdapter: JsonAdapter<AudioSourceInfo> = moshi.adapter(AudioSourceInfo::class.java, emptySet(), "audios")

    /**
     * Reads one JSON object in a single pass, in any key order. Unknown keys are skipped. A key
     * that is present with a null value throws instead of falling back to a default. A key that is
     * absent is left to the constructor's default value through the mask.
     */
    override fun fromJson(reader: JsonReader): ArticleRecommendation {
        // The numeric locals all start at 0 or 0L, either directly or through chained copies such
        // as channelId = id. The others start at null. For absent keys these values are only
        // placeholders, because the constructor ignores any argument whose mask bit is still set.
        var id: Int? = 0
        var title: String? = null
        var channelId: Int? = id
        var isFree: Int? = channelId
        var productCode: List<String>? = null
        var aType: Int? = isFree
        var iconTag: Int? = aType
        var isHttp: Int? = iconTag
        var reportUrl: String? = null
        var audioTitle: String? = null
        var uiType: Int? = isHttp
        var authorName: String? = null
        var authorImg: String? = null
        var summary: String? = null
        var webUrl: String? = null
        var tagImg: String? = null
        var time: Long? = 0L
        var attr: Int? = uiType
        var sourceId: Int? = attr
        var appId: Int? = sourceId
        var pics: String? = null
        var articleType: Int? = appId
        var videoUrl: String? = null
        var categoryId: Int? = articleType
        var videosExt: List<String>? = null
        var audioUrl: String? = null
        var audios: AudioSourceInfo? = null
        var commentNum: Int? = categoryId
        // This copies the 0L held by time before the loop runs, not a parsed time.
        var createTime: Long? = time
        var needLogin: Int? = commentNum
        var audioStatus: Int? = needLogin
        var audioIsCheckAuth: Int? = audioStatus
        // Starts with all 32 bits set. If every key is read, the mask reaches 0 and equals mask1.
        // If the same key appears twice, the later value replaces the earlier one and the bit
        // stays cleared.
        var mask0 = -1
        val mask1 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the current name in options, or -1 when the name is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null for a present key throws the exception from Util.unexpectedNull,
                    // naming the key and the reader's position. A key that is simply absent never
                    // reaches this check.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                    // 1.inv() is every bit except bit 0, so this clears only the bit for "id".
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    channelId = intAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channel_id", "channel_id", reader)
                    }

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    isFree = intAdapter.fromJson(reader)
                    if (isFree == null) {
                        throw Util.unexpectedNull("isFree", "isFree", reader)
                    }

                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // A null product_code throws like the scalar keys do. An empty array is
                    // accepted and produces an empty list.
                    productCode = listOfStringAdapter.fromJson(reader)
                    if (productCode == null) {
                        throw Util.unexpectedNull("product_code", "product_code", reader)
                    }

                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    aType = intAdapter.fromJson(reader)
                    if (aType == null) {
                        throw Util.unexpectedNull("aType", "aType", reader)
                    }

                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    iconTag = intAdapter.fromJson(reader)
                    if (iconTag == null) {
                        throw Util.unexpectedNull("icon_tag", "icon_tag", reader)
                    }

                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isHttp = intAdapter.fromJson(reader)
                    if (isHttp == null) {
                        throw Util.unexpectedNull("isHttp", "isHttp", reader)
                    }

                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    reportUrl = stringAdapter.fromJson(reader)
                    if (reportUrl == null) {
                        throw Util.unexpectedNull("report_url", "report_url", reader)
                    }

                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    audioTitle = stringAdapter.fromJson(reader)
                    if (audioTitle == null) {
                        throw Util.unexpectedNull("audio_title", "audio_title", reader)
                    }

                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    uiType = intAdapter.fromJson(reader)
                    if (uiType == null) {
                        throw Util.unexpectedNull("ui_type", "ui_type", reader)
                    }

                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) {
                        throw Util.unexpectedNull("author_name", "author_name", reader)
                    }

                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    authorImg = stringAdapter.fromJson(reader)
                    if (authorImg == null) {
                        throw Util.unexpectedNull("author_img", "author_img", reader)
                    }

                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }

                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    webUrl = stringAdapter.fromJson(reader)
                    if (webUrl == null) {
                        throw Util.unexpectedNull("web_url", "web_url", reader)
                    }

                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    tagImg = stringAdapter.fromJson(reader)
                    if (tagImg == null) {
                        throw Util.unexpectedNull("tag_img", "tag_img", reader)
                    }

                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    time = longAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }

                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    attr = intAdapter.fromJson(reader)
                    if (attr == null) {
                        throw Util.unexpectedNull("attr", "attr", reader)
                    }

                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    sourceId = intAdapter.fromJson(reader)
                    if (sourceId == null) {
                        throw Util.unexpectedNull("source_id", "source_id", reader)
                    }

                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    appId = intAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("app_id", "app_id", reader)
                    }

                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    pics = stringAdapter.fromJson(reader)
                    if (pics == null) {
                        throw Util.unexpectedNull("pics", "pics", reader)
                    }

                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    articleType = intAdapter.fromJson(reader)
                    if (articleType == null) {
                        throw Util.unexpectedNull("article_type", "article_type", reader)
                    }

                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    videoUrl = stringAdapter.fromJson(reader)
                    if (videoUrl == null) {
                        throw Util.unexpectedNull("video_url", "video_url", reader)
                    }

                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    categoryId = intAdapter.fromJson(reader)
                    if (categoryId == null) {
                        throw Util.unexpectedNull("category_id", "category_id", reader)
                    }

                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    videosExt = listOfStringAdapter.fromJson(reader)
                    if (videosExt == null) {
                        throw Util.unexpectedNull("videos_ext", "videos_ext", reader)
                    }

                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    audioUrl = stringAdapter.fromJson(reader)
                    if (audioUrl == null) {
                        throw Util.unexpectedNull("audio_url", "audio_url", reader)
                    }

                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    // The nested object is parsed completely by the AudioSourceInfo adapter before
                    // the outer loop moves on to the next key.
                    audios = audioSourceInfoAdapter.fromJson(reader)
                    if (audios == null) {
                        throw Util.unexpectedNull("audios", "audios", reader)
                    }

                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    commentNum = intAdapter.fromJson(reader)
                    if (commentNum == null) {
                        throw Util.unexpectedNull("comment_num", "comment_num", reader)
                    }

                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }

                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    needLogin = intAdapter.fromJson(reader)
                    if (needLogin == null) {
                        throw Util.unexpectedNull("need_login", "need_login", reader)
                    }

                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    audioStatus = intAdapter.fromJson(reader)
                    if (audioStatus == null) {
                        throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    }

                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    audioIsCheckAuth = intAdapter.fromJson(reader)
                    if (audioIsCheckAuth == null) {
                        throw Util.unexpectedNull("audioIsCheckAuth", "audioIsCheckAuth", reader)
                    }

                    // 0x80000000 is too large for an Int literal in Kotlin, so toInt() turns it
                    // into Int.MIN_VALUE, which is bit 31. Its inv() is 0x7FFFFFFF, which clears
                    // only the top bit.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // first. skipValue then skips the value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Throws if the object is not properly closed, so a truncated object never reaches
        // construction.
        reader.endObject()
        // Example: input {"id":5,"title":"x"} clears bits 0 and 1. That leaves mask0 = 0xFFFFFFFC,
        // which is not 0, so the reflective branch runs and the other 30 arguments take their
        // defaults.
        if (mask0 == mask1) {
            // Reaching this line means every key was read, and each read was checked for null. So
            // every !! and cast here succeeds.
            return ArticleRecommendation(id!!, title as String, channelId!!, isFree!!, productCode as List<String>, aType!!, iconTag!!, isHttp!!, reportUrl as String, audioTitle as String, uiType!!, authorName as String, authorImg as String, summary as String, webUrl as String, tagImg as String, time!!, attr!!, sourceId!!, appId!!, pics as String, articleType!!, videoUrl as String, categoryId!!, videosExt as List<String>, audioUrl as String, audios as AudioSourceInfo, commentNum!!, createTime!!, needLogin!!, audioStatus!!, audioIsCheckAuth!!)
        } else {
            // Not every property was present: the synthetic defaults constructor fills in the ones whose mask bit is still set.
            val localConstructor: Constructor<ArticleRecommendation> = this.constructorRef
                ?: ArticleRecommendation::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, List::class.java, String::class.java,
                    AudioSourceInfo::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The 32 values are passed in constructor order, followed by mask0 so that set bits
            // select defaults and null for the marker parameter. An exception thrown by the
            // constructor reaches the caller wrapped by reflection rather than directly.
            return localConstructor.newInstance(id, title, channelId, isFree, productCode, aType, iconTag, isHttp, reportUrl, audioTitle, uiType, authorName, authorImg, summary, webUrl, tagImg, time, attr, sourceId, appId, pics, articleType, videoUrl, categoryId, videosExt, audioUrl, audios, commentNum, createTime, needLogin, audioStatus, audioIsCheckAuth, mask0, null)
        }
    }

    /**
     * Writes every property under its JSON key, in the same order as options. Output therefore
     * always holds all 32 keys, including values that came from defaults. A null value throws
     * instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleRecommendation?) {
        if (value_ == null) {
            // nullSafe() is the Moshi wrapper that writes null for a null value and delegates
            // otherwise.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        }
        // Key names here must match the strings in options, or output written here will not read
        // back into the same fields.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("channel_id")
        // Property names on ArticleRecommendation follow the JSON spelling, such as channel_id.
        // Only the keys, not the property names, decide what is written.
        intAdapter.toJson(writer, value_.channel_id)
        writer.name("isFree")
        intAdapter.toJson(writer, value_.isFree)
        writer.name("product_code")
        // The list goes out as a JSON array of strings through the same adapter that reads it.
        listOfStringAdapter.toJson(writer, value_.product_code)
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
        // The Long is written as a JSON number.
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
        listOfStringAdapter.toJson(writer, value_.videos_ext)
        writer.name("audio_url")
        stringAdapter.toJson(writer, value_.audio_url)
        writer.name("audios")
        // The nested object is written by its own adapter between the outer name and the next key.
        audioSourceInfoAdapter.toJson(writer, value_.audios)
        writer.name("comment_num")
        intAdapter.toJson(writer, value_.comment_num)
        writer.name("createTime")
        // createTime is written separately from time, even though both use the Long adapter.
        longAdapter.toJson(writer, value_.createTime)
        writer.name("need_login")
        intAdapter.toJson(writer, value_.need_login)
        writer.name("audioStatus")
        intAdapter.toJson(writer, value_.audioStatus)
        writer.name("audioIsCheckAuth")
        intAdapter.toJson(writer, value_.audioIsCheckAuth)
        // Closes the object after all 32 pairs. The writer's own rules decide whether a nested
        // write failed earlier.
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, used when the adapter is printed.
     */
    override fun toString(): String {
        // The capacity of 43 equals the 21 + 21 + 1 characters appended below, so the builder
        // never grows.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("ArticleRecommendation").append(')')
        return sb.toString()
    }
}
