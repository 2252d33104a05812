/*
 * Converts Magazine to and from a JSON object whose five string properties share one String
 * adapter. fromJson matches names through a fixed options table and records which properties it
 * saw in a bit mask. When all five are present it calls the primary constructor. Otherwise it
 * calls a cached reflective defaults constructor that fills missing fields with their empty-string
 * defaults. toJson always writes all five names.
 */
package com.zenmenix.android.component_audio.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MagazineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Magazine>() {
  /**
   * The position of each name here is the branch number that selectName returns in fromJson, so
   * this order must match the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "magazineUrl", "strDate",
      "summary", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Looked up on the first read that misses a property and reused afterwards; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<Magazine>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Magazine").append(')')
  }

  override fun fromJson(reader: JsonReader): Magazine {
    var id: String? = null
    var magazineUrl: String? = null
    var strDate: String? = null
    var summary: String? = null
    var title: String? = null
    // Each of the low five bits stands for one property in options order; a bit is cleared when
    // that property is read, so set bits mark properties left at their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
      }
      1 -> {
          magazineUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("magazineUrl",
              "magazineUrl", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
      }
      2 -> {
          strDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strDate",
              "strDate", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
      }
      3 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
              "summary", reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
      }
      4 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
      }
      -1 -> {
            // Unknown names are skipped together with their values so the rest of the object still
            // parses.
            reader.skipName()
            reader.skipValue()
      }
      }
    }
    reader.endObject()
    // Example: reading only id and title clears bits 0 and 4, so mask0 is 0xFFFFFFEE, not equal,
    // and the other path fills the three missing fields with empty strings.
    if (mask0 == 0xFFFFFFE0.toInt()) {
	    return Magazine(id as String, magazineUrl as String, strDate as String, summary as String, title as String)
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: Magazine::class.java.getDeclaredConstructor(
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
                  this.constructorRef = it
              }
      // The mask tells the synthetic constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(id, magazineUrl, strDate, summary, title, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: Magazine?) {
    // A null Magazine is rejected rather than written as JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("magazineUrl")
    stringAdapter.toJson(writer, `value`.magazineUrl)
    writer.name("strDate")
    stringAdapter.toJson(writer, `value`.strDate)
    writer.name("summary")
    stringAdapter.toJson(writer, `value`.summary)
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.endObject()
  }
}
