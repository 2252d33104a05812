/*
 * Reads and writes WeNewsCategorieAudio as a JSON object with the keys weNewsCategorieList and
 * title. Both properties are optional. fromJson clears bit 1 or bit 2 of a mask when it reads each
 * one. With both present it calls the normal constructor. Otherwise it passes the mask to a
 * reflective defaults constructor, which is cached in constructorRef, so the unread property takes
 * its default.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeNewsCategorieAudioJsonAdapter(moshi: Moshi) : JsonAdapter<WeNewsCategorieAudio>() {

    /**
     * Index 0 is the list and index 1 is the title, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weNewsCategorieList", "title")

    private val newsInfoListAdapter = moshi.adapter<List<NewsInfo>>(
        Types.newParameterizedType(List::class.java, NewsInfo::class.java), emptySet(), "weNewsCategorieList"
    )

    private val titleAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<WeNewsCategorieAudio>? = null

    override fun fromJson(reader: JsonReader): WeNewsCategorieAudio {
        var weNewsCategorieList: List<NewsInfo>? = null
        var title: String? = null

        reader.beginObject()
        // Every bit starts set, and bits 1 and 2 are cleared as their keys are read.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // weNewsCategorieList
                    weNewsCategorieList = newsInfoListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weNewsCategorieList", "weNewsCategorieList", reader)
                    mask = mask and 1.inv()
                } 1 -> {
                    title = titleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                } -1 -> {
                    // Unknown keys are skipped by name and value, since selectName leaves them
                    // unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Every property was read, so no defaults are needed
        if (mask == -4) {
            // -1 with bits 1 and 2 cleared is -4.
            return WeNewsCategorieAudio(weNewsCategorieList as List<NewsInfo>, title as String)
        }

        // Looked up by the two property types, the mask Int and the marker type, then kept for
        // later calls.
        val localConstructor: Constructor<WeNewsCategorieAudio> = constructorRef
            ?: WeNewsCategorieAudio::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // If the JSON has only title, the mask is -3 and bit 1 is still set, so
        // weNewsCategorieList becomes an empty list.
        return localConstructor.newInstance(weNewsCategorieList, title, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: WeNewsCategorieAudio?) {
        // A null value throws. Otherwise both keys are written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("weNewsCategorieList")
        newsInfoListAdapter.toJson(writer, value_.weNewsCategorieList)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is the length of the built string.
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("WeNewsCategorieAudio")
            append(')')
        }
    }
}
