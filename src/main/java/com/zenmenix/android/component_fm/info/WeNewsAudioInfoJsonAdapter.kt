/*
 * Reads and writes WeNewsAudioInfo as a JSON object with four keys. weNewsCategorie and
 * miniCategorie are required: they never touch the mask, and fromJson throws if either key is
 * absent. news_list and next_page_url are optional, and reading one clears its bit in the mask. If
 * either stays unread, the reflective defaults constructor fills it in, and that constructor is
 * looked up once and cached in constructorRef. Both Categorie properties share one adapter.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeNewsAudioInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WeNewsAudioInfo>() {

    /**
     * The branch indexes 0 to 3 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weNewsCategorie", "miniCategorie", "news_list", "next_page_url")

    private val categorieAdapter = moshi.adapter<Categorie>(Categorie::class.java, emptySet(), "weNewsCategorie")

    private val newsListAdapter = moshi.adapter<List<AudioInfo4Recommend>>(
        Types.newParameterizedType(List::class.java, AudioInfo4Recommend::class.java), emptySet(), "news_list"
    )

    private val nextPageUrlAdapter = moshi.adapter<String>(String::class.java, emptySet(), "next_page_url")

    @Volatile
    private var constructorRef: Constructor<WeNewsAudioInfo>? = null

    override fun fromJson(reader: JsonReader): WeNewsAudioInfo {
        var weNewsCategorie: Categorie? = null
        var miniCategorie: Categorie? = null
        var newsList: List<AudioInfo4Recommend>? = null
        var nextPageUrl: String? = null

        reader.beginObject()
        // Only bits 4 and 8 are ever cleared, for news_list and next_page_url. Bits 1 and 2 stay
        // set because those two properties have no default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // weNewsCategorie
                    weNewsCategorie = categorieAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weNewsCategorie", "weNewsCategorie", reader)
                } 1 -> {
                    miniCategorie = categorieAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("miniCategorie", "miniCategorie", reader)
                } 2 -> {
                    // A JSON null throws here rather than giving the default. Only a missing key
                    // gets the empty list.
                    newsList = newsListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("news_list", "news_list", reader)
                    mask = mask and 4.inv()
                } 3 -> {
                    nextPageUrl = nextPageUrlAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("next_page_url", "next_page_url", reader)
                    mask = mask and 8.inv()
                } -1 -> {
                    // An unknown key is not consumed by selectName, so its name and value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Both defaulted properties were read, so no defaults are needed
        if (mask == -13) {
            // -1 with bits 4 and 8 cleared is -13. The required Categorie values are still checked
            // here, because the mask does not track them.
            return WeNewsAudioInfo(
                weNewsCategorie ?: throw Util.missingProperty("weNewsCategorie", "weNewsCategorie", reader),
                miniCategorie ?: throw Util.missingProperty("miniCategorie", "miniCategorie", reader),
                newsList as List<AudioInfo4Recommend>,
                nextPageUrl as String
            )
        }

        // The parameter types are the four property types, then the mask Int, then the marker
        // type.
        val localConstructor: Constructor<WeNewsAudioInfo> = constructorRef
            ?: WeNewsAudioInfo::class.java.getDeclaredConstructor(
                Categorie::class.java,
                Categorie::class.java,
                List::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // If the JSON holds both categories and only news_list, the mask is -5 and bit 8 is still
        // set, so next_page_url becomes "". A missing category still throws before the constructor
        // is called.
        return localConstructor.newInstance(
            weNewsCategorie ?: throw Util.missingProperty("weNewsCategorie", "weNewsCategorie", reader),
            miniCategorie ?: throw Util.missingProperty("miniCategorie", "miniCategorie", reader),
            newsList,
            nextPageUrl,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeNewsAudioInfo?) {
        // Throws rather than writing JSON null. A non-null value always gets all four keys, in the
        // same order as options.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("weNewsCategorie")
        categorieAdapter.toJson(writer, value_.weNewsCategorie)
        writer.name("miniCategorie")
        categorieAdapter.toJson(writer, value_.miniCategorie)
        writer.name("news_list")
        newsListAdapter.toJson(writer, value_.news_list)
        writer.name("next_page_url")
        nextPageUrlAdapter.toJson(writer, value_.next_page_url)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the length of the built string.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("WeNewsAudioInfo")
            append(')')
        }
    }
}
