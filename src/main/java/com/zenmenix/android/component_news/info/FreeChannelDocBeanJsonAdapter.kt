/*
 * Converts FreeChannelDocBean to and from a JSON object of eighteen hyphenated string keys, using
 * Moshi's streaming reader and writer. fromJson matches each key against the options table and
 * reads its value through one shared string adapter. As each key is read, fromJson clears that
 * key's bit in a 32-bit mask. When every key was seen it calls the plain constructor; otherwise it
 * passes the mask to Kotlin's default-arguments constructor, which is found by reflection and kept
 * in constructorRef. toJson writes all eighteen keys back in the same order.
 */
package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class FreeChannelDocBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeChannelDocBean>() {
  /**
   * The position of each name is both its branch number in fromJson and its bit in mask0:
   * bottom-btn-code is branch 0 and bit 0, and bottom-btn-gio-text is branch 17 and bit 17.
   * Reordering this list without also moving the branches and masks would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bottom-btn-code", "bottom-btn-id",
      "carefully-later", "carefully", "bottom-jx-btn-channelsource", "bottom-jx-btn-code",
      "bottom-btn-channelid", "bottom-jx-btn", "bottom-jx-tag", "bottom-btn-channelsource",
      "bottom-jx-btn-channelid", "bottom-jx-btn-id", "bottom-jx-text", "bottom-tag", "bottom-text",
      "bottom-btn", "bottom-jx-btn-gio-text", "bottom-btn-gio-text")

  /**
   * One non-null String adapter serves all eighteen properties, since every field read and written
   * here is a String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bottombtncode")

  @Volatile
  private var constructorRef: Constructor<FreeChannelDocBean>? = null

  /**
   * Reads one JSON object in which every key is optional but none may be JSON null. Locals stay
   * null until their key is read, so a null local later means that key was absent.
   */
  override fun fromJson(reader: JsonReader): FreeChannelDocBean {
    var bottombtncode: String? = null
    var bottombtnid: String? = null
    var carefullylater: String? = null
    var carefully: String? = null
    var bottomjxbtnchannelsource: String? = null
    var bottomjxbtncode: String? = null
    var bottombtnchannelid: String? = null
    var bottomjxbtn: String? = null
    var bottomjxtag: String? = null
    var bottombtnchannelsource: String? = null
    var bottomjxbtnchannelid: String? = null
    var bottomjxbtnid: String? = null
    var bottomjxtext: String? = null
    var bottomtag: String? = null
    var bottomtext: String? = null
    var bottombtn: String? = null
    var bottomjxbtngiotext: String? = null
    var bottombtngiotext: String? = null
    // All 32 bits start set; a set bit in positions 0 to 17 means that parameter's key has not
    // been read and its default must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are dropped along with their whole value, even when that value is
          // a nested object or array.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws JsonDataException naming both the property and the JSON
          // key, instead of falling back to a default.
          bottombtncode = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottombtncode", "bottom-btn-code", reader)
          // Clears bit 0. A repeated key simply overwrites the local, and clearing the same bit
          // again changes nothing.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          bottombtnid = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottombtnid", "bottom-btn-id", reader)
          // Branch n clears bit n; here 0xfffffffd keeps every bit except bit 1.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          carefullylater = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("carefullylater", "carefully-later", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          carefully = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("carefully", "carefully", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          bottomjxbtnchannelsource = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxbtnchannelsource", "bottom-jx-btn-channelsource",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          bottomjxbtncode = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxbtncode", "bottom-jx-btn-code", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          bottombtnchannelid = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottombtnchannelid", "bottom-btn-channelid", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          bottomjxbtn = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxbtn", "bottom-jx-btn", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          bottomjxtag = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxtag", "bottom-jx-tag", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          bottombtnchannelsource = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottombtnchannelsource", "bottom-btn-channelsource", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          bottomjxbtnchannelid = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxbtnchannelid", "bottom-jx-btn-channelid", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          bottomjxbtnid = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxbtnid", "bottom-jx-btn-id", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          bottomjxtext = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxtext", "bottom-jx-text", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          bottomtag = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomtag", "bottom-tag", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          bottomtext = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomtext", "bottom-text", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          bottombtn = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottombtn", "bottom-btn", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          bottomjxbtngiotext = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottomjxbtngiotext", "bottom-jx-btn-gio-text", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          bottombtngiotext = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("bottombtngiotext", "bottom-btn-gio-text", reader)
          // Bit 17 is the last one used, so bits 18 to 31 are never cleared.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
      }
    }
    reader.endObject()
    // With all eighteen keys read, bits 0 to 17 are clear and only bits 18 to 31 remain, which is
    // 0xfffc0000. The !! below cannot fail, because a cleared bit means its local was assigned a
    // non-null string.
    return if (mask0 == 0xfffc0000.toInt()) {
      FreeChannelDocBean(
          bottombtncode = bottombtncode!!,
          bottombtnid = bottombtnid!!,
          carefullylater = carefullylater!!,
          carefully = carefully!!,
          bottomjxbtnchannelsource = bottomjxbtnchannelsource!!,
          bottomjxbtncode = bottomjxbtncode!!,
          bottombtnchannelid = bottombtnchannelid!!,
          bottomjxbtn = bottomjxbtn!!,
          bottomjxtag = bottomjxtag!!,
          bottombtnchannelsource = bottombtnchannelsource!!,
          bottomjxbtnchannelid = bottomjxbtnchannelid!!,
          bottomjxbtnid = bottomjxbtnid!!,
          bottomjxtext = bottomjxtext!!,
          bottomtag = bottomtag!!,
          bottomtext = bottomtext!!,
          bottombtn = bottombtn!!,
          bottomjxbtngiotext = bottomjxbtngiotext!!,
          bottombtngiotext = bottombtngiotext!!
      )
    } else {
      // Kotlin's default-arguments constructor takes the eighteen values, then an Int mask whose
      // set bits select defaults, then a marker parameter. The lookup runs only while
      // constructorRef is still null.
      val localConstructor: Constructor<FreeChannelDocBean> = this.constructorRef ?:
          FreeChannelDocBean::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Example: JSON lacking only carefully (index 3) leaves mask0 at 0xfffc0008. The constructor
      // then ignores the null passed for carefully and uses its default, and the trailing null
      // fills the marker slot.
      localConstructor.newInstance(
          bottombtncode,
          bottombtnid,
          carefullylater,
          carefully,
          bottomjxbtnchannelsource,
          bottomjxbtncode,
          bottombtnchannelid,
          bottomjxbtn,
          bottomjxtag,
          bottombtnchannelsource,
          bottomjxbtnchannelid,
          bottomjxbtnid,
          bottomjxtext,
          bottomtag,
          bottomtext,
          bottombtn,
          bottomjxbtngiotext,
          bottombtngiotext,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null bean before the object is opened, so no partial output reaches the writer.
   */
  override fun toJson(writer: JsonWriter, value: FreeChannelDocBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property unconditionally in options order, so the output always carries all
    // eighteen keys and reads back through the all-keys branch of fromJson.
    writer.beginObject()
    writer.name("bottom-btn-code")
    stringAdapter.toJson(writer, value.bottombtncode)
    writer.name("bottom-btn-id")
    stringAdapter.toJson(writer, value.bottombtnid)
    writer.name("carefully-later")
    stringAdapter.toJson(writer, value.carefullylater)
    writer.name("carefully")
    stringAdapter.toJson(writer, value.carefully)
    writer.name("bottom-jx-btn-channelsource")
    stringAdapter.toJson(writer, value.bottomjxbtnchannelsource)
    writer.name("bottom-jx-btn-code")
    stringAdapter.toJson(writer, value.bottomjxbtncode)
    writer.name("bottom-btn-channelid")
    stringAdapter.toJson(writer, value.bottombtnchannelid)
    writer.name("bottom-jx-btn")
    stringAdapter.toJson(writer, value.bottomjxbtn)
    writer.name("bottom-jx-tag")
    stringAdapter.toJson(writer, value.bottomjxtag)
    writer.name("bottom-btn-channelsource")
    stringAdapter.toJson(writer, value.bottombtnchannelsource)
    writer.name("bottom-jx-btn-channelid")
    stringAdapter.toJson(writer, value.bottomjxbtnchannelid)
    writer.name("bottom-jx-btn-id")
    stringAdapter.toJson(writer, value.bottomjxbtnid)
    writer.name("bottom-jx-text")
    stringAdapter.toJson(writer, value.bottomjxtext)
    writer.name("bottom-tag")
    stringAdapter.toJson(writer, value.bottomtag)
    writer.name("bottom-text")
    stringAdapter.toJson(writer, value.bottomtext)
    writer.name("bottom-btn")
    stringAdapter.toJson(writer, value.bottombtn)
    writer.name("bottom-jx-btn-gio-text")
    stringAdapter.toJson(writer, value.bottomjxbtngiotext)
    writer.name("bottom-btn-gio-text")
    stringAdapter.toJson(writer, value.bottombtngiotext)
    writer.endObject()
  }

  /**
   * The capacity 40 is the exact length of GeneratedJsonAdapter(FreeChannelDocBean): 21 + 18 + 1
   * characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FreeChannelDocBean").append(')') }
}
