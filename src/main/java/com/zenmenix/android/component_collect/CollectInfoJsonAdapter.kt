/*
 * Converts between a JSON object with sixteen fixed keys and a CollectInfo. fromJson reads the
 * object once, keeps each known value in a local and clears one bit of an int mask per key,
 * skipping unknown keys. Once the object closes, the mask picks the build path: the primary
 * constructor when every key was seen, otherwise a reflectively found constructor that takes the
 * values plus the mask so unread parameters get their defaults. That constructor is cached across
 * calls, and toJson writes every field in the same key order.
 */
package com.zenmenix.android.component_collect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CollectInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CollectInfo>() {
    /**
     * The index of a key in this list is what selectName returns, and index i fills field i and
     * clears bit 1 shl i, so this order, the when branches, the bit values and the constructor
     * parameter order must stay in step.
     */
    private val options = JsonReader.Options.of(
        "id",
        "oneline_news_code",
        "action",
        "article_type",
        "title",
        "summary",
        "pics",
        "author_img",
        "author_name",
        "web_url",
        "comment_num",
        "icon_tag",
        "isFree",
        "collect_time",
        "tag_image",
        "isHttp"
    )
    /**
     * Shared by all nine string keys, and a null it returns is stored as is.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(),"id")
    /**
     * Shared by the six int keys; each call site turns a null result into an error because those
     * locals are primitive.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(),"action")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(),"collect_time")
    /**
     * Holds the mask-taking constructor after its first lookup; volatile makes a stored value
     * visible to other threads, and threads that miss at the same time may each look it up and
     * store it.
     */
    @Volatile
    private var constructorRef: Constructor<CollectInfo>? = null


    /**
     * A string key given an explicit JSON null still clears its bit, so the result gets null
     * rather than the default, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CollectInfo {
        var id: String? = null
        var oneline_news_code: String? = null
        // Primitive locals start at zero only so they are assigned; for an absent key the bit
        // stays set, so the constructor is told to use its default instead of this zero.
        var action = 0
        var article_type = 0
        var isFree = 0
        var collect_time: Long = 0

        var title: String? = null
        var summary: String? = null
        var pics: String? = null
        var author_img: String? = null
        var author_name: String? = null
        var web_url: String? = null
        var comment_num = 0
        var icon_tag = 0
        var tag_image: String? = null
        var isHttp = 0
        // 每读到一个字段就清除对应的位，用于判断哪些字段缺失
        var mask = -1

        // mask starts with all bits set, so after a complete object the low 16 bits are zero and
        // the high 16 are still set.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a name not in options, selectName returns -1 without consuming it, so
                    // the name and its whole value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    oneline_news_code = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null cannot go into a primitive field, so Util.unexpectedNull builds
                    // an exception naming the key and reader path, and the parse fails.
                    action = (intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("action", "action", reader))
                    mask = mask and 4.inv()
                }
                3 -> {
                    article_type = (intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("article_type", "article_type", reader))
                    mask = mask and 8.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    summary = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    pics = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    author_img = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    author_name = stringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    web_url = stringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    comment_num = (intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("comment_num", "comment_num", reader))
                    mask = mask and 1024.inv()
                }
                11 -> {
                    icon_tag = (intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon_tag", "icon_tag", reader))
                    mask = mask and 2048.inv()
                }
                12 -> {
                    isFree = (intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFree", "isFree", reader))
                    mask = mask and 4096.inv()
                }
                13 -> {
                    collect_time = (longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("collect_time", "collect_time", reader))
                    mask = mask and 8192.inv()
                }
                14 -> {
                    tag_image = stringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    isHttp = (intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHttp", "isHttp", reader))
                    mask = mask and 32768.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: with every key present, mask is 0xFFFF0000; if only id and action are absent,
        // bits 1 and 4 stay set, mask is 0xFFFF0005 and the else branch runs.
        if (mask == 0xFFFF0000.toInt()) {    // 所有字段都已读取时直接调用主构造函数
            return CollectInfo(id, oneline_news_code, action, article_type, title, summary, pics, author_img, author_name, web_url, comment_num, icon_tag, isFree, collect_time, tag_image, isHttp)
        } else {
            // 有字段缺失时，通过带默认参数掩码的合成构造函数创建对象
            val constructor = constructorRef
                ?: CollectInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Storing it lets later parses with missing keys skip the reflective lookup.
                    constructorRef = it
                }
            // The lookup asks for the 16 field types in order, then an int and the marker type,
            // which is the shape Kotlin gives the constructor that applies default arguments; each
            // set bit in mask picks a parameter's default, and null fills the marker slot.
            return constructor.newInstance(
                id, oneline_news_code, action, article_type, title, summary, pics, author_img, author_name, web_url, comment_num, icon_tag , isFree, collect_time, tag_image, isHttp, mask, null)
        }
    }

    /**
     * A null CollectInfo is refused; callers that need JSON null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CollectInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written in options order whatever its value, and how a null string shows up
        // is left to the writer and the string adapter.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("oneline_news_code")
        stringAdapter.toJson(writer, value_.oneline_news_code)
        writer.name("action")
        intAdapter.toJson(writer, value_.action)
        writer.name("article_type")
        intAdapter.toJson(writer, value_.article_type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("pics")
        stringAdapter.toJson(writer, value_.pics)
        writer.name("author_img")
        stringAdapter.toJson(writer, value_.author_img)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.author_name)
        writer.name("web_url")
        stringAdapter.toJson(writer, value_.web_url)
        writer.name("comment_num")
        intAdapter.toJson(writer, value_.comment_num)
        writer.name("icon_tag")
        intAdapter.toJson(writer, value_.icon_tag)
        writer.name("isFree")
        intAdapter.toJson(writer, value_.isFree)
        writer.name("collect_time")
        longAdapter.toJson(writer, value_.collect_time)
        writer.name("tag_image")
        stringAdapter.toJson(writer, value_.tag_image)
        writer.name("isHttp")
        intAdapter.toJson(writer, value_.isHttp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CollectInfo" + ')'.toString()
    }
}
