/*
 * Converts HotArticleAudio to and from a JSON object with "hotArticleAudioList" and "title" keys,
 * handing each value to an adapter from the given Moshi. Reading records which keys appeared in a
 * bitmask. It then calls either the primary constructor or a cached reflective one that fills in
 * defaults for absent keys.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 此类由 Moshi 的 codegen 生成。
 */
public class HotArticleAudioJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotArticleAudio>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hotArticleAudioList",
      "title")

  private val hotArticleAudioListAdapter: JsonAdapter<List<AudioInfo4Recommend>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioInfo4Recommend::class.java),
      emptySet(), "hotArticleAudioList")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<HotArticleAudio>? = null

  override fun fromJson(reader: JsonReader): HotArticleAudio {
    var hotArticleAudioList: List<AudioInfo4Recommend>? = null
    var title: String? = null
    // Bit 0 is the list and bit 1 is the title; each bit is cleared when its key is read, so bits
    // still set mark missing keys.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // 未知名称，跳过! 注意其值
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a listed key throws instead of falling back to a default.
          hotArticleAudioList = hotArticleAudioListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hotArticleAudioList", "hotArticleAudioList", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys were read.
    if (mask0 == 0xfffffffc.toInt()) {
      // 所有字段均已设置，直接调用主构造函数。
      return HotArticleAudio(
          hotArticleAudioList = hotArticleAudioList as List<AudioInfo4Recommend>,
          title = title as String
      )
    } else {
      val localConstructor = this.constructorRef ?:
          HotArticleAudio::class.java.getDeclaredConstructor(List::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Kotlin's default-argument constructor takes mask0 and uses defaults for the parameters
      // whose bits are still set; for example, a missing title leaves bit 1 set.
      return localConstructor.newInstance(
          hotArticleAudioList,
          title,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotArticleAudio?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hotArticleAudioList")
    hotArticleAudioListAdapter.toJson(writer, value_.hotArticleAudioList)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * 37 is 21 characters of prefix, 15 of type name and 1 parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HotArticleAudio").append(')') }
}
