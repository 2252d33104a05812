/*
 * Converts GoodsTypeInfo to and from a JSON object with twenty named properties, using Moshi.
 * fromJson matches each name against options by index, reads the value with the shared adapter for
 * its type, and clears that property's bit in mask0. After the object closes, it calls the plain
 * constructor when every bit was cleared. Otherwise it calls the defaults-aware constructor found
 * by reflection, which fills the unset properties from their declared defaults. toJson writes all
 * twenty names in the same order as options, and the reflected constructor is kept in
 * constructorRef across calls.
 */
package com.zenmenix.android.component_authority

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Builds one child adapter per value type from the given Moshi instance when this adapter is
 * created, and reuses them for every read and write.
 */
internal class GoodsTypeInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoodsTypeInfo>() {
  /**
   * The order of names here fixes the indices that selectName returns: "id" is 0 and "is_btnOpen"
   * is 19, matching the when branches in fromJson. Reordering one side without the other routes
   * values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "code",
      "state", "create_time", "operation_person", "is_default", "logo_url", "invarid_reason",
      "order_num", "intertest_ids", "userhaveTag", "ingertest_font_color", "sub_logTag",
      "interestList", "paysourceid", "positionOffset", "isScrool", "productIds", "is_btnOpen")

  /**
   * Used for every Int? property in both directions; a JSON null comes back as null instead of
   * failing.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "id")

  /**
   * Used for every String? property in both directions.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "name")

  /**
   * Handles interestList as a JSON array whose elements go through whatever adapter Moshi resolves
   * for InterestListInfo.
   */
  private val interestListAdapter: JsonAdapter<List<InterestListInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InterestListInfo::class.java),
      setOf(), "interestList")

  /**
   * Typed as non-null, yet fromJson can still return null for a JSON null, which is why the
   * positionOffset branch checks the result.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      setOf(), "positionOffset")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      setOf(), "isScrool")

  @Volatile
  private var constructorRef: Constructor<GoodsTypeInfo>? = null

  /**
   * Pre-sizes the builder to 35 characters for the fixed label.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GoodsTypeInfo").append(')') }

  /**
   * Reads one JSON object; beginObject fails unless the reader is positioned at the start of an
   * object.
   */
  override fun fromJson(reader: JsonReader): GoodsTypeInfo {
    var id: Int? = null
    var name: String? = null
    var code: String? = null
    var state: Int? = null
    var create_time: String? = null
    var operation_person: String? = null
    var is_default: Int? = null
    var logo_url: String? = null
    var invarid_reason: String? = null
    var order_num: Int? = null
    var intertest_ids: String? = null
    var userhaveTag: Int? = null
    var ingertest_font_color: String? = null
    var sub_logTag: String? = null
    var interestList: List<InterestListInfo>? = null
    var paysourceid: Int? = null
    // Starts at 0f because a Float local can't be null. If positionOffset never appears, bit
    // 0x10000 stays set and the constructor's own default replaces this 0f.
    var positionOffset: Float = 0f
    var isScrool: Boolean? = null
    var productIds: String? = null
    var is_btnOpen: Int? = null
    // Each cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name seen twice is read twice and the later value wins; its bit is simply cleared again.
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          code = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          state = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          create_time = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          operation_person = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          is_default = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          logo_url = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          invarid_reason = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          order_num = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          intertest_ids = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          userhaveTag = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          ingertest_font_color = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          sub_logTag = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          interestList = interestListAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          paysourceid = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          // A JSON null here throws a JsonDataException naming positionOffset and the reader's
          // path, because the property is a non-null Float.
          positionOffset = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("positionOffset", "positionOffset", reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          isScrool = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          productIds = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          is_btnOpen = intAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low 20 bits are ever cleared, so reading all twenty names leaves exactly 0xFFF00000
    // and takes the direct call. If "code" is missing, bit 0x4 stays set, giving 0xFFF00004, and
    // the reflective path runs.
    if (mask0 == 0xfff00000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return GoodsTypeInfo(
          id = id,
          name = name,
          code = code,
          state = state,
          create_time = create_time,
          operation_person = operation_person,
          is_default = is_default,
          logo_url = logo_url,
          invarid_reason = invarid_reason,
          order_num = order_num,
          intertest_ids = intertest_ids,
          userhaveTag = userhaveTag,
          ingertest_font_color = ingertest_font_color,
          sub_logTag = sub_logTag,
          interestList = interestList,
          paysourceid = paysourceid,
          positionOffset = positionOffset,
          isScrool = isScrool,
          productIds = productIds,
          is_btnOpen = is_btnOpen
      )
    } else {
      // Parameter types must match the primary constructor in order, followed by the Int mask and
      // the marker type. If GoodsTypeInfo's property list changes, this lookup throws
      // NoSuchMethodException.
      val localConstructor: Constructor<GoodsTypeInfo> = this.constructorRef ?:
          GoodsTypeInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, List::class.java, Int::class.javaObjectType, Float::class.javaPrimitiveType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For each bit still set in mask0 the constructor ignores the passed value and uses the
      // declared default, so placeholder nulls and 0f never reach the object. Example: JSON with
      // only "id" and "name" gives mask0 0xFFFFFFFC, so the other eighteen properties take
      // defaults.
      return localConstructor.newInstance(
          id,
          name,
          code,
          state,
          create_time,
          operation_person,
          is_default,
          logo_url,
          invarid_reason,
          order_num,
          intertest_ids,
          userhaveTag,
          ingertest_font_color,
          sub_logTag,
          interestList,
          paysourceid,
          positionOffset,
          isScrool,
          productIds,
          is_btnOpen,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Writes each property as a name followed by its adapter's output, in the same order as options.
   * Null properties are written too, and whether they appear in the text depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: GoodsTypeInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value?.id)
    writer.name("name")
    stringAdapter.toJson(writer, value?.name)
    writer.name("code")
    stringAdapter.toJson(writer, value?.code)
    writer.name("state")
    intAdapter.toJson(writer, value?.state)
    writer.name("create_time")
    stringAdapter.toJson(writer, value?.create_time)
    writer.name("operation_person")
    stringAdapter.toJson(writer, value?.operation_person)
    writer.name("is_default")
    intAdapter.toJson(writer, value?.is_default)
    writer.name("logo_url")
    stringAdapter.toJson(writer, value?.logo_url)
    writer.name("invarid_reason")
    stringAdapter.toJson(writer, value?.invarid_reason)
    writer.name("order_num")
    intAdapter.toJson(writer, value?.order_num)
    writer.name("intertest_ids")
    stringAdapter.toJson(writer, value?.intertest_ids)
    writer.name("userhaveTag")
    intAdapter.toJson(writer, value?.userhaveTag)
    writer.name("ingertest_font_color")
    stringAdapter.toJson(writer, value?.ingertest_font_color)
    writer.name("sub_logTag")
    stringAdapter.toJson(writer, value?.sub_logTag)
    writer.name("interestList")
    interestListAdapter.toJson(writer, value?.interestList)
    writer.name("paysourceid")
    intAdapter.toJson(writer, value?.paysourceid)
    writer.name("positionOffset")
    // positionOffset always has a value, so a plain number is written here even when it equals the
    // default.
    floatAdapter.toJson(writer, value?.positionOffset)
    writer.name("isScrool")
    booleanAdapter.toJson(writer, value?.isScrool)
    writer.name("productIds")
    stringAdapter.toJson(writer, value?.productIds)
    writer.name("is_btnOpen")
    intAdapter.toJson(writer, value?.is_btnOpen)
    writer.endObject()
  }
}
