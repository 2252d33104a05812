/*
 * Converts WeeklyInfo to and from a JSON object with eight keys: five strings, including title,
 * and three nullable integers. Shared String and Int adapters do the work. fromJson reads the keys
 * in any order, keeps JSON nulls and skips unknown names. If title was present it calls the plain
 * constructor. Otherwise it calls a reflected constructor, cached after the first lookup, that
 * takes a bit mask of arguments to default. toJson writes all eight keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * ```
 * Generated adapter for [WeeklyInfo]
 * ```
 */
class WeeklyInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeeklyInfo>() {
  /**
   * Key order sets the indices that selectName returns in fromJson: id is 0, title is 7, and -1
   * marks a name not listed here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image_url", "image_big_url",
      "pub_date", "page", "year", "isDownload", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so page, year and isDownload can
   * hold null instead of needing a primitive int.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "page")

  @Volatile
  private var constructorRef: Constructor<WeeklyInfo>? = null

  override fun fromJson(reader: JsonReader): WeeklyInfo {
    @Suppress("NAME_SHADOWING") var reader = reader
    var id: String? = null
    var image_url: String? = null
    var image_big_url: String? = null
    var pub_date: String? = null
    var page: Int? = null
    var year: Int? = null
    var isDownload: Int? = null
    var title: String? = null
    // All bits start set, and bit 7 (0x80) is cleared once title is read. A bit still set tells
    // the reflected constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> image_url = stringAdapter.fromJson(reader)
        2 -> image_big_url = stringAdapter.fromJson(reader)
        3 -> pub_date = stringAdapter.fromJson(reader)
        4 -> page = integerAdapter.fromJson(reader)
        5 -> year = integerAdapter.fromJson(reader)
        6 -> isDownload = integerAdapter.fromJson(reader)
        7 -> {
          title = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 7 cleared is -0x81 (0xFFFFFF7F). That means title was read, so the plain
    // constructor can take every value directly.
    return if (mask0 == -0x00000081) {
      WeeklyInfo(
          id = id,
          image_url = image_url,
          image_big_url = image_big_url,
          pub_date = pub_date,
          page = page,
          year = year,
          isDownload = isDownload,
          title = title
      )
    } else {
      // The reflected parameter list is the eight properties, then an int mask, then the marker
      // type. A null is passed for the marker when invoking.
      val localConstructor: Constructor<WeeklyInfo> = this.constructorRef ?:
          WeeklyInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          /* id = */ id,
          /* image_url = */ image_url,
          /* image_big_url = */ image_big_url,
          /* pub_date = */ pub_date,
          /* page = */ page,
          /* year = */ year,
          /* isDownload = */ isDownload,
          /* title = */ title,
          /* mask1 = */ mask0,
          /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * A null value is rejected outright. Each key is written even when its value is null, and the
   * writer's null setting decides whether the pair appears.
   */
  override fun toJson(writer: JsonWriter, value_: WeeklyInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.image_url)
    writer.name("image_big_url")
    stringAdapter.toJson(writer, value_.image_big_url)
    writer.name("pub_date")
    stringAdapter.toJson(writer, value_.pub_date)
    writer.name("page")
    integerAdapter.toJson(writer, value_.page)
    writer.name("year")
    integerAdapter.toJson(writer, value_.year)
    writer.name("isDownload")
    integerAdapter.toJson(writer, value_.isDownload)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("WeeklyInfo").append(')')
  }
}
