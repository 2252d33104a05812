/*
 * Converts CommentInfo to and from JSON objects with Moshi. fromJson reads keys in any order,
 * matches them against a fixed name table and clears one mask bit for each field it sees. When
 * every field was read, it calls the plain constructor; otherwise it calls the Kotlin defaults
 * constructor, found by reflection and cached, so absent fields take their declared defaults.
 * toJson writes all thirteen names in declaration order.
 */
package com.zenmenix.android.component_comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentInfo>() {
    /**
     * The position of each name here is the index selectName returns, and that index decides which
     * branch and mask bit in fromJson handle the name; reordering this list means renumbering
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article_title", 
        "article_id", "source_id", "app_id", "comment_content", "time", "reply_count",
        "sp_count", "op_count", "isHttp", "oneline_news_code", "article_type", "web_url")

    /**
     * There is one adapter per value type, shared by every field of that type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "article_title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), 
        "time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "reply_count")

    @Volatile
    private var constructorRef: Constructor<CommentInfo>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CommentInfo").append(')')
    }

    /**
     * The locals start at placeholder values. For an absent field the placeholder is passed but
     * ignored, because its set mask bit makes the defaults constructor substitute the declared
     * default.
     */
    override fun fromJson(reader: JsonReader): CommentInfo {
        var article_title: String? = null
        var article_id: String? = null
        var source_id: String? = null
        var app_id: String? = null
        var comment_content: String? = null
        var time: Long = 0
        var reply_count: Int = 0
        var sp_count: Int = 0
        var op_count: Int = 0
        var isHttp: Int = 0
        var oneline_news_code: String? = null
        // This 0 never reaches the result: either the key is read and overwrites it, or bit 0x800
        // stays set and the constructor supplies 1.
        var article_type: Int = 0
        var web_url: String? = null
        // All bits start set. Bit 1 shl n is cleared when the name at index n of options is read,
        // and bits 13 and up always stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    article_title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    article_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    source_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    app_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    comment_content = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    // A JSON null for a non-null primitive field aborts parsing with an exception
                    // instead of falling back to the default.
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    reply_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reply_count",
                        "reply_count", reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    sp_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sp_count",
                        "sp_count", reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    op_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("op_count",
                        "op_count", reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    isHttp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHttp", "isHttp",
                        reader)
                    mask0 = mask0 and (0x200.inv())
                }
                10 -> {
                    oneline_news_code = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400.inv())
                }
                11 -> {
                    article_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article_type",
                        "article_type", reader)
                    mask0 = mask0 and (0x800.inv())
                }
                12 -> {
                    web_url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000.inv())
                }
                -1 -> {
                    // Keys not in options are skipped along with their whole value, so they
                    // neither fail the parse nor change the mask.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 13 fields were read, so no defaults are needed.
        if (mask0 == 0xffffe000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return CommentInfo(
                article_title,
                article_id,
                source_id,
                app_id,
                comment_content,
                time,
                reply_count,
                sp_count,
                op_count,
                isHttp,
                oneline_news_code,
                article_type,
                web_url
            )
        } else {
            // At least one field was missing. Example: JSON without "article_type" leaves only bit
            // 0x800 of the low thirteen set, so mask0 is 0xffffe800 and the defaults constructor
            // uses 1 for article_type while taking every other argument as read.
            val localConstructor: Constructor<CommentInfo>? = this.constructorRef
            // The parameter list mirrors the primary constructor's thirteen types, followed by the
            // Int mask and the default-constructor marker; it must change whenever a CommentInfo
            // property is added, removed or retyped.
            val constructor = localConstructor ?: CommentInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter.
            return constructor.newInstance(
                article_title,
                article_id,
                source_id,
                app_id,
                comment_content,
                time,
                reply_count,
                sp_count,
                op_count,
                isHttp,
                oneline_news_code,
                article_type,
                web_url,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, including nulls and zero counters, under the same names fromJson
     * reads, so output read back by fromJson yields the same property values.
     */
    override fun toJson(writer: JsonWriter, value: CommentInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_title")
        stringAdapter.toJson(writer, value.article_title)
        writer.name("article_id")
        stringAdapter.toJson(writer, value.article_id)
        writer.name("source_id")
        stringAdapter.toJson(writer, value.source_id)
        writer.name("app_id")
        stringAdapter.toJson(writer, value.app_id)
        writer.name("comment_content")
        stringAdapter.toJson(writer, value.comment_content)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("reply_count")
        intAdapter.toJson(writer, value.reply_count)
        writer.name("sp_count")
        intAdapter.toJson(writer, value.sp_count)
        writer.name("op_count")
        intAdapter.toJson(writer, value.op_count)
        writer.name("isHttp")
        intAdapter.toJson(writer, value.isHttp)
        writer.name("oneline_news_code")
        stringAdapter.toJson(writer, value.oneline_news_code)
        writer.name("article_type")
        intAdapter.toJson(writer, value.article_type)
        writer.name("web_url")
        stringAdapter.toJson(writer, value.web_url)
        writer.endObject()
    }
}
