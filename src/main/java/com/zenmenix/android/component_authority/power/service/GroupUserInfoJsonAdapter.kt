/*
 * Converts GroupUserInfo to and from JSON objects with Moshi, reading and writing batch_id and
 * contract_id through one shared String adapter. fromJson tracks which of the two keys appeared in
 * a bit mask. If both appeared, it calls the two-argument constructor. Otherwise it passes the
 * mask to the defaults constructor, which is looked up once and cached in constructorRef.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GroupUserInfo>() {
  /**
   * selectName returns 0 for batch_id, 1 for contract_id and -1 for any other key, which is then
   * skipped with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batch_id", "contract_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "batch_id")

  @Volatile
  private var constructorRef: Constructor<GroupUserInfo>? = null

  override fun fromJson(reader: JsonReader): GroupUserInfo {
    reader.beginObject()
    var batch_id: String? = null
    var contract_id: String? = null
    // Bit 1 is cleared when batch_id is read and bit 2 when contract_id is read, so each set bit
    // marks a key the JSON lacked.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // batch_id
          batch_id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
      1 -> {
          // contract_id
          contract_id = stringAdapter.fromJson(reader)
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
    // Both keys present gives 0xfffffffc. Because both defaults are null, a missing key and an
    // explicit null end with the same value, but only the missing key takes the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GroupUserInfo(
          batch_id,
          contract_id
      )
    }
    // Reflectively invoke the synthetic defaults constructor. It is lazily looked up so that users
    // can Proguard the synthetic constructor class and friends away if they aren't using default
    // values.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GroupUserInfo> = this.constructorRef ?:
        GroupUserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON holding only contract_id leaves mask0 at 0xfffffffe, so bit 1 makes batch_id
    // take its null default.
    return localConstructor.newInstance(
        batch_id,
        contract_id,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("batch_id")
    stringAdapter.toJson(writer, value_.batch_id)
    writer.name("contract_id")
    stringAdapter.toJson(writer, value_.contract_id)
    writer.endObject()
  }

  /**
   * A capacity of 35 is the exact length of "GeneratedJsonAdapter(GroupUserInfo)": 21 + 13 + 1.
   */
  override fun toString(): String = buildString(
      35) {
    append("GeneratedJsonAdapter(").append("GroupUserInfo").append(')')
  }

}
