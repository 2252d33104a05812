/*
 * Moshi adapter for CategoryInfo. fromJson starts from a default CategoryInfo and overwrites only
 * the properties it actually reads, while toJson always writes all three keys, article list
 * included.
 */
package com.zenmenix.android.component_download.database.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes CategoryInfo (the categoryList column of the download tables) keyed by property name.
 * A missing or null key keeps the constructor default.
 */
class CategoryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryInfo>() {

    /**
     * The index order 0, 1, 2 here is what the when branches in fromJson switch on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "categoryName", "articleList")

    /**
     * A single String adapter serves both categoryId and categoryName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "categoryId")

    private val articleListAdapter: JsonAdapter<List<ArticleDownloadInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ArticleDownloadInfo::class.java), emptySet(), "articleList"
    )

    override fun fromJson(reader: JsonReader): CategoryInfo {
        val info = CategoryInfo()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched key, or -1 for an unknown key, which
            // falls through to the else branch.
            when (reader.selectName(options)) {
                // A JSON null yields null and leaves the default in place. For example,
                // {"categoryId":null} keeps the constructor's categoryId.
                0 -> stringAdapter.fromJson(reader)?.let { info.categoryId = it }
                1 -> stringAdapter.fromJson(reader)?.let { info.categoryName = it }
                2 -> articleListAdapter.fromJson(reader)?.let { info.articleList = it }
                else -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return info
    }

    override fun toJson(writer: JsonWriter, value_: CategoryInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("categoryName")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("articleList")
        articleListAdapter.toJson(writer, value_.articleList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryInfo)"
}
