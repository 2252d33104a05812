/*
 * Reads and writes HotRecommendArticleList as an object with the single key
 * hotRecommendArticleList, whose value is a list of DataHotNewsInfo. A parameterized List adapter
 * from Moshi converts that list. fromJson builds the object with its no-argument constructor and
 * sets the property afterward. toJson writes the key from the property's current value.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HotRecommendArticleListJsonAdapter(moshi: Moshi) : JsonAdapter<HotRecommendArticleList>() {

    private val options: JsonReader.Options = JsonReader.Options.of("hotRecommendArticleList")

    private val listAdapter: JsonAdapter<List<DataHotNewsInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DataHotNewsInfo::class.java),
        emptySet(),
        "hotRecommendArticleList"
    )

    override fun toString(): String = "GeneratedJsonAdapter(HotRecommendArticleList)"

    override fun fromJson(reader: JsonReader): HotRecommendArticleList {
        var hotRecommendArticleList: List<DataHotNewsInfo>? = null
        // Records whether the key appeared. If the key is absent, the property keeps its own
        // initial value and is not overwritten. An explicit JSON null still assigns null.
        var hotRecommendArticleListInit = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hotRecommendArticleList = listAdapter.fromJson(reader)
                    hotRecommendArticleListInit = true
                }
                else -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HotRecommendArticleList().apply {
            if (hotRecommendArticleListInit) {
                this.hotRecommendArticleList = hotRecommendArticleList
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotRecommendArticleList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hotRecommendArticleList")
        listAdapter.toJson(writer, value_.hotRecommendArticleList)
        writer.endObject()
    }
}
