/*
 * Reads and writes ArticleTagInfo as a JSON object with six string keys, using one shared String
 * adapter for all of them. fromJson records in a bitmask which keys appeared. When all six
 * appeared, it calls the constructor directly. Otherwise it calls the reflective defaults
 * constructor, so any absent field takes its declared default. toJson writes every key in a fixed
 * order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
public class ArticleTagInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleTagInfo>() {
  /**
   * selectName returns a name's index in this list, which the when branches in fromJson rely on,
   * or -1 for a name that is not in it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "dataCode", "name", "info",
      "url", "time")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Filled on the first lookup and reused after that. Volatile makes a stored reference visible to
   * other threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleTagInfo>? = null

  override fun fromJson(reader: JsonReader): ArticleTagInfo {
    var id: String? = null
    var dataCode: String? = null
    var name: String? = null
    var info: String? = null
    var url: String? = null
    var time: String? = null
    // Starts with all bits set. Reading a key clears its bit, even when the key's value is an
    // explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          dataCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          info = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          time = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has only its low six bits clear, which means every key was seen. For JSON holding
    // only id and name, bits 0 and 2 are cleared, giving 0xfffffffa, so the reflective path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return ArticleTagInfo(
        id = id,
        dataCode = dataCode,
        name = name,
        info = info,
        url = url,
        time = time
      )
    } else {
      val localConstructor: Constructor<ArticleTagInfo> = this.constructorRef ?:
          ArticleTagInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with their defaults.
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          dataCode,
          name,
          info,
          url,
          time,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ArticleTagInfo?) {
    // A null value is rejected here, and wrapping the adapter with nullSafe() lets null values be
    // written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("dataCode")
    stringAdapter.toJson(writer, value.dataCode)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("info")
    stringAdapter.toJson(writer, value.info)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("time")
    stringAdapter.toJson(writer, value.time)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ArticleTagInfo").append(')') }
}
