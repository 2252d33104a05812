/*
 * Converts PosterInfo to and from a JSON object with fourteen string keys. fromJson matches each
 * key by its index in options, keeps the value in a local and clears that index's bit in a mask.
 * It then builds the result with the plain constructor if every key came, or else with a reflected
 * constructor that fills in defaults, cached in constructorRef. title and text reject JSON null,
 * and toJson writes all fourteen keys in one fixed order.
 */
package com.zenmenix.android.component_poster.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PosterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PosterInfo>() {

    /**
     * Filled on the first fromJson call that lacks a key. Volatile makes the stored constructor
     * visible to other threads, and if two threads race, both look it up and either write stores
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PosterInfo>? = null

    /**
     * A name's position here is both its when branch in fromJson and the mask bit it clears, so
     * reordering or inserting a name must shift both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "url",
            "pic_url", "picture_url", "author", "bottomImgLeftUrl", "bottomImgRightUrl",
            "bottomImgCenterUrl", "askText", "answerText", "declarationText", "bottomText1", "bottomText2")

    /**
     * Serves both title and text, and it still returns null for a JSON null, which is why those
     * two branches check for it.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * This adapter is shared by all twelve nullable fields.
     */
    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "url")

    /**
     * A key given as JSON null still clears its bit, so an explicit null overrides the
     * empty-string default: {"title":"a","url":null} gives url = null but pic_url = "". A repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PosterInfo {
        var title: String? = null
        var text: String? = null
        var url: String? = null
        var pic_url: String? = null
        var picture_url: String? = null
        var author: String? = null
        var bottomImgLeftUrl: String? = null
        var bottomImgRightUrl: String? = null
        var bottomImgCenterUrl: String? = null
        var askText: String? = null
        var answerText: String? = null
        var declarationText: String? = null
        var bottomText1: String? = null
        var bottomText2: String? = null

        reader.beginObject()
        // Starts with every bit set. Each key that is read clears its own bit, from title at bit 0
        // to bottomText2 at bit 13. A bit still set means "use the default" for that
        // parameter. For example, with only title present, mask = -1 and ~1 = -2, so the other
        // thirteen fields take their defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Util.unexpectedNull builds a JsonDataException that names the property and
                    // the JSON path, while a missing title is no error and falls back to the
                    // default.
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    mask = mask and 0x000001.inv()
                }
                1 -> {
                    text = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                            reader)
                    mask = mask and 0x000002.inv()
                }
                2 -> {
                    // There is no null check because url is nullable in PosterInfo, so a JSON null
                    // is passed through as is.
                    url = urlAdapter.fromJson(reader)
                    mask = mask and 0x000004.inv()
                }
                3 -> {
                    pic_url = urlAdapter.fromJson(reader)
                    mask = mask and 0x000008.inv()
                }
                4 -> {
                    picture_url = urlAdapter.fromJson(reader)

                    // 0x000010 is bit 4, matching picture_url's index in options.
                    mask = mask and 0x000010.inv()
                }
                5 -> {
                    author = urlAdapter.fromJson(reader)

                    mask = mask and 0x000020.inv()
                }
                6 -> {
                    bottomImgLeftUrl = urlAdapter.fromJson(reader)

                    mask = mask and 0x000040.inv()
                }
                7 -> {
                    bottomImgRightUrl = urlAdapter.fromJson(reader)

                    mask = mask and 0x000080.inv()
                }
                8 -> {
                    bottomImgCenterUrl = urlAdapter.fromJson(reader)

                    mask = mask and 0x000100.inv()
                }
                9 -> {
                    askText = urlAdapter.fromJson(reader)
                    mask = mask and 0x000200.inv()
                }
                10 -> {
                    answerText = urlAdapter.fromJson(reader)
                    mask = mask and 0x000400.inv()
                }
                11 -> {
                    declarationText = urlAdapter.fromJson(reader)
                    mask = mask and 0x000800.inv()
                }
                12 -> {
                    bottomText1 = urlAdapter.fromJson(reader)
                    mask = mask and 0x001000.inv()
                }
                13 -> {
                    bottomText2 = urlAdapter.fromJson(reader)
                    // bottomText2 is index 13, the last in options, so 0x002000 is the highest bit
                    // cleared.
                    mask = mask and 0x002000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16384 is ~0x3FFF, meaning all fourteen bits were cleared because every key was present. The
        // casts hold because a null title or text was already rejected.
        return if (mask == -16384) {
            // Calling the constructor directly avoids reflection when the JSON names every field.
            PosterInfo(
                    title = title as String,
                    text = text as String,
                    url = url,
                    pic_url = pic_url,
                    picture_url = picture_url,
                    author = author,
                    bottomImgLeftUrl = bottomImgLeftUrl,
                    bottomImgRightUrl = bottomImgRightUrl,
                    bottomImgCenterUrl = bottomImgCenterUrl,
                    askText = askText,
                    answerText = answerText,
                    declarationText = declarationText,
                    bottomText1 = bottomText1,
                    bottomText2 = bottomText2
            )
        } else {
            // Some fields were absent: use the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<PosterInfo>? = this.constructorRef
            // Only the first partial read pays for the reflective lookup, and later calls reuse
            // the cached constructor.
            if (localConstructor == null) {
                // The parameter list is the fourteen fields, then the Int mask, then the marker. If it
                // no longer matches PosterInfo's fields, getDeclaredConstructor throws
                // NoSuchMethodException.
                val newConstructor = PosterInfo::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Stored only after the lookup succeeds, so a thrown NoSuchMethodException leaves
                // the cache empty and the next call tries again.
                this.constructorRef = newConstructor
                newConstructor
            } else {
                // The mask tells the constructor which arguments to replace with defaults, and the
                // trailing null fills the marker parameter. With only title and url present, mask
                // = -1 & ~1 & ~4 = -6, so text and the eleven other fields whose bits remain set
                // become empty strings while url keeps its read value.
                localConstructor
            }.newInstance(title, text, url, pic_url, picture_url, author, bottomImgLeftUrl,
                    bottomImgRightUrl, bottomImgCenterUrl, askText, answerText, declarationText, bottomText1,
                    bottomText2, mask, null)
        }
    }

    /**
     * Writes all fourteen keys in the same order as options, and null values are handed to
     * urlAdapter rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value: PosterInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        // title is non-null in PosterInfo, so it needs no null handling before titleAdapter.
        titleAdapter.toJson(writer, value.title)

        writer.name("text")
        titleAdapter.toJson(writer, value.text)

        writer.name("url")
        urlAdapter.toJson(writer, value.url)

        writer.name("pic_url")
        urlAdapter.toJson(writer, value.pic_url)

        writer.name("picture_url")
        urlAdapter.toJson(writer, value.picture_url)

        writer.name("author")
        urlAdapter.toJson(writer, value.author)

        writer.name("bottomImgLeftUrl")
        urlAdapter.toJson(writer, value.bottomImgLeftUrl)

        writer.name("bottomImgRightUrl")
        urlAdapter.toJson(writer, value.bottomImgRightUrl)

        writer.name("bottomImgCenterUrl")
        urlAdapter.toJson(writer, value.bottomImgCenterUrl)

        writer.name("askText")
        urlAdapter.toJson(writer, value.askText)

        writer.name("answerText")
        urlAdapter.toJson(writer, value.answerText)

        writer.name("declarationText")
        urlAdapter.toJson(writer, value.declarationText)

        writer.name("bottomText1")
        urlAdapter.toJson(writer, value.bottomText1)

        writer.name("bottomText2")
        urlAdapter.toJson(writer, value.bottomText2)

        writer.endObject()
    }

    /**
     * Only names the adapter and plays no part in reading or writing JSON.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PosterInfo)"
}
