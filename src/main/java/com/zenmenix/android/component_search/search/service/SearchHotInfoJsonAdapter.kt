/*
 * Converts SearchHotInfo to and from a JSON object with the names "keys" and "hot_news", handing
 * each list to an adapter taken from the supplied Moshi. fromJson accepts the fields in any order,
 * skips unknown names, throws on an explicit null and records in a bitmask which fields it saw.
 * When both fields appear it calls the primary constructor. Otherwise it calls Kotlin's
 * default-argument constructor through reflection, so a missing field takes its declared
 * empty-list default.
 */
package com.zenmenix.android.component_search.search.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHotInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("keys", "hot_news")
    private val keysAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "keys")
    private val hotNewsAdapter = moshi.adapter<List<HotNewsInfo>>(Types.newParameterizedType(List::class.java, HotNewsInfo::class.java), emptySet(), "hot_news")
    @Volatile
    private var constructorRef: Constructor<SearchHotInfo>? = null

    override fun fromJson(reader: JsonReader): SearchHotInfo? {
        reader.beginObject()
        var keys: List<String>? = null
        // Each set bit marks a field not yet read: bit 0 is keys and bit 1 is hot_news.
        var mask0 = -1
        var hotNews: List<HotNewsInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    keys = keysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys", "keys", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    hotNews = hotNewsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hot_news", "hot_news", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()

        // Both bits cleared gives -1 and ~1 and ~2, which is -4, so both arguments are present and
        // non-null.
        return if (mask0 == -4) {
            SearchHotInfo(
                keys = keys as List<String>,
                hot_news = hotNews as List<HotNewsInfo>
            )
        } else {
            // The constructor is looked up once and cached; concurrent first calls may each look
            // it up, and either result works.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The mask is passed along so that its set bits select the defaults; for example,
                // reading only keys leaves the mask at -2, so hot_news becomes an empty list.
                localConstructorRef = SearchHotInfo::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructorRef
            }

            (localConstructorRef!!.newInstance(keys, hotNews, mask0, null as Any?)) as SearchHotInfo
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchHotInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keys")
        keysAdapter.toJson(writer, value.keys)
        writer.name("hot_news")
        hotNewsAdapter.toJson(writer, value.hot_news)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchHotInfo)"
}
