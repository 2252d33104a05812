/*
 * Reads and writes a RecommendNewsListAd as a JSON object whose only recognised member is
 * android_ad_513, and skips every other member. The list itself goes through a MutableList<AdInfo>
 * adapter obtained from Moshi.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "unused")
class RecommendNewsListAdJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendNewsListAd>() {

    private val options: JsonReader.Options = JsonReader.Options.of("android_ad_513")

    private val adInfoListAdapter: JsonAdapter<MutableList<AdInfo>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, AdInfo::class.java),
        emptySet(), "android_ad_513")

    override fun fromJson(reader: JsonReader): RecommendNewsListAd {
        var android_ad_513: MutableList<AdInfo>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null here throws, unlike the list members in
                    // NewsListInfoJsonAdapter. A null local therefore always means the key was
                    // absent, and the result then keeps its empty default list.
                    android_ad_513 =
                        adInfoListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("android_ad_513", "android_ad_513",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown member's name and value are both consumed so the loop continues
                    // at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = RecommendNewsListAd()
        // For example, {} or {"other":1} yields an empty list, while {"android_ad_513":[]} also
        // yields an empty list, but the one read from the JSON.
        result.android_ad_513 = android_ad_513 ?: result.android_ad_513
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RecommendNewsListAd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("android_ad_513")
        adInfoListAdapter.toJson(writer, value_.android_ad_513)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the string built here: 21 for the prefix, 19 for
     * RecommendNewsListAd and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RecommendNewsListAd").append(')')
    }
}
