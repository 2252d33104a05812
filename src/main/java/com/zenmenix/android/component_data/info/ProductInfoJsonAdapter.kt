/*
 * Converts ProductInfo to and from a JSON object with six string keys. fromJson matches keys
 * through options, keeps each value in a local and clears that key's bit in a mask. After the
 * object ends, the mask chooses the plain constructor or a reflectively found one that applies
 * ProductInfo's defaults for absent keys. toJson writes all six keys in declaration order.
 */
package com.zenmenix.android.component_data.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductInfo>() {
  public override fun fromJson(reader: JsonReader): ProductInfo {
    var name: String? = null
    var permissionHint: String? = null
    var desc: String? = null
    var productUrl: String? = null
    var introUrl: String? = null
    var bgImg: String? = null
    reader.beginObject()
    // Each read key clears bit 1 shl its options index; a repeated key overwrites its local and
    // clears the same bit again.
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // name, desc and bgImg use the non-null adapter and throw on a JSON null; the other three
        // accept null and still clear their bit, so an explicit null is kept rather than
        // defaulted.
        0 -> {
          // name
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          _mask0 = _mask0 and (1.inv())
        }
        1 -> {
          // permissionHint
          permissionHint = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (2.inv())
        }
        2 -> {
          // desc
          desc = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
              reader)
          _mask0 = _mask0 and (4.inv())
        }
        3 -> {
          // productUrl
          productUrl = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (8.inv())
        }
        4 -> {
          // introUrl
          introUrl = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (16.inv())
        }
        5 -> {
          // bgImg
          bgImg = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgImg",
              "bgImg", reader)
          _mask0 = _mask0 and (32.inv())
        }
      }
    }
    reader.endObject()
    // -64 is -1 with the six low bits cleared. For {"name":"A","desc":"B"} the mask is -1 and ~1
    // and ~4 = -6, so the reflective call takes null for permissionHint, productUrl and introUrl
    // and "" for bgImg from the defaults.
    if (_mask0 == -64) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProductInfo(
          name = name as String,
          permissionHint = permissionHint,
          desc = desc as String,
          productUrl = productUrl,
          introUrl = introUrl,
          bgImg = bgImg as String)
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<ProductInfo> = this.constructorRef ?:
        ProductInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells this constructor which arguments to replace with defaults; the trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(
        name,
        permissionHint,
        desc,
        productUrl,
        introUrl,
        bgImg,
        _mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductInfo?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("permissionHint")
    this.nullableStringAdapter.toJson(writer, value.permissionHint)
    writer.name("desc")
    this.stringAdapter.toJson(writer, value.desc)
    writer.name("productUrl")
    this.nullableStringAdapter.toJson(writer, value.productUrl)
    writer.name("introUrl")
    this.nullableStringAdapter.toJson(writer, value.introUrl)
    writer.name("bgImg")
    this.stringAdapter.toJson(writer, value.bgImg)
    writer.endObject()
  }

  /**
   * 33 is 21 for the prefix, 11 for ProductInfo and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProductInfo").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("name", "permissionHint", "desc",
      "productUrl", "introUrl", "bgImg")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "permissionHint")

  @Volatile
  private var constructorRef: Constructor<ProductInfo>? = null
}
