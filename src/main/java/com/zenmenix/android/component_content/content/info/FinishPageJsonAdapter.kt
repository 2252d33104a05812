/*
 * Reads and writes FinishPage objects as JSON with Moshi, mapping eight keys to the previous and
 * next item's id, title, picture URL and type. fromJson walks the object once, matches each key
 * against options, and decodes the value with one of three delegate adapters. It also clears one
 * bit in a mask for every key it sees. When all eight keys were present it calls the constructor
 * directly; otherwise it passes the mask to Kotlin's defaults constructor, looked up by reflection
 * once and cached in constructorRef.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinishPageJsonAdapter(moshi: Moshi) : JsonAdapter<FinishPage>() {
  /**
   * Key order fixes the indices selectName returns: 0 to 7 map to the when branches below and to
   * mask bits 0 to 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prev_id", "prev_title",
      "prev_picture_url", "prevArticleType", "next_id", "next_title", "next_picture_url",
      "nextArticleType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "prev_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "prev_title")

  /**
   * A separate String delegate for the two type keys; its results are stored without a null check,
   * so a null read there is kept.
   */
  private val articleTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "prevArticleType")

  /**
   * Filled on the first fromJson call that misses a key, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<FinishPage>? = null

  /**
   * Capacity 32 is exactly the length of the result: 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FinishPage").append(')') }

  override fun fromJson(reader: JsonReader): FinishPage {
    var prev_id: Int? = 0
    var prev_title: String? = null
    var prev_picture_url: String? = null
    var prevArticleType: String? = null
    var next_id: Int? = 0
    var next_title: String? = null
    var next_picture_url: String? = null
    var nextArticleType: String? = null
    // All bits start set. Each key read clears its bit, and a bit still set tells the defaults
    // constructor to use that property's declared default, so the initial values above only matter
    // for keys that were read.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          prev_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prev_id", "prev_id",
              reader)
          // A repeated key overwrites the earlier value; clearing the same bit again changes
          // nothing.
          mask = mask and 0xfffffffe.toInt()
        }

        1 -> {
          prev_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prev_title",
              "prev_title", reader)
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          prev_picture_url = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("prev_picture_url", "prev_picture_url", reader)
          mask = mask and 0xfffffffb.toInt()
        }

        3 -> {
          prevArticleType = articleTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }

        4 -> {
          next_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("next_id", "next_id",
              reader)
          mask = mask and 0xffffffef.toInt()
        }

        5 -> {
          next_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("next_title",
              "next_title", reader)
          mask = mask and 0xffffffdf.toInt()
        }

        6 -> {
          next_picture_url = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("next_picture_url", "next_picture_url", reader)
          mask = mask and 0xffffffbf.toInt()
        }

        7 -> {
          nextArticleType = articleTypeAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Only the low eight bits track keys, so 0xffffff00 means every key appeared. Example: a body
    // with just prev_id and next_id leaves mask 0xffffffee, which takes the reflective path.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FinishPage(
          prev_id!!,
          prev_title as String,
          prev_picture_url as String,
          prevArticleType,
          next_id!!,
          next_title as String,
          next_picture_url as String,
          nextArticleType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FinishPage> = this.constructorRef ?:
          FinishPage::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the lookup above: eight properties, then the mask, then null for the
      // marker parameter.
      return localConstructor.newInstance(
          prev_id,
          prev_title,
          prev_picture_url,
          prevArticleType,
          next_id,
          next_title,
          next_picture_url,
          nextArticleType,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FinishPage?) {
    // Null is rejected rather than written; wrapping with nullSafe() is the way to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prev_id")
    intAdapter.toJson(writer, value.prev_id)
    writer.name("prev_title")
    stringAdapter.toJson(writer, value.prev_title)
    writer.name("prev_picture_url")
    stringAdapter.toJson(writer, value.prev_picture_url)
    writer.name("prevArticleType")
    articleTypeAdapter.toJson(writer, value.prevArticleType)
    writer.name("next_id")
    intAdapter.toJson(writer, value.next_id)
    writer.name("next_title")
    stringAdapter.toJson(writer, value.next_title)
    writer.name("next_picture_url")
    stringAdapter.toJson(writer, value.next_picture_url)
    writer.name("nextArticleType")
    articleTypeAdapter.toJson(writer, value.nextArticleType)
    writer.endObject()
  }
}
