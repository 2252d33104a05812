/*
 * Converts RelationNewsInfo to and from JSON objects with Moshi, reading and writing its eleven
 * string fields under their property names. fromJson matches each name against a prebuilt options
 * table, decodes the value with one shared String adapter and records in a bit mask which fields
 * were seen. When every field appeared it calls the primary constructor; otherwise it calls
 * Kotlin's default-argument constructor through reflection, whose lookup is cached in a field
 * shared between calls. toJson writes all eleven names in one fixed order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelationNewsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RelationNewsInfo>() {
  /**
   * The index of a name in this list is what selectName returns, so this order must match the when
   * branches in fromJson; for example "url" gives 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "time",
      "url", "pic_url", "tag_img", "author_name", "author_img", "icon_tag", "comment_num")

  /**
   * One adapter serves every field because all are nullable strings; the "id" argument only names
   * the property in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Holds the reflective default-argument constructor after its first lookup; volatile so that
   * other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<RelationNewsInfo>? = null

  override fun fromJson(reader: JsonReader): RelationNewsInfo {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var time: String? = null
    var url: String? = null
    var pic_url: String? = null
    var tag_img: String? = null
    var author_name: String? = null
    var author_img: String? = null
    var icon_tag: String? = null
    var comment_num: String? = null
    // Starts with every bit set, and each field read clears its own bit i; for example title,
    // index 2, is ANDed with 0xfffffffb, which clears bit 2. A bit still set after the loop means
    // that field was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          time = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pic_url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          tag_img = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          author_name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          author_img = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          icon_tag = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          comment_num = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // selectName returns -1 for names not in options; both the name and its value must be
          // consumed to keep the reader in step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low 11 bits clear, so equality means all eleven fields were
    // present and no defaults are needed.
    return if (mask0 == 0xfffff800.toInt()) {
      RelationNewsInfo(id, type, title, time, url, pic_url, tag_img, author_name, author_img,
          icon_tag, comment_num)
    } else {
      // Kotlin's default-argument constructor takes the field values, then the mask, then a
      // marker; each set bit makes that parameter use its declared default, which is null for an
      // absent field here.
      val localConstructor: Constructor<RelationNewsInfo> = this.constructorRef ?:
          RelationNewsInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          type,
          title,
          time,
          url,
          pic_url,
          tag_img,
          author_name,
          author_img,
          icon_tag,
          comment_num,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RelationNewsInfo?) {
    // A null value is rejected rather than written; callers that need null output must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("pic_url")
    stringAdapter.toJson(writer, value_.pic_url)
    writer.name("tag_img")
    stringAdapter.toJson(writer, value_.tag_img)
    writer.name("author_name")
    stringAdapter.toJson(writer, value_.author_name)
    writer.name("author_img")
    stringAdapter.toJson(writer, value_.author_img)
    writer.name("icon_tag")
    stringAdapter.toJson(writer, value_.icon_tag)
    writer.name("comment_num")
    stringAdapter.toJson(writer, value_.comment_num)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RelationNewsInfo").append(')')
    }
}
