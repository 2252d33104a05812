/*
 * Maps DorbeVikRecommendInfo to and from a JSON object of 18 keys through Moshi. fromJson reads
 * the keys in any order into local variables, using a shared Int, String and List<ProductInfo>
 * adapter. It tracks which keys appeared in a bit mask. Then it either calls the primary
 * constructor directly or, when any key was missing, calls a cached reflective constructor that
 * lets the class supply its defaults. toJson writes every property back under the same names, in
 * the fixed order of options.
 */
package com.zenmenix.android.component_mine.dorbevik.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DorbeVikRecommendInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DorbeVikRecommendInfo>() {
  /**
   * Each name's index (0–17) is the when-branch number and the mask bit it clears, and also the
   * position of its argument in the reflective constructor call, so all four must stay in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "nameColor",
      "isMore", "moreUrl", "isChangeData", "changeDataUrl", "state", "sortNum", "isSort",
      "dorbevikType", "createTime", "updateTime", "operationPerson", "backgroundColor", "sessionID",
      "articleType", "cxSpecialModuleList")

  /**
   * Shared by all nine Int properties; each call site turns a JSON null into an unexpectedNull
   * error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by all eight String properties, which are nullable, so a JSON null is kept as null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Reads the cxSpecialModuleList array as a List whose elements go through whatever ProductInfo
   * adapter the Moshi instance provides.
   */
  private val cxSpecialModuleListAdapter: JsonAdapter<List<ProductInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductInfo::class.java),
      emptySet(), "cxSpecialModuleList")

  /**
   * Filled on the first partial object and reused after; concurrent first calls may each look it
   * up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<DorbeVikRecommendInfo>? = null

  override fun toString(): String = StringBuilder(41)
      .append("GeneratedJsonAdapter(").append("DorbeVikRecommendInfo").append(')')
      .toString()

  @Suppress("OPT_IN_USAGE")
  override fun fromJson(reader: JsonReader): DorbeVikRecommendInfo {
    // Int locals start at 0 only to hold a value; if a key is missing, its mask bit stays set and
    // the class default is used instead.
    var id: Int? = 0
    var name: String? = null
    var nameColor: String? = null
    var isMore: Int? = 0
    var moreUrl: String? = null
    var isChangeData: Int? = 0
    var changeDataUrl: String? = null
    var state: Int? = 0
    var sortNum: Int? = 0
    var isSort: Int? = 0
    var dorbevikType: Int? = 0
    var createTime: String? = null
    var updateTime: String? = null
    var operationPerson: String? = null
    var backgroundColor: String? = null
    var sessionID: String? = null
    var articleType: Int? = 0
    var cxSpecialModuleList: List<ProductInfo>? = null

    reader.beginObject()
    // Starts with all bits set; bit n is cleared when the name at options index n is read, so a
    // set bit among the low 18 marks a missing key.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key is read again and the later value wins; the mask bit is simply cleared
          // twice.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          // Clearing the bit even when the value is JSON null makes an explicit null replace the
          // class default.
          name = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          nameColor = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          isMore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMore", "isMore", reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          moreUrl = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          isChangeData = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChangeData",
              "isChangeData", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          changeDataUrl = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          sortNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNum", "sortNum",
              reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          isSort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSort", "isSort", reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          dorbevikType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dorbevikType",
              "dorbevikType", reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          createTime = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          updateTime = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          operationPerson = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 13).inv()
        }
        14 -> {
          backgroundColor = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 14).inv()
        }
        15 -> {
          sessionID = stringAdapter.fromJson(reader)
          mask = mask and (1 shl 15).inv()
        }
        16 -> {
          articleType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleType",
              "articleType", reader)
          mask = mask and (1 shl 16).inv()
        }
        17 -> {
          // Unlike the strings, the list is non-nullable, so a JSON null here fails rather than
          // falling back to a default.
          cxSpecialModuleList = cxSpecialModuleListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cxSpecialModuleList", "cxSpecialModuleList", reader)
          mask = mask and (1 shl 17).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown structured fields are
          // passed over too.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -262144 is every bit set except the low 18, meaning every key was seen. For example, a body
    // lacking only sortNum leaves bit 8 set, giving -261888 and taking the reflective path.
    if (mask == -262144) {
      return DorbeVikRecommendInfo(
          id = id as Int,
          name = name,
          nameColor = nameColor,
          isMore = isMore as Int,
          moreUrl = moreUrl,
          isChangeData = isChangeData as Int,
          changeDataUrl = changeDataUrl,
          state = state as Int,
          sortNum = sortNum as Int,
          isSort = isSort as Int,
          dorbevikType = dorbevikType as Int,
          createTime = createTime,
          updateTime = updateTime,
          operationPerson = operationPerson,
          backgroundColor = backgroundColor,
          sessionID = sessionID,
          articleType = articleType as Int,
          cxSpecialModuleList = cxSpecialModuleList as List<ProductInfo>
      )
    } else {
      // Looks up the constructor with the 18 property types plus an Int mask and a
      // DEFAULT_CONSTRUCTOR_MARKER parameter, the Kotlin signature that fills defaulted
      // parameters.
      val localConstructor: Constructor<DorbeVikRecommendInfo> = this@DorbeVikRecommendInfoJsonAdapter.constructorRef ?:
          DorbeVikRecommendInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, MutableList::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@DorbeVikRecommendInfoJsonAdapter.constructorRef = it }
      // The mask tells that constructor which parameters to replace with their declared defaults;
      // the trailing null fills the marker slot.
      return localConstructor.newInstance(
          id,
          name,
          nameColor,
          isMore,
          moreUrl,
          isChangeData,
          changeDataUrl,
          state,
          sortNum,
          isSort,
          dorbevikType,
          createTime,
          updateTime,
          operationPerson,
          backgroundColor,
          sessionID,
          articleType,
          cxSpecialModuleList,
          mask,
          null
      )
    }
  }

  /**
   * Writes all 18 keys on every call, including properties that are null, so the output shape does
   * not depend on the value.
   */
  override fun toJson(writer: JsonWriter, value_: DorbeVikRecommendInfo?) {
    if (value_ == null) {
      // A null top-level value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("nameColor")
    stringAdapter.toJson(writer, value_.nameColor)
    writer.name("isMore")
    intAdapter.toJson(writer, value_.isMore)
    writer.name("moreUrl")
    stringAdapter.toJson(writer, value_.moreUrl)
    writer.name("isChangeData")
    intAdapter.toJson(writer, value_.isChangeData)
    writer.name("changeDataUrl")
    stringAdapter.toJson(writer, value_.changeDataUrl)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("sortNum")
    intAdapter.toJson(writer, value_.sortNum)
    writer.name("isSort")
    intAdapter.toJson(writer, value_.isSort)
    writer.name("dorbevikType")
    intAdapter.toJson(writer, value_.dorbevikType)
    writer.name("createTime")
    stringAdapter.toJson(writer, value_.createTime)
    writer.name("updateTime")
    stringAdapter.toJson(writer, value_.updateTime)
    writer.name("operationPerson")
    stringAdapter.toJson(writer, value_.operationPerson)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("sessionID")
    stringAdapter.toJson(writer, value_.sessionID)
    writer.name("articleType")
    intAdapter.toJson(writer, value_.articleType)
    writer.name("cxSpecialModuleList")
    cxSpecialModuleListAdapter.toJson(writer, value_.cxSpecialModuleList)
    writer.endObject()
  }
}
