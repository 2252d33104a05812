/*
 * Converts WenewsAudioChannelInfo to and from a JSON object with keys next_page_url, news_list and
 * weNewsCategorie. Each key has its own adapter, built once from the Moshi instance. fromJson
 * rejects an explicit null for any key and requires news_list and weNewsCategorie to be present. A
 * missing next_page_url falls back to its default through a reflected constructor that is cached
 * after first use. toJson writes the three keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * ```
 * Generated adapter for [WenewsAudioChannelInfo]
 * ```
 */
class WenewsAudioChannelInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WenewsAudioChannelInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("next_page_url", "news_list",
      "weNewsCategorie")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "next_page_url")

  /**
   * Types.newParameterizedType keeps the element type, so each array entry is decoded as an
   * AudioCommonInfo rather than a raw map.
   */
  private val newsListAdapter: JsonAdapter<List<AudioCommonInfo>> =
      moshi.adapter<List<AudioCommonInfo>>(Types.newParameterizedType(List::class.java,
      AudioCommonInfo::class.java), emptySet(), "news_list")

  private val weNewsCategorieAdapter: JsonAdapter<MiniAudioCategory> =
      moshi.adapter<MiniAudioCategory>(MiniAudioCategory::class.java, emptySet(), "weNewsCategorie")

  @Volatile
  private var constructorRef: Constructor<WenewsAudioChannelInfo>? = null

  override fun fromJson(reader: JsonReader): WenewsAudioChannelInfo {
    @Suppress("NAME_SHADOWING") var reader = reader
    var next_page_url: String? = null
    var news_list: List<AudioCommonInfo>? = null
    var weNewsCategorie: MiniAudioCategory? = null
    // Only bit 0 is tracked, for next_page_url, the one property with a default. Starting at -1
    // leaves that bit set until the key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          next_page_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("next_page_url", "next_page_url", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        // A missing key and an explicit null fail differently. A null throws here at once, while
        // an absent key throws missingProperty only after the object ends.
        1 -> news_list = newsListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("news_list", "news_list", reader)
        2 -> weNewsCategorie = weNewsCategorieAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("weNewsCategorie", "weNewsCategorie", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 0 cleared is -2, so this branch means next_page_url was read. The cast cannot
    // fail, because bit 0 is cleared only after a non-null assignment.
    return if (mask0 == -0x00000002) {
      @Suppress("UNCHECKED_CAST")
      WenewsAudioChannelInfo(
          next_page_url = next_page_url as String,
          news_list = news_list ?: throw Util.missingProperty("news_list", "news_list", reader),
          weNewsCategorie = weNewsCategorie ?: throw Util.missingProperty("weNewsCategorie",
              "weNewsCategorie", reader)
      )
    } else {
      val localConstructor: Constructor<WenewsAudioChannelInfo> = this.constructorRef ?:
          WenewsAudioChannelInfo::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, MiniAudioCategory::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // next_page_url is null here, and the set bit 0 makes the constructor substitute its default
      // empty string.
      localConstructor.newInstance(
          /* next_page_url = */ next_page_url,
          /* news_list = */ news_list ?: throw Util.missingProperty("news_list", "news_list",
              reader),
          /* weNewsCategorie = */ weNewsCategorie ?: throw Util.missingProperty("weNewsCategorie",
              "weNewsCategorie", reader),
          /* mask1 = */ mask0,
          /* MarkerArg = */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WenewsAudioChannelInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next_page_url")
    stringAdapter.toJson(writer, value_.next_page_url)
    writer.name("news_list")
    newsListAdapter.toJson(writer, value_.news_list)
    writer.name("weNewsCategorie")
    weNewsCategorieAdapter.toJson(writer, value_.weNewsCategorie)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("WenewsAudioChannelInfo").append(')')
  }
}
