/*
 * Reads and writes NewslistIconConfigInfo as a JSON object with the keys weekIconIsShow,
 * hideIconChannelIdList, ligIconUrlMap and nigIconUrlMap. fromJson matches each key against the
 * options table and hands its value to one of three delegate adapters. It also records in a bit
 * mask which keys it saw, and that mask decides whether the plain constructor or a reflective
 * defaults constructor builds the result. toJson writes the same four keys in the same order
 * through the same delegates.
 */
package com.zenmenix.android.component_add_title_icon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewslistIconConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NewslistIconConfigInfo>() {
  /**
   * The order of these names fixes the indices 0 to 3 that selectName returns in fromJson, so it
   * must stay in step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weekIconIsShow", "hideIconChannelIdList",
      "ligIconUrlMap", "nigIconUrlMap")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "weekIconIsShow")

  private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "hideIconChannelIdList")

  /**
   * This one map adapter serves both ligIconUrlMap and nigIconUrlMap.
   */
  private val stringMapAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "ligIconUrlMap")

  @Volatile
  private var constructorRef: Constructor<NewslistIconConfigInfo>? = null

  override fun fromJson(reader: JsonReader): NewslistIconConfigInfo {
    var weekIconIsShow: Boolean? = null
    var hideIconChannelIdList: List<String>? = null
    var ligIconUrlMap: Map<String, String>? = null
    var nigIconUrlMap: Map<String, String>? = null
    // Starts with every bit set, and each key found clears its own bit (1, 2, 4 or 8), so a bit
    // still set marks a parameter that must take its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means a key outside the four names; its name and value are both skipped, so unknown
      // keys are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          weekIconIsShow = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          hideIconChannelIdList = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          ligIconUrlMap = stringMapAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          nigIconUrlMap = stringMapAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // All four keys were present, so every value goes straight to the constructor, including an
    // explicit JSON null.
    if (mask0 == 0xfffffff0.toInt()) {
      return NewslistIconConfigInfo(
          weekIconIsShow = weekIconIsShow,
          hideIconChannelIdList = hideIconChannelIdList,
          ligIconUrlMap = ligIconUrlMap,
          nigIconUrlMap = nigIconUrlMap
      )
    } else {
      // Example: JSON holding only weekIconIsShow leaves mask 0xfffffffe, so the three missing
      // fields take their defaults through this constructor, which receives the mask as its int
      // argument; an explicit null for weekIconIsShow stays null instead of becoming false.
      val localConstructor: Constructor<NewslistIconConfigInfo>? = this.constructorRef
      val constructor: Constructor<NewslistIconConfigInfo> = localConstructor ?:
          NewslistIconConfigInfo::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          List::class.java, Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructor.newInstance(weekIconIsShow, hideIconChannelIdList, ligIconUrlMap, nigIconUrlMap,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, info: NewslistIconConfigInfo?) {
    // A null instance is rejected rather than written as JSON null.
    if (info == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("weekIconIsShow")
    booleanAdapter.toJson(writer, info.weekIconIsShow)
    writer.name("hideIconChannelIdList")
    stringListAdapter.toJson(writer, info.hideIconChannelIdList)
    writer.name("ligIconUrlMap")
    stringMapAdapter.toJson(writer, info.ligIconUrlMap)
    writer.name("nigIconUrlMap")
    stringMapAdapter.toJson(writer, info.nigIconUrlMap)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(44)
    stringBuilder.append("GeneratedJsonAdapter(").append("NewslistIconConfigInfo").append(')')
    return stringBuilder.toString()
  }
}
