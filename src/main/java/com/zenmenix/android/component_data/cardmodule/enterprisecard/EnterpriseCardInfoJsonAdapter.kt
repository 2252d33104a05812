/*
 * Moshi JSON adapter for EnterpriseCardInfo with two string fields. fromJson skips unknown keys
 * and records in mask0 which fields arrived. It then calls the plain constructor, or a synthetic
 * constructor that fills in defaults, which is found by reflection and cached. toJson writes both
 * fields in a fixed order and rejects a null value.
 */
package com.zenmenix.android.component_data.cardmodule.enterprisecard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnterpriseCardInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EnterpriseCardInfo>() {
  /**
   * The index order here matches the when branches below: 0 is orgUniCode and 1 is orgChiName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orgUniCode",
      "orgChiName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orgUniCode")

  @Volatile
  private var constructorRef: Constructor<EnterpriseCardInfo>? = null

  override fun fromJson(reader: JsonReader): EnterpriseCardInfo {
    var orgUniCode: String? = null
    var orgChiName: String? = null
    // All bits start set and each field read clears its own bit; if only orgUniCode is present, -1
    // with bit 0 cleared gives -2, so orgChiName falls back to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a key that is present throws rather than falling back to the default.
          orgUniCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgUniCode",
              "orgUniCode", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          orgChiName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgChiName",
              "orgChiName", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // Every field was read: no defaults needed, so the primary constructor is used
    if (mask0 == -4) {
      return EnterpriseCardInfo(
          orgUniCode = orgUniCode as String,
          orgChiName = orgChiName as String
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          EnterpriseCardInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Set bits in mask0 tell the synthetic constructor which arguments to replace with declared
      // defaults, so the null locals for missing fields are never used.
      return localConstructor.newInstance(
          orgUniCode,
          orgChiName,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: EnterpriseCardInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orgUniCode")
    stringAdapter.toJson(writer, value.orgUniCode)
    writer.name("orgChiName")
    stringAdapter.toJson(writer, value.orgChiName)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("EnterpriseCardInfo").append(')')
  }
}
