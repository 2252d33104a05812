/*
 * Reads and writes Label as a JSON object keyed type, keyword, link and changeRate. fromJson
 * stores each known key in a local and clears that key's bit in a mask. The mask then picks either
 * the plain constructor or a reflectively found one that fills defaults for absent keys. Options,
 * adapters and the cached constructor are built once per adapter and shared by every call.
 */
package com.zenmenix.android.component_data.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelJsonAdapter(moshi: Moshi) : JsonAdapter<Label>() {
  public override fun fromJson(reader: JsonReader): Label {
    var type: String? = null
    var keyword: String? = null
    var link: String? = null
    var changeRate: Double? = 0.0
    reader.beginObject()
    // Bit n stays set while the key at options index n is unread; -1 starts with every bit set.
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // type
          type = this.stringAdapter.fromJson(reader)
          _mask0 = _mask0 and (1.inv())
        }
        // A JSON null for keyword or changeRate throws here instead of being stored, while type
        // and link accept null.
        1 -> {
          // keyword
          keyword = this.keywordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
              "keyword", reader)
          _mask0 = _mask0 and (2.inv())
        }
        2 -> {
          // link
          link = this.stringAdapter.fromJson(reader)
          _mask0 = _mask0 and (4.inv())
        }
        3 -> {
          // changeRate
          changeRate = this.changeRateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("changeRate", "changeRate", reader)
          _mask0 = _mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // -16 is -1 with its four low bits cleared, meaning every key was read. If only keyword and
    // changeRate arrive, the mask is -1 and ~2 and ~8 = -11, so the reflective path fills type and
    // link.
    if (_mask0 == -16) {
      // All parameters with defaults are set, invoke the constructor directly
      return Label(
          type = type,
          keyword = keyword as String,
          link = link,
          changeRate = changeRate as Double)
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<Label> = this.constructorRef ?:
        Label::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        type,
        keyword,
        link,
        changeRate,
        _mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: Label?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    this.stringAdapter.toJson(writer, value.type)
    writer.name("keyword")
    this.keywordAdapter.toJson(writer, value.keyword)
    writer.name("link")
    this.stringAdapter.toJson(writer, value.link)
    writer.name("changeRate")
    this.changeRateAdapter.toJson(writer, value.changeRate)
    writer.endObject()
  }

  /**
   * 27 is the exact length: 21 for the prefix, 5 for Label and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Label").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("type", "keyword", "link",
      "changeRate")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

  private val keywordAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keyword")

  private val changeRateAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "changeRate")

  @Volatile
  private var constructorRef: Constructor<Label>? = null
}
