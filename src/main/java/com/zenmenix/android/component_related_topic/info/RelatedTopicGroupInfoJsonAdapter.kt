/*
 * Converts RelatedTopicGroupInfo to and from JSON with Moshi. Strings, the two lists and the flag
 * are delegated to adapters obtained from the Moshi instance at construction. fromJson gathers the
 * five known keys into nullable locals, skipping others, then starts from a default instance and
 * replaces only the properties that were present. toJson writes all five keys in alphabetical
 * order, and each list goes through its own list adapter.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RelatedTopicGroupInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedTopicGroupInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "mainList", "name", "otherList", "showMore")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The parameterized type lets Moshi choose the ArticleInfo element adapter. The trailing name
     * is the property reported in error messages.
     */
    private val listOfArticleInfoAdapter: JsonAdapter<MutableList<ArticleInfo>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ArticleInfo::class.java), emptySet(), "mainList")
    private val listOfRelatedTopicCompanyPersonInfoAdapter: JsonAdapter<MutableList<RelatedTopicCompanyPersonInfo>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, RelatedTopicCompanyPersonInfo::class.java), emptySet(), "otherList")
    /**
     * This adapter uses the primitive boolean type, so a JSON null for showMore never becomes
     * false and decoding fails instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showMore")

    override fun toString() = "GeneratedJsonAdapter(RelatedTopicGroupInfo)"
    override fun fromJson(reader: JsonReader): RelatedTopicGroupInfo {
        reader.beginObject()
        var id: String? = null
        var mainList: MutableList<ArticleInfo>? = null
        var name: String? = null
        var otherList: MutableList<RelatedTopicCompanyPersonInfo>? = null
        var showMore: Boolean? = null
        while (reader.hasNext()) {
            val selection = reader.selectName(this.options)
            when (selection) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // An empty JSON array yields an empty list, while a null array throws.
                    mainList = listOfArticleInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainList", "mainList", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    otherList = listOfRelatedTopicCompanyPersonInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherList", "otherList", reader)
                }
                4 -> {
                    showMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showMore", "showMore", reader)
                }
            }
        }
        reader.endObject()

        // Absent lists keep the fresh empty lists made by the constructor. For example,
        // {"id":"g1"} gives id g1, an empty name, both lists empty and showMore false.
        return RelatedTopicGroupInfo().also {
            it.id = id.takeIf { it != null } ?: it.id
            it.mainList = mainList.takeIf { it != null } ?: it.mainList
            it.name = name.takeIf { it != null } ?: it.name
            it.otherList = otherList.takeIf { it != null } ?: it.otherList
            it.showMore = showMore.takeIf { it != null } ?: it.showMore
        }
    }

    override fun toJson(writer: JsonWriter, value: RelatedTopicGroupInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("mainList")
        // The whole list is written through the list adapter, and an empty list becomes [].
        listOfArticleInfoAdapter.toJson(writer, value.mainList)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("otherList")
        listOfRelatedTopicCompanyPersonInfoAdapter.toJson(writer, value.otherList)
        writer.name("showMore")
        booleanAdapter.toJson(writer, value.showMore)
        writer.endObject()
    }
}
