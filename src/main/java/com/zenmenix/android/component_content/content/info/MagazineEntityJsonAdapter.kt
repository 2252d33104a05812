/*
 * Reads and writes MagazineEntity as a JSON object with four string keys. fromJson walks the
 * object's keys, stores each recognised value and clears that key's bit in a mask. If every key
 * was seen, it calls the plain four-argument constructor. Otherwise it calls, through reflection,
 * a constructor that also takes the mask and a marker, so the properties still flagged in the mask
 * take their Kotlin defaults. toJson writes all four keys in a fixed order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MagazineEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MagazineEntity>() {
  /**
   * selectName returns a key's index in this list, so the when branches below depend on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("magazine_id", "pub_date",
      "magazine_title", "magazine_image")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "magazine_id")
  /**
   * Holds the constructor after the first reflective lookup so later partial objects skip the
   * search; concurrent first calls may each look it up and store an equal value.
   */
  @Volatile
  private var constructorRef: Constructor<MagazineEntity>? = null
  override fun fromJson(reader: JsonReader): MagazineEntity {
    var magazine_id: String? = null
    var pub_date: String? = null
    var magazine_title: String? = null
    var magazine_image: String? = null
    reader.beginObject()
    // Starts with every bit set, and bits 0 to 3 are cleared as the matching keys are read. With
    // only magazine_id and pub_date present, the mask ends at 0xfffffffc, so bits 2 and 3 stay set
    // and mark those two properties for their defaults.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is stored as null with no check, and a repeated key overwrites the earlier
          // value while clearing the same bit again.
          magazine_id = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          pub_date = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          magazine_title = stringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          magazine_image = stringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Keys not in options are dropped together with their whole value, nested content
          // included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffff0 only when all four low bits were cleared, meaning every key appeared
    // at least once.
    if (mask == 0xfffffff0.toInt()) {
      return MagazineEntity(magazine_id, pub_date, magazine_title, magazine_image)
    }
    // Some properties were absent: let the synthetic constructor apply their defaults
    @Suppress("UNCHECKED_CAST") if (constructorRef == null) {
      constructorRef =
          MagazineEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    val localConstructor: Constructor<MagazineEntity> = constructorRef!!
    return localConstructor.newInstance(magazine_id, pub_date, magazine_title, magazine_image, mask,
        null)
  }

  override fun toJson(writer: JsonWriter, entity: MagazineEntity?) {
    if (entity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("magazine_id")
    stringAdapter.toJson(writer, entity.magazine_id)
    writer.name("pub_date")
    stringAdapter.toJson(writer, entity.pub_date)
    writer.name("magazine_title")
    stringAdapter.toJson(writer, entity.magazine_title)
    writer.name("magazine_image")
    stringAdapter.toJson(writer, entity.magazine_image)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length: 21 characters for "GeneratedJsonAdapter(", 14 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MagazineEntity").append(')')
    }
}
