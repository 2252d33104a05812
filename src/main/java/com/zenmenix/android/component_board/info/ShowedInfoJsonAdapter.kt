/*
 * Converts ShowedInfo to and from a JSON object with the keys id, isShowed and showedDate,
 * delegating each value to an adapter obtained from Moshi. While reading, fromJson clears a mask
 * bit for each defaultable property it finds. It then calls the primary constructor when both are
 * present, or passes the mask to the Kotlin default-argument constructor so absent ones take their
 * declared defaults. That constructor is found by reflection and cached in constructorRef.
 */
package com.zenmenix.android.component_board.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

/**
 * [JsonAdapter] for [ShowedInfo].
 */
class ShowedInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShowedInfo>() {
  /**
   * The position of each name here is the branch number selectName returns; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isShowed", "showedDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isShowed")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "showedDate")

  @Volatile
  private var constructorRef: Constructor<ShowedInfo>? = null

  override fun fromJson(reader: JsonReader): ShowedInfo {
    var id: Int? = null
    var isShowed: Boolean? = false
    var showedDate: String? = null
    // Starts with every bit set; a set bit 1 means isShowed was absent and a set bit 2 means
    // showedDate was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> {
          isShowed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isShowed",
              "isShowed", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          showedDate = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {id: 3, isShowed: true, showedDate: null} clears bits 1 and 2, giving 0xfffffff9,
    // so the plain constructor is used; {id: 3} leaves -1 and takes the other branch.
    if (mask0 == 0xfffffff9.toInt()) {
      return ShowedInfo(
          id = id ?: throw missingProperty("id", "id", reader),
          isShowed = isShowed as Boolean,
          showedDate = showedDate
      )
    } else {
      // Set bits in mask0 tell this synthetic constructor which arguments to replace with
      // defaults, so {id: 3} yields isShowed false and showedDate null; a missing id still throws.
      val localConstructor: Constructor<ShowedInfo> = this.constructorRef ?:
          ShowedInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          isShowed,
          showedDate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShowedInfo?) {
    // Null is rejected here; nullable values need a nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("isShowed")
    booleanAdapter.toJson(writer, value_.isShowed)
    writer.name("showedDate")
    stringAdapter.toJson(writer, value_.showedDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ShowedInfo").append(')') }
}
