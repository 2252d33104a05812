/*
 * Converts NewsInfo to and from JSON for Moshi without reflecting over its properties. Reading
 * walks the object once, matches each key against a fixed name table, parses the value with a
 * shared per-type adapter and clears that key's bit in an int mask. The mask then decides whether
 * the plain constructor or the Kotlin defaults constructor builds the result. When a property is
 * added or moved, the name table, branch numbers, mask bits, reflective parameter list,
 * newInstance arguments and toJson must all change together.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsInfo>() {
    /**
     * selectName returns a key's position in this table, so entry i here is branch i in fromJson
     * and bit 1 shl i in the mask; matching is by exact name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "pid",
        "sourceId", "sourcePid", "title", "status", "iconUrl", "ranking", "isAutoCapture",
        "updateFlag", "showType", "images", "articlesRecomendVoList", "articleListJsonUrl", "totalAudioArticle")

    /**
     * This single adapter serves every Int property, and the last argument only names a property
     * for the error Moshi raises if no adapter is found.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by the four String properties: title, iconUrl, images and articleListJsonUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * MutableList::class.java is java.util.List, so this requests a List<ArticleRecommendation>
     * adapter, which itself relies on an ArticleRecommendation adapter from the same Moshi
     * instance.
     */
    private val listAdapter: JsonAdapter<List<ArticleRecommendation>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java,
        ArticleRecommendation::class.java
    ), emptySet(), "articlesRecomendVoList")

    /**
     * Holds the reflective defaults constructor after its first lookup. Volatile publishes the
     * reference to other threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NewsInfo>? = null

    /**
     * Keys may come in any order. A repeated key overwrites the earlier value, and unknown keys
     * are skipped.
     */
    override fun fromJson(reader: JsonReader): NewsInfo {
        // These starting values never reach the result. On the full path every one has been
        // overwritten, and on the defaults path the constructor replaces each unread one with
        // NewsInfo's declared default.
        var id = 0
        var pid = 0
        var sourceId = 0
        var sourcePid = 0
        var title = ""
        var status = 0
        var iconUrl = ""
        var ranking = 0
        var isAutoCapture = 0
        var updateFlag = 0
        var showType = 0
        var images =""
        var articlesRecomendVoList: List<ArticleRecommendation> = mutableListOf()
        var articleListJsonUrl = ""
        var totalAudioArticle = 0
        reader.beginObject()
        // All bits start set. Each key that is read clears its own bit, so a set bit among the low
        // fifteen marks a property missing from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this non-null property becomes an error built by
                    // Util.unexpectedNull instead of falling back to the default; every branch
                    // below follows the same pattern.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // 0x00000001.inv() keeps every bit except bit 0, marking id as present; branch
                    // n below clears bit n in the same way.
                    mask = mask and 0x00000001.inv()
                }
                1->{
                    pid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pid", "pid", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    sourceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId", "sourceId", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    sourcePid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourcePid", "sourcePid", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    ranking = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ranking", "ranking", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    isAutoCapture = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAutoCapture", "isAutoCapture", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    updateFlag = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateFlag", "updateFlag", reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    showType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showType", "showType", reader)
                    mask = mask and 0x00000400.inv()
                }
                11 ->{
                    images = stringAdapter.fromJson(reader) ?:throw Util.unexpectedNull("images","images",reader)
                    mask = mask and 0x00000800.inv()
                }
                12 ->{
                    // An empty JSON array yields an empty list, which still counts as present and
                    // clears the bit.
                    articlesRecomendVoList = listAdapter.fromJson(reader) ?:throw Util.unexpectedNull("articlesRecomendVoList","articlesRecomendVoList",reader)
                    mask = mask and 0x00001000.inv()
                }
                13 ->{
                    articleListJsonUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleListJsonUrl", "articleListJsonUrl", reader)
                    mask = mask and 0x00002000.inv()
                }
                14 ->{
                    totalAudioArticle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAudioArticle","totalAudioArticle",reader)
                    mask = mask and 0x00004000.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly
        return if (mask == 0xffff8000.toInt()) {
            // 0xffff8000 is the mask with bits 0 to 14 cleared and bits 15 to 31 still set. It is
            // reached only once all fifteen keys were seen, that is, -1 with each of 0x1 through
            // 0x4000 cleared.
            NewsInfo(
                id,
                pid,
                sourceId,
                sourcePid,
                title,
                status,
                iconUrl,
                ranking,
                isAutoCapture,
                updateFlag,
                showType,
                images,
                articlesRecomendVoList,
                articleListJsonUrl,
                totalAudioArticle
            )
        } else {
            // Absent properties take their defaults through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: NewsInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Cached so later partial objects skip the lookup. The parameter types list the
                // fifteen properties in order, then the mask int and the marker.
                this.constructorRef = it
            }
            // The synthetic constructor uses the declared default for every property whose mask
            // bit is set. For JSON holding only id and title, the mask is 0xffffffee, so every
            // other property takes its default. The trailing null fills the marker parameter.
            val local = localConstructor.newInstance(
                id,
                pid,
                sourceId,
                sourcePid,
                title,
                status,
                iconUrl,
                ranking,
                isAutoCapture,
                updateFlag,
                showType,
                images,
                articlesRecomendVoList,
                articleListJsonUrl,
                totalAudioArticle,
                mask,
                null
            )
            local
        }
    }

    /**
     * Writes every property, defaults included, in the options order, so the output always carries
     * all fifteen keys.
     */
    override fun toJson(writer: JsonWriter, value_: NewsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("pid")
        this.intAdapter.toJson(writer, value_.pid)
        writer.name("sourceId")
        this.intAdapter.toJson(writer, value_.sourceId)
        writer.name("sourcePid")
        this.intAdapter.toJson(writer, value_.sourcePid)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("status")
        this.intAdapter.toJson(writer, value_.status)
        writer.name("iconUrl")
        this.stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("ranking")
        this.intAdapter.toJson(writer, value_.ranking)
        writer.name("isAutoCapture")
        this.intAdapter.toJson(writer, value_.isAutoCapture)
        writer.name("updateFlag")
        this.intAdapter.toJson(writer, value_.updateFlag)
        writer.name("showType")
        this.intAdapter.toJson(writer, value_.showType)
        writer.name("images")
        this.stringAdapter.toJson(writer, value_.images)
        writer.name("articlesRecomendVoList")
        this.listAdapter.toJson(writer, value_.articlesRecomendVoList)
        writer.name("articleListJsonUrl")
        this.stringAdapter.toJson(writer, value_.articleListJsonUrl)
        writer.name("totalAudioArticle")
        this.intAdapter.toJson(writer, value_.totalAudioArticle)
        writer.endObject()
    }

    /**
     * Returns a fixed label for this adapter; 30 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("NewsInfo").append(')')
        }
    }
}
