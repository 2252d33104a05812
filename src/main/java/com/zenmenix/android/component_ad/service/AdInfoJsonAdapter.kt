/*
 * Converts between JSON objects and AdInfo values, mapping nine snake_case keys to the constructor
 * parameters of the same names. fromJson reads the object once. It sends each key, by its index in
 * options, to intAdapter or stringAdapter and clears one bit of mask0 for each key it finds. When
 * the object ends, a fully cleared mask calls the primary constructor and any other mask goes
 * through a reflective constructor cached in constructorRef. toJson writes all nine keys in the
 * same order, and both directions depend on options, the mask bits and the constructor arguments
 * sharing one parameter order.
 */
package com.zenmenix.android.component_ad.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AdInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdInfo>() {
  /**
   * Key order here fixes the indices that selectName returns: index n is handled by case n in
   * fromJson and owns mask bit 1 shl n, so inserting a key shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_id",
      "ad_position", "ad_type", "category_id", "channel_id", "proportion", "ad_rate",
      "is_articlead", "topic_id")

  /**
   * Shared by every Int property, not only ad_id.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ad_id")

  /**
   * Shared by the three String properties proportion, ad_rate and topic_id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "proportion")

  @Volatile
  private var constructorRef: Constructor<AdInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AdInfo)"

  override fun fromJson(reader: JsonReader): AdInfo {
    // These zero and null starting values only fill argument slots; a value never read keeps its
    // mask bit set, so the constructor does not use it.
    var ad_id: Int? = 0
    var ad_position: Int? = 0
    var ad_type: Int? = 0
    var category_id: Int? = 0
    var channel_id: Int? = 0
    var proportion: String? = null
    var ad_rate: String? = null
    var is_articlead: Int? = 0
    var topic_id: String? = null
    // One bit per constructor parameter; a cleared bit marks a value read from the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a key that is present throws instead of falling back to a default;
          // only an absent key gets the default.
          ad_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_id", "ad_id",
              reader)
          // A repeated key overwrites the earlier value, and clearing a bit that is already clear
          // changes nothing.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          ad_position = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ad_position", "ad_position", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          ad_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad_type",
              "ad_type", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          category_id = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("category_id", "category_id", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          channel_id = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("channel_id", "channel_id", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          proportion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("proportion", "proportion", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          ad_rate = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ad_rate", "ad_rate", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          is_articlead = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is_articlead", "is_articlead", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          topic_id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("topic_id", "topic_id", reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -512 is -1 with its low nine bits cleared, which happens only when all nine keys appeared at
    // least once.
    if (mask0 == -512) {
      // Every parameter was read, so the primary constructor is called directly.
      return AdInfo(
          ad_id = ad_id as Int,
          ad_position = ad_position as Int,
          ad_type = ad_type as Int,
          category_id = category_id as Int,
          channel_id = channel_id as Int,
          proportion = proportion as String,
          ad_rate = ad_rate as String,
          is_articlead = is_articlead as Int,
          topic_id = topic_id as String
      )
    } else {
      // Missing values fall back to AdInfo's defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<AdInfo> = this.constructorRef
          ?: AdInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON that lacks only topic_id leaves mask0 at -512 or 0x100, which is -256, so
      // bit 8 tells the constructor to use the default for topic_id and ignore the null passed for
      // it; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          ad_id,
          ad_position,
          ad_type,
          category_id,
          channel_id,
          proportion,
          ad_rate,
          is_articlead,
          topic_id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order and every key is always present, so reading this output
    // back takes the direct constructor path.
    writer.beginObject()
    writer.name("ad_id")
    intAdapter.toJson(writer, value.ad_id)
    writer.name("ad_position")
    intAdapter.toJson(writer, value.ad_position)
    writer.name("ad_type")
    intAdapter.toJson(writer, value.ad_type)
    writer.name("category_id")
    intAdapter.toJson(writer, value.category_id)
    writer.name("channel_id")
    intAdapter.toJson(writer, value.channel_id)
    writer.name("proportion")
    stringAdapter.toJson(writer, value.proportion)
    writer.name("ad_rate")
    stringAdapter.toJson(writer, value.ad_rate)
    writer.name("is_articlead")
    intAdapter.toJson(writer, value.is_articlead)
    writer.name("topic_id")
    stringAdapter.toJson(writer, value.topic_id)
    writer.endObject()
  }
}
