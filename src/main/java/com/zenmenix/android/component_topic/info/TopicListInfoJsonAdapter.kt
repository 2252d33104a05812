/*
 * Converts a JSON object to a TopicListInfo and back through Moshi. Each of the four fields is
 * parsed by a delegate adapter obtained from the Moshi instance passed in. All four fields are
 * nullable. Each has a "Set" flag, so an explicit JSON null is kept and a missing key leaves the
 * new object's default. Nested topics and category lists go through whatever adapters Moshi
 * resolves for TopicInfo and TopicCategoryListInfo. toJson writes all four keys in a fixed order.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TopicListInfoJsonAdapter(moshi: Moshi):JsonAdapter<TopicListInfo>() {
    /**
     * selectName returns a position in this list, and those positions are the branch numbers in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("android_ad", "categoryPageMap", "list", "topic")
    private val androidAdListAdapter:JsonAdapter<List<AdInfo>> = moshi.adapter<List<AdInfo>>(
        Types.newParameterizedType(List::class.java, AdInfo::class.java), emptySet(), "android_ad"
    )
    /**
     * The map values use Int::class.javaObjectType, the boxed Integer, because a parameterized
     * type argument must be a class type, not primitive int.
     */
    private val categoryPageMapAdapter:JsonAdapter<Map<String, Int>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
        emptySet(), "categoryPageMap"
    )
    private val listAdapter:JsonAdapter<List<TopicCategoryListInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TopicCategoryListInfo::class.java),
        emptySet(), "list")
    private val topicAdapter:JsonAdapter<TopicInfo> = moshi.adapter(TopicInfo::class.java, emptySet(), "topic")

    override fun fromJson(reader: JsonReader): TopicListInfo {
        reader.beginObject()
        var android_ad: List<AdInfo>? = null
        // Every field here accepts null, so these flags alone decide whether a field is
        // overwritten.
        var android_adSet = false
        var categoryPageMap: Map<String, Int>? = null
        var categoryPageMapSet = false
        var list: List<TopicCategoryListInfo>? = null
        var listSet = false
        var topic: TopicInfo? = null
        var topicSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the other adapters, no branch here throws on a JSON null; the null is
                // stored and the flag is still set.
                0 -> android_ad = androidAdListAdapter.fromJson(reader).also {android_adSet = true}
                1 -> categoryPageMap = categoryPageMapAdapter.fromJson(reader).also{categoryPageMapSet = true}
                2 -> list = listAdapter.fromJson(reader).also {listSet = true}
                3 -> topic = topicAdapter.fromJson(reader).also { topicSet = true }
                -1 -> {
                    // Unrecognized keys are skipped as name and then value, so the loop can go on
                    // to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"topic":null} sets topic to null and leaves android_ad, categoryPageMap
        // and list at the instance defaults.
        return TopicListInfo().also { topicListInfo ->
            topicListInfo.android_ad = if (android_adSet) android_ad else topicListInfo.android_ad
            topicListInfo.categoryPageMap =
                if (categoryPageMapSet) categoryPageMap else topicListInfo.categoryPageMap
            topicListInfo.list = if (listSet) list else topicListInfo.list
            topicListInfo.topic = if (topicSet) topic else topicListInfo.topic
        }
    }

    override fun toJson(writer: JsonWriter, topicListInfo: TopicListInfo?) {
        // A null TopicListInfo is rejected, and the message points callers to nullSafe.
        topicListInfo ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("android_ad")
        androidAdListAdapter.toJson(writer, topicListInfo.android_ad)

        writer.name("categoryPageMap")
        categoryPageMapAdapter.toJson(writer, topicListInfo.categoryPageMap)

        writer.name("list")
        listAdapter.toJson(writer, topicListInfo.list)

        writer.name("topic")
        // Writing a nested topic or category list goes through the same delegates used for
        // reading, so both directions use the same format.
        topicAdapter.toJson(writer, topicListInfo.topic)

        writer.endObject()
    }

    /**
     * The label identifies this adapter when it is logged or printed.
     */
    override fun toString(): String =
        StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("TopicListInfo").append(')')}
            .toString()
}
