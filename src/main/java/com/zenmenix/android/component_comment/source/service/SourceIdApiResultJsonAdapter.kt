/*
 * Reads and writes SourceIdApiResult as a JSON object with the keys code, msg, data and
 * comment_count, passing each value to an adapter obtained from Moshi. fromJson matches names
 * against options by index and clears one bit of mask0 for each key it sees. When all four keys
 * were present it calls the primary constructor. Otherwise it calls a constructor found by
 * reflection that takes the mask, so Kotlin fills in defaults for the properties whose bits remain
 * set. toJson writes all four keys in a fixed order, and msgAdapter handles both msg and
 * comment_count.
 */
package com.zenmenix.android.component_comment.source.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SourceIdApiResultJsonAdapter(moshi: Moshi) : JsonAdapter<SourceIdApiResult>() {

  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data",
      "comment_count")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  private val dataAdapter: JsonAdapter<SourceIdCommentInfo?> =
      moshi.adapter(SourceIdCommentInfo::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<SourceIdApiResult>? = null

  override fun fromJson(reader: JsonReader): SourceIdApiResult {
    // When code is absent this 0 is still passed, but bit 0 stays set, so the constructor's
    // default is used instead.
    var code: Int? = 0
    var msg: String? = null
    var data: SourceIdCommentInfo? = null
    var comment_count: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // code is non-nullable, so a JSON null here throws; the other three keys accept null.
          code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          msg = msgAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          comment_count = msgAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared means every key was present; for example, only code and msg leave
    // 0xfffffffc, which takes the reflective path and defaults data and comment_count.
    if (mask0 == 0xfffffff0.toInt()) {
      return SourceIdApiResult(
          code = code!!,
          msg = msg,
          data = data,
          comment_count = comment_count
          )
    }

    // The constructor is looked up once and cached; @Volatile lets other threads see the cached
    // value, and a race only repeats the lookup.
    val localConstructor: Constructor<SourceIdApiResult> = this.constructorRef ?:
        SourceIdApiResult::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
            SourceIdCommentInfo::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(code, msg, data, comment_count, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: SourceIdApiResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.name("msg")
    msgAdapter.toJson(writer, value.msg)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("comment_count")
    msgAdapter.toJson(writer, value.comment_count)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SourceIdApiResult").append(')')
  }
}
