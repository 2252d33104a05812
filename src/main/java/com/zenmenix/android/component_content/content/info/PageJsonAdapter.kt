/*
 * Converts Page to and from a JSON object. id, title and picture_url may not hold JSON null, and
 * unexpectedNull throws for them naming the key, while type accepts null. Each key that is present
 * clears its mask bit. With all four keys, the plain constructor runs. Otherwise the reflective
 * synthetic constructor fills in Page's defaults for the missing ones. toJson writes the four keys
 * in order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PageJsonAdapter(moshi: Moshi) : JsonAdapter<Page>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "picture_url",
      "type")
  public val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")
  public val typeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")
  @Volatile
  private var constructorRef: Constructor<Page>? = null
  override fun fromJson(reader: JsonReader): Page {
    // The 0 is only a placeholder for the primitive: when id is absent, bit 0 stays set and the
    // synthetic constructor substitutes the default instead.
    var id: Int = 0
    var title: String? = null
    var picture_url: String? = null
    var type: String? = null
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit {"id": null} throws here rather than falling back to the default, because
          // only an absent key counts as missing.
          id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          picture_url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("picture_url",
              "picture_url", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null for type is kept as null, not replaced by the default "3", because the key
          // was present and its bit is cleared.
          type = typeAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffff0.toInt()) {
      // The casts cannot meet null: reaching this line means both keys were read, and a null value
      // for either would already have thrown.
      return Page(id, title as String, picture_url as String, type)
    }
    // Some properties were absent: let the synthetic constructor apply their defaults
    @Suppress("UNCHECKED_CAST") if (constructorRef == null) {
      constructorRef = Page::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    val localConstructor: Constructor<Page> = constructorRef!!
    // For {"id": 5} the mask is 0xfffffffe, so title, picture_url and type come from the defaults,
    // giving Page(5, "", "", "3").
    return localConstructor.newInstance(id, title, picture_url, type, mask, null)
  }

  override fun toJson(writer: JsonWriter, page: Page?) {
    if (page == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, page.id)
    writer.name("title")
    stringAdapter.toJson(writer, page.title)
    writer.name("picture_url")
    stringAdapter.toJson(writer, page.picture_url)
    writer.name("type")
    typeAdapter.toJson(writer, page.type)
    writer.endObject()
  }

  /**
   * 26 is the exact length: 21 for the prefix, 4 for "Page" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Page").append(')')
    }
}
