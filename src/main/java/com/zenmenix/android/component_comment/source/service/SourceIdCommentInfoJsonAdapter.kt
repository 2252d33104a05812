/*
 * Reads and writes SourceIdCommentInfo as a JSON object with the keys new (a list of CommentInfo)
 * and comment_count, and ignores any other key. fromJson clears bit 0 or bit 1 of mask0 for each
 * key it reads. When both keys were seen it builds the object directly. Otherwise it calls the
 * constructor that takes the mask, so Kotlin applies the data class defaults for the missing
 * properties. toJson always writes both keys.
 */
package com.zenmenix.android.component_comment.source.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SourceIdCommentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SourceIdCommentInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("new", "comment_count")

  private val newAdapter: JsonAdapter<List<CommentInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommentInfo::class.java), emptySet(),
      "new")

  private val comment_countAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment_count")

  @Volatile
  private var constructorRef: Constructor<SourceIdCommentInfo>? = null

  override fun fromJson(reader: JsonReader): SourceIdCommentInfo {
    var new: List<CommentInfo>? = null
    var comment_count: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          new = newAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // An explicit "comment_count": null still clears bit 1, so the result holds null rather
          // than the default "0".
          comment_count = comment_countAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys were read; for example, {"new": []} leaves 0xfffffffe, so the
    // reflective path gives comment_count its default "0".
    if (mask0 == 0xfffffffc.toInt()) {
      return SourceIdCommentInfo(
          new = new,
          comment_count = comment_count
          )
    }

    // The parameters are the two properties, the int mask and the default-constructor marker,
    // which is passed as null on the next line.
    val localConstructor: Constructor<SourceIdCommentInfo> = this.constructorRef ?:
        SourceIdCommentInfo::class.java.getDeclaredConstructor(List::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(new, comment_count, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: SourceIdCommentInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("new")
    newAdapter.toJson(writer, value.new)
    writer.name("comment_count")
    comment_countAdapter.toJson(writer, value.comment_count)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SourceIdCommentInfo").append(')')
  }
}
