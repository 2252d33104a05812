/*
 * Converts PeopleCardInfo to and from JSON objects with the keys id, name, company and post, and
 * uses one String adapter for every field. fromJson records in a bitmask which keys were present.
 * If every key arrived it calls the normal constructor; if any is missing it calls a defaults
 * constructor found by reflection once and then cached. toJson always writes all four keys.
 */
package com.zenmenix.android.component_data.cardmodule.peoplecard

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PeopleCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PeopleCardInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "company", "post")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Volatile so that a constructor cached by one thread is seen by other threads; if two threads
   * race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<PeopleCardInfo>? = null

  override fun fromJson(reader: JsonReader): PeopleCardInfo {
    var id: String? = null
    var name: String? = null
    var company: String? = null
    var post: String? = null
    // Every bit starts set, and reading a field clears its own bit: id is bit 0, name bit 1,
    // company bit 2, post bit 3. A bit still set tells the defaults constructor to use that
    // property's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default empty string.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          company = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company",
              "company", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          post = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post", "post",
              reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all four low bits are cleared; reading only id and name leaves
    // 0xfffffff3, so company and post get empty strings.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters were read, use the regular constructor
      return PeopleCardInfo(
          id = id!!,
          name = name!!,
          company = company!!,
          post = post!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for default values
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PeopleCardInfo::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the marker parameter that tells this constructor apart from the
      // regular one.
      return localConstructor.newInstance(
          id,
          name,
          company,
          post,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PeopleCardInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("company")
    stringAdapter.toJson(writer, value.company)
    writer.name("post")
    stringAdapter.toJson(writer, value.post)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PeopleCardInfo").append(')') }
}
