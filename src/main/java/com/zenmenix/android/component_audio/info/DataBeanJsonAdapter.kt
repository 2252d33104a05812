/*
 * Converts DataBean to and from a JSON object with Moshi's streaming API, using one String adapter
 * for all three fields. fromJson clears one mask bit per recognised key and skips unknown keys.
 * When all three keys are present, it calls the constructor directly. Otherwise it calls the
 * reflected default-argument constructor, cached in a volatile field, so missing fields take their
 * empty-string defaults. toJson always writes all three keys.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataBean>() {
  /**
   * The index order here sets the when branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_monitor", "ad_url",
      "ad_click_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ad_monitor")

  @Volatile
  private var constructorRef: Constructor<DataBean>? = null

  override fun fromJson(reader: JsonReader): DataBean {
    var ad_monitor: String? = null
    var ad_url: String? = null
    var ad_click_url: String? = null
    // All bits start set; bits 0 to 2 are cleared as ad_monitor, ad_url and ad_click_url are read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than using the default.
          ad_monitor = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ad_monitor", "ad_monitor", reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          ad_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ad_url", "ad_url", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          ad_click_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ad_click_url", "ad_click_url", reader)
          mask = mask and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // Only the low three bits cleared means all keys were read; {"ad_url":"x"} leaves the mask at
    // 0xfffffffd, so the reflective branch supplies "" for the other two.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters present - invoke the constructor directly
      DataBean(
          ad_monitor = ad_monitor as String,
          ad_url = ad_url as String,
          ad_click_url = ad_click_url as String
      )
    } else {
      // The reflected signature takes three Strings, the Int mask and a DefaultConstructorMarker,
      // which is always passed as null.
      val localConstructor: Constructor<DataBean> = this.constructorRef ?:
          DataBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          ad_monitor,
          ad_url,
          ad_click_url,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DataBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Defaults are written too, so the output always holds all three keys.
    writer.beginObject()
    writer.name("ad_monitor")
    stringAdapter.toJson(writer, value.ad_monitor)
    writer.name("ad_url")
    stringAdapter.toJson(writer, value.ad_url)
    writer.name("ad_click_url")
    stringAdapter.toJson(writer, value.ad_click_url)
    writer.endObject()
  }

  /**
   * A capacity of 30 equals the built string's length (21 + 8 + 1).
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("DataBean").append(')') }
}
