/*
 * Converts PowerBean to and from JSON objects with Moshi, using one String adapter for
 * product_code and product_id. fromJson records in mask0 which of the two keys it read. When both
 * were read, it builds PowerBean directly. When either is missing, it hands the mask to the cached
 * defaults constructor so that the absent field becomes an empty string. toJson writes both keys
 * every time.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PowerBean>() {
  /**
   * selectName gives 0 for product_code, 1 for product_id and -1 for anything else, which is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_code", "product_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "product_code")

  @Volatile
  private var constructorRef: Constructor<PowerBean>? = null

  override fun fromJson(reader: JsonReader): PowerBean {
    reader.beginObject()
    var product_code: String? = null
    var product_id: String? = null
    // Reading product_code clears bit 1 and reading product_id clears bit 2; a key seen twice
    // keeps its last value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // product_code
          product_code = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
      1 -> {
          // product_id
          product_id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"product_code":"A","product_id":null} clears both bits, reaching 0xfffffffc, so
    // product_id is null here, not "".
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PowerBean(
          product_code,
          product_id
      )
    }
    // Reflectively invoke the synthetic defaults constructor. It is lazily looked up so that users
    // can Proguard the synthetic constructor class and friends away if they aren't using default
    // values.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PowerBean> = this.constructorRef ?:
        PowerBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"product_code":"A"} leaves mask0 at 0xfffffffe, so bit 1 makes product_id default
    // to "". The final null fills the marker parameter.
    return localConstructor.newInstance(
        product_code,
        product_id,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PowerBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_code")
    stringAdapter.toJson(writer, value_.product_code)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.product_id)
    writer.endObject()
  }

  /**
   * A capacity of 31 fits "GeneratedJsonAdapter(PowerBean)" exactly: 21 + 9 + 1.
   */
  override fun toString(): String = buildString(
      31) {
    append("GeneratedJsonAdapter(").append("PowerBean").append(')')
  }

}
