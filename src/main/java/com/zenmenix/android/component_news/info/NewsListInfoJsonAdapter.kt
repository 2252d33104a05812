/*
 * Converts a NewsListInfo to and from a JSON object with Moshi. Member names are matched against
 * an options table whose index order drives the `when` in fromJson. Nested values go through
 * adapters fetched once from the Moshi instance in the constructor, with one string adapter and
 * one article-list adapter each reused for several fields. fromJson gathers each member into a
 * local and then copies it onto a newly built NewsListInfo, so keys missing from the JSON keep
 * that object's initial values. toJson writes all nine keys in a fixed order and rejects a null
 * root.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "unused")
class NewsListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsListInfo>() {

    /**
     * The position of each name here is its case number in fromJson's `when`; selectName returns
     * -1 for any name not listed. Inserting or reordering a name means renumbering those cases to
     * match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("abtag", "android_ad_513", "auth", "group", "header", "list",
            "next_page_url", "power", "txtgroup")

    /**
     * This single adapter serves abtag, group, next_page_url and power.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    	emptySet(), "abtag")

    private val adInfoListAdapter: JsonAdapter<List<AdInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdInfo::class.java),
        emptySet(), "android_ad_513")

    private val newsAuthInfoAdapter: JsonAdapter<NewsAuthInfo> = moshi.adapter(NewsAuthInfo::class.java,
        emptySet(), "auth")

    /**
     * This adapter serves both header and list, since both are List<ArticleInfo>.
     */
    private val articleInfoListAdapter: JsonAdapter<List<ArticleInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleInfo::class.java),
        emptySet(), "header")

    private val freeChannelDocBeanAdapter: JsonAdapter<FreeChannelDocBean> =
        moshi.adapter(FreeChannelDocBean::class.java, emptySet(), "txtgroup")

    override fun fromJson(reader: JsonReader): NewsListInfo {
        var abtag: String? = null
        var android_ad_513: List<AdInfo>? = null
        var auth: NewsAuthInfo? = null
        var group: String? = null
        var header: List<ArticleInfo>? = null
        var list: List<ArticleInfo>? = null
        var next_page_url: String? = null
        var power: String? = null
        var txtgroup: FreeChannelDocBean? = null
        // The three list members may be null in the JSON, so a null local cannot tell "absent"
        // from "explicit null". These flags record that the key appeared. An explicit null then
        // replaces the default, while a missing key leaves it.
        var android_ad_513Set = false
        var headerSet = false
        var listSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The non-list members reject an explicit JSON null with unexpectedNull, so a
                    // null local later always means the key was absent. For example,
                    // {"abtag":null} throws, while {} keeps the default abtag.
                    abtag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abtag", "abtag", reader)
                }
                1 -> {
                    android_ad_513 = adInfoListAdapter.fromJson(reader)
                    android_ad_513Set = true
                }
                2 -> {
                    auth = newsAuthInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auth",
                        "auth", reader)
                }
                3 -> {
                    group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group",
                        "group", reader)
                }
                4 -> {
                    header = articleInfoListAdapter.fromJson(reader)
                    headerSet = true
                }
                5 -> {
                    list = articleInfoListAdapter.fromJson(reader)
                    listSet = true
                }
                6 -> {
                    next_page_url =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("next_page_url",
                        "next_page_url", reader)
                }
                7 -> {
                    power = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power", "power",
                        reader)
                }
                8 -> {
                    txtgroup = freeChannelDocBeanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("txtgroup", "txtgroup", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are discarded so the reader stays lined up on
                    // the next member name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The instance is built first so each assignment below can fall back on the value it
        // starts with.
        val result = NewsListInfo()
        result.abtag = abtag ?: result.abtag
        // A list that was present is copied into a new mutable list with toMutableList, and an
        // explicit null becomes null. For example, a missing "android_ad_513" leaves the initial
        // value, while "android_ad_513":null sets null.
        result.android_ad_513 = if (android_ad_513Set) android_ad_513?.toMutableList() else result.android_ad_513
        result.auth = auth ?: result.auth
        result.group = group ?: result.group
        result.header = if (headerSet) header?.toMutableList() else result.header
        result.list = if (listSet) list?.toMutableList() else result.list
        result.next_page_url = next_page_url ?: result.next_page_url
        result.power = power ?: result.power
        result.txtgroup = txtgroup ?: result.txtgroup
        return result
    }

    /**
     * The root value must be non-null.
     */
    override fun toJson(writer: JsonWriter, value_: NewsListInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every member is written on each call, in the same order as the options table.
        writer.beginObject()
        writer.name("abtag")
        stringAdapter.toJson(writer, value_.abtag)
        writer.name("android_ad_513")
        adInfoListAdapter.toJson(writer, value_.android_ad_513)
        writer.name("auth")
        newsAuthInfoAdapter.toJson(writer, value_.auth)
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.name("header")
        articleInfoListAdapter.toJson(writer, value_.header)
        writer.name("list")
        articleInfoListAdapter.toJson(writer, value_.list)
        writer.name("next_page_url")
        stringAdapter.toJson(writer, value_.next_page_url)
        writer.name("power")
        stringAdapter.toJson(writer, value_.power)
        writer.name("txtgroup")
        freeChannelDocBeanAdapter.toJson(writer, value_.txtgroup)
        writer.endObject()
    }

    /**
     * The capacity 34 equals the length of the string built here: 21 characters for the prefix and
     * opening parenthesis, 12 for NewsListInfo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NewsListInfo").append(')')
    }
}
