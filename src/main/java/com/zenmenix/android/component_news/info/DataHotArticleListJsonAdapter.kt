/*
 * Maps a JSON object with a single hotArticleList key to DataHotArticleList and back. List
 * elements are handled by the ArticleInfo adapter that Moshi supplies, and other keys are skipped.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DataHotArticleListJsonAdapter(moshi: Moshi) : JsonAdapter<DataHotArticleList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("hotArticleList")

    /**
     * The target type is nullable, so a JSON null list is accepted rather than rejected.
     */
    private val hotArticleListAdapter: JsonAdapter<List<ArticleInfo>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, ArticleInfo::class.java
        ),
        emptySet(), "hotArticleList"
    )

    override fun fromJson(reader: JsonReader): DataHotArticleList {
        var hotArticleList: List<ArticleInfo>? = null
        // Tells an absent key apart from an explicit null, so an absent key leaves the property
        // initializer untouched.
        var _set_hotArticleList = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hotArticleList = hotArticleListAdapter.fromJson(reader)
                    _set_hotArticleList = true
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because the initializer is null, an absent key and an explicit null both give a null
        // list; the flag would keep a non-null initializer intact for absent keys.
        return DataHotArticleList().apply {
            if (_set_hotArticleList) {
                this.hotArticleList = hotArticleList
            }
        }
    }

    /**
     * Always writes the key and passes a null list through to the list adapter.
     */
    override fun toJson(writer: JsonWriter, value_: DataHotArticleList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hotArticleList")
        hotArticleListAdapter.toJson(writer, value_.hotArticleList)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DataHotArticleList").append(')')
    }

}
