/*
 * Converts SJTBannerInfo to and from a JSON object for Moshi. The delegate adapters are looked up
 * once from the given Moshi instance when the adapter is built. fromJson reads each known key into
 * a local variable and records which nullable keys appeared. It then creates a default
 * SJTBannerInfo and overwrites only the fields that were present, so class defaults such as the
 * transparent backgroundColor survive when a key is missing. toJson writes all nine keys in a
 * fixed order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * {@code non-public} generated adapter for {@link SJTBannerInfo} to use
 * for Moshi code-generation.
 */
internal class SJTBannerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SJTBannerInfo>() {
  /**
   * The position of each name in this list is the value selectName returns, and the when branches
   * 0 to 8 depend on that order, so reordering the names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "index",
      "name", "banner", "label", "title", "url", "permissionName", "article")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "backgroundColor")

  /**
   * javaObjectType gives the boxed Integer type, so a JSON null for index can be read as a Kotlin
   * null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "index")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "banner")

  private val articleInfoAdapter: JsonAdapter<ArticleInfo?> = moshi.adapter(ArticleInfo::class.java, emptySet(),
      "article")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SJTBannerInfo").append(')') }

  override fun fromJson(reader: JsonReader): SJTBannerInfo {
    var backgroundColor: String? = null
    var name: String? = null
    var banner: String? = null
    var label: String? = null
    var title: String? = null
    var url: String? = null
    var permissionName: String? = null
    var article: ArticleInfo? = null
    var `index`: Int? = null

    // These flags tell an absent key from an explicit JSON null: a null value still sets the field
    // to null, while an absent key leaves the default in place.
    var indexSet: Boolean = false
    var bannerSet: Boolean = false
    var labelSet: Boolean = false
    var titleSet: Boolean = false
    var urlSet: Boolean = false
    var permissionNameSet: Boolean = false
    var articleSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // backgroundColor and name use the non-null adapter, so an explicit JSON null throws
        // through Util.unexpectedNull, while a missing key keeps the class default.
        0 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor",
            "backgroundColor", reader)
        1 -> {
          `index` = integerAdapter.fromJson(reader)
          indexSet = true
        }
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> {
          banner = nullableStringAdapter.fromJson(reader)
          bannerSet = true
        }
        4 -> {
          label = nullableStringAdapter.fromJson(reader)
          labelSet = true
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        6 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = true
        }
        7 -> {
          permissionName = nullableStringAdapter.fromJson(reader)
          permissionNameSet = true
        }
        8 -> {
          article = articleInfoAdapter.fromJson(reader)
          articleSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, including any nested object, are consumed
          // so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = SJTBannerInfo()
    // For example, {"name":"a"} gives backgroundColor "#00000000" from the default and name "a".
    result.backgroundColor = backgroundColor ?: result.backgroundColor
    if (indexSet) {
      result.`index` = `index`
    }
    result.name = name ?: result.name
    if (bannerSet) {
      result.banner = banner
    }
    if (labelSet) {
      result.label = label
    }
    if (titleSet) {
      result.title = title
    }
    if (urlSet) {
      result.url = url
    }
    if (permissionNameSet) {
      result.permissionName = permissionName
    }
    if (articleSet) {
      result.article = article
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: SJTBannerInfo?) {
    if (value == null) {
      // A null value is rejected here; wrapping the adapter with nullSafe() handles nullable
      // values before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("index")
    integerAdapter.toJson(writer, value.`index`)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("banner")
    nullableStringAdapter.toJson(writer, value.banner)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("permissionName")
    nullableStringAdapter.toJson(writer, value.permissionName)
    writer.name("article")
    articleInfoAdapter.toJson(writer, value.article)
    writer.endObject()
  }
}
