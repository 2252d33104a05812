/*
 * Converts between JSON objects and GoodsBean for Moshi, using one adapter per property type.
 * fromJson reads names through the options table, decodes each value with the matching adapter,
 * stores it in a local and clears that property's bit in mask1 or mask0. After the object closes
 * it calls the primary constructor if all 43 properties were seen. Otherwise it calls the
 * reflected default-argument constructor, cached in constructorRef, passing both masks so that
 * unseen properties take their declared defaults. toJson writes every property in options order,
 * including nulls subject to the writer's settings.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [GoodsBean].
 */
public class GoodsBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsBean>() {
  /**
   * 43 names; index n here is branch n below. Indices 0–31 map to bits of mask1 and 32–42 to bits
   * 0–10 of mask0, so reordering shifts both the branch and the constructor mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("goodsId", "goodsName",
      "shopGoodsName", "price", "exactPrice", "goodsType", "storeGroupName", "specId", "specName",
      "explanation", "shortExplanation", "payMethods", "vouchersList", "position", "iconTagType",
      "powerDiscountBean", "type", "describe", "url", "isUseTrial", "isRenew", "appId", "sourceId",
      "articleTitle", "tipType", "tipMessage", "tipPositiveButton", "tipNegativeButton", "innerId",
      "innerType", "googlePayData", "originalPrice", "introductoryPrice", "freeTrialPeriod",
      "powerName", "purpowerName", "purpowerInnerId", "payProrationMode", "HWPayData", "state",
      "recommend", "powerType", "currency")

  /**
   * Shared by all eleven non-null Int properties. Each of their branches turns a null result into
   * an error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "goodsId")

  /**
   * Shared by all 28 String properties, and a JSON null is stored as null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "goodsName")

  /**
   * Types.arrayOf yields the generic array type, so payMethods decodes to Array<String>. The
   * result is stored without a null check.
   */
  private val stringArrayAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "payMethods")

  /**
   * Element decoding is delegated to whatever adapter Moshi resolves for DiscountBean. The
   * parameterized type keeps the element type, which the erased List slot in the constructor
   * lookup does not.
   */
  private val discountBeanListAdapter: JsonAdapter<List<DiscountBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscountBean::class.java),
      emptySet(), "vouchersList")

  /**
   * The result is stored without a null check, unlike the Int properties.
   */
  private val powerDiscountBeanAdapter: JsonAdapter<PowerDiscountBean> =
      moshi.adapter(PowerDiscountBean::class.java, emptySet(), "powerDiscountBean")

  /**
   * The boxed Integer type accepts JSON null, so "type" is the only Int property that can end up
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "type")

  /**
   * Looked up at most once per adapter when defaults are needed. Racing first calls may each
   * perform the lookup, and the last write is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<GoodsBean>? = null

  /**
   * 31 is the exact length of "GeneratedJsonAdapter(GoodsBean)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GoodsBean").append(')') }

  override fun fromJson(reader: JsonReader): GoodsBean {
    // Holds the seen-bits for names 32–42 in its low 11 bits. It starts with all bits set, meaning
    // nothing has been seen yet.
    var mask0 = -1
    // Holds the seen-bits for names 0–31, using all 32 bits including the sign bit.
    var mask1 = -1
    // Non-null Int locals start at 0 so the reflective call always has a value for a primitive
    // slot. While the bit stays set, the constructor ignores this 0 and uses the default.
    var goodsId: Int? = 0
    var goodsName: String? = null
    var shopGoodsName: String? = null
    var price: String? = null
    var exactPrice: String? = null
    var goodsType: Int? = 0
    var storeGroupName: String? = null
    var specId: Int? = 0
    var specName: String? = null
    var explanation: String? = null
    var shortExplanation: String? = null
    var payMethods: Array<String>? = null
    var vouchersList: List<DiscountBean>? = null
    var position: Int? = 0
    var iconTagType: Int? = 0
    var powerDiscountBean: PowerDiscountBean? = null
    // Starts at null, not 0, because its constructor slot is a boxed Integer that accepts null.
    var type: Int? = null
    var describe: String? = null
    var url: String? = null
    var isUseTrial: Int? = 0
    var isRenew: Int? = 0
    var appId: String? = null
    var sourceId: String? = null
    var articleTitle: String? = null
    var tipType: Int? = 0
    var tipMessage: String? = null
    var tipPositiveButton: String? = null
    var tipNegativeButton: String? = null
    var innerId: String? = null
    var innerType: String? = null
    var googlePayData: String? = null
    var originalPrice: String? = null
    var introductoryPrice: String? = null
    var freeTrialPeriod: String? = null
    var powerName: String? = null
    var purpowerName: String? = null
    var purpowerInnerId: String? = null
    var payProrationMode: Int? = 0
    var hwPayData: String? = null
    var state: Int? = 0
    var recommend: Int? = 0
    var powerType: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name yields -1 and is not consumed, which is why skipName precedes skipValue. A
      // repeated known key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null result becomes a JsonDataException naming goodsId. The same pattern guards
          // every non-null Int branch.
          goodsId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsId", "goodsId",
              reader)
          // Bit 0 of mask1 marks goodsId as seen.
          mask1 = mask1 and 1.inv()
        }
        1 -> {
          goodsName = stringAdapter.fromJson(reader)
          mask1 = mask1 and 2.inv()
        }
        2 -> {
          shopGoodsName = stringAdapter.fromJson(reader)
          mask1 = mask1 and 4.inv()
        }
        3 -> {
          price = stringAdapter.fromJson(reader)
          mask1 = mask1 and 8.inv()
        }
        4 -> {
          exactPrice = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x10.inv()
        }
        5 -> {
          goodsType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsType",
              "goodsType", reader)
          mask1 = mask1 and 0x20.inv()
        }
        6 -> {
          storeGroupName = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x40.inv()
        }
        7 -> {
          specId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specId", "specId",
              reader)
          mask1 = mask1 and 0x80.inv()
        }
        8 -> {
          specName = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x100.inv()
        }
        9 -> {
          explanation = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x200.inv()
        }
        10 -> {
          shortExplanation = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x400.inv()
        }
        11 -> {
          // The bit is cleared even if the decoded array is null, so the constructor keeps that
          // null rather than the default.
          payMethods = stringArrayAdapter.fromJson(reader)
          mask1 = mask1 and 0x800.inv()
        }
        12 -> {
          // As with the other nullable properties, an explicit null counts as present and
          // suppresses the default.
          vouchersList = discountBeanListAdapter.fromJson(reader)
          mask1 = mask1 and 0x1000.inv()
        }
        13 -> {
          position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
          mask1 = mask1 and 0x2000.inv()
        }
        14 -> {
          iconTagType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconTagType",
              "iconTagType", reader)
          mask1 = mask1 and 0x4000.inv()
        }
        15 -> {
          powerDiscountBean = powerDiscountBeanAdapter.fromJson(reader)
          mask1 = mask1 and 0x8000.inv()
        }
        16 -> {
          // No null check: a JSON null is stored as null and the bit is still cleared.
          type = nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x10000.inv()
        }
        17 -> {
          describe = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x20000.inv()
        }
        18 -> {
          url = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x40000.inv()
        }
        19 -> {
          isUseTrial = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUseTrial",
              "isUseTrial", reader)
          mask1 = mask1 and 0x80000.inv()
        }
        20 -> {
          isRenew = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRenew", "isRenew",
              reader)
          mask1 = mask1 and 0x100000.inv()
        }
        21 -> {
          appId = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x200000.inv()
        }
        22 -> {
          sourceId = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x400000.inv()
        }
        23 -> {
          articleTitle = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x800000.inv()
        }
        24 -> {
          tipType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipType", "tipType",
              reader)
          mask1 = mask1 and 0x1000000.inv()
        }
        25 -> {
          tipMessage = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x2000000.inv()
        }
        26 -> {
          tipPositiveButton = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x4000000.inv()
        }
        27 -> {
          tipNegativeButton = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x8000000.inv()
        }
        28 -> {
          innerId = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x10000000.inv()
        }
        29 -> {
          innerType = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x20000000.inv()
        }
        30 -> {
          googlePayData = stringAdapter.fromJson(reader)
          mask1 = mask1 and 0x40000000.inv()
        }
        31 -> {
          originalPrice = stringAdapter.fromJson(reader)
          // Int.MIN_VALUE.inv() is 0x7fffffff, which clears bit 31. Once all of names 0–31 have
          // been read, mask1 is exactly 0.
          mask1 = mask1 and Int.MIN_VALUE.inv()
        }
        32 -> {
          introductoryPrice = stringAdapter.fromJson(reader)
          // Name 32 starts over at bit 0, this time in mask0.
          mask0 = mask0 and 1.inv()
        }
        33 -> {
          freeTrialPeriod = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        34 -> {
          powerName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        35 -> {
          purpowerName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        36 -> {
          purpowerInnerId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        37 -> {
          // The error names payProrationMode if the Int adapter returns null.
          payProrationMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "payProrationMode", "payProrationMode", reader)
          mask0 = mask0 and 0x20.inv()
        }
        38 -> {
          hwPayData = stringAdapter.fromJson(reader)
          // JSON key "HWPayData" lands in the local hwPayData.
          mask0 = mask0 and 0x40.inv()
        }
        39 -> {
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
          mask0 = mask0 and 0x80.inv()
        }
        40 -> {
          recommend = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommend",
              "recommend", reader)
          mask0 = mask0 and 0x100.inv()
        }
        41 -> {
          powerType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        42 -> {
          currency = stringAdapter.fromJson(reader)
          // Bit 10 is the highest bit either mask uses in mask0, so a full read leaves mask0 at
          // 0xfffff800.
          mask0 = mask0 and 0x400.inv()
        }
      }
    }
    // Throws if the reader is not positioned at the end of the object.
    reader.endObject()
    // All 43 properties present: call the primary constructor directly
    if (mask1 == 0 && mask0 == 0xfffff800.toInt()) {
      // Reached only when both masks show every name was seen. The !! on Int locals cannot fail,
      // because each starts at 0 and null results were rejected while reading.
      return GoodsBean(
          goodsId = goodsId!!,
          goodsName = goodsName,
          shopGoodsName = shopGoodsName,
          price = price,
          exactPrice = exactPrice,
          goodsType = goodsType!!,
          storeGroupName = storeGroupName,
          specId = specId!!,
          specName = specName,
          explanation = explanation,
          shortExplanation = shortExplanation,
          payMethods = payMethods,
          vouchersList = vouchersList,
          position = position!!,
          iconTagType = iconTagType!!,
          powerDiscountBean = powerDiscountBean,
          type = type,
          describe = describe,
          url = url,
          isUseTrial = isUseTrial!!,
          isRenew = isRenew!!,
          appId = appId,
          sourceId = sourceId,
          articleTitle = articleTitle,
          tipType = tipType!!,
          tipMessage = tipMessage,
          tipPositiveButton = tipPositiveButton,
          tipNegativeButton = tipNegativeButton,
          innerId = innerId,
          innerType = innerType,
          googlePayData = googlePayData,
          originalPrice = originalPrice,
          introductoryPrice = introductoryPrice,
          freeTrialPeriod = freeTrialPeriod,
          powerName = powerName,
          purpowerName = purpowerName,
          purpowerInnerId = purpowerInnerId,
          payProrationMode = payProrationMode!!,
          HWPayData = hwPayData,
          state = state!!,
          recommend = recommend!!,
          powerType = powerType,
          currency = currency
      )
    } else {
      // The signature lists the 43 property types in declaration order, then two Int masks and the
      // marker, 46 parameters in all. The list slot is erased to List::class.java, and "type" uses
      // the boxed Integer class for its nullable Int. Any mismatch throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: GoodsBean::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          Array<String>::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          PowerDiscountBean::class.java,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // mask1 is passed before mask0 because the first mask covers parameters 0–31 and the second
      // covers 32–42. Example: if only "currency" is missing, mask1 is 0 and mask0 is 0xfffffc00,
      // so bit 10 is set and currency gets its default. The final null fills the marker slot.
      return localConstructor.newInstance(
          goodsId,
          goodsName,
          shopGoodsName,
          price,
          exactPrice,
          goodsType,
          storeGroupName,
          specId,
          specName,
          explanation,
          shortExplanation,
          payMethods,
          vouchersList,
          position,
          iconTagType,
          powerDiscountBean,
          type,
          describe,
          url,
          isUseTrial,
          isRenew,
          appId,
          sourceId,
          articleTitle,
          tipType,
          tipMessage,
          tipPositiveButton,
          tipNegativeButton,
          innerId,
          innerType,
          googlePayData,
          originalPrice,
          introductoryPrice,
          freeTrialPeriod,
          powerName,
          purpowerName,
          purpowerInnerId,
          payProrationMode,
          hwPayData,
          state,
          recommend,
          powerType,
          currency,
          mask1,
          mask0,
          null
      )
    }
  }

  /**
   * Writes one GoodsBean as a single JSON object, the reverse of fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: GoodsBean?) {
    if (value_ == null) {
      // A null bean is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 43 names in options order, with "HWPayData" keeping its capitalised key. Null
    // values are written or dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    // Every name passed to writer.name matches the options table, so output from toJson reads back
    // through fromJson with every bit cleared.
    writer.name("goodsId")
    intAdapter.toJson(writer, value_.goodsId)
    writer.name("goodsName")
    stringAdapter.toJson(writer, value_.goodsName)
    writer.name("shopGoodsName")
    stringAdapter.toJson(writer, value_.shopGoodsName)
    writer.name("price")
    stringAdapter.toJson(writer, value_.price)
    writer.name("exactPrice")
    stringAdapter.toJson(writer, value_.exactPrice)
    writer.name("goodsType")
    intAdapter.toJson(writer, value_.goodsType)
    writer.name("storeGroupName")
    stringAdapter.toJson(writer, value_.storeGroupName)
    writer.name("specId")
    intAdapter.toJson(writer, value_.specId)
    writer.name("specName")
    stringAdapter.toJson(writer, value_.specName)
    writer.name("explanation")
    stringAdapter.toJson(writer, value_.explanation)
    writer.name("shortExplanation")
    stringAdapter.toJson(writer, value_.shortExplanation)
    writer.name("payMethods")
    // A null array is handed to the adapter as null.
    stringArrayAdapter.toJson(writer, value_.payMethods)
    writer.name("vouchersList")
    // Each voucher is written by the DiscountBean adapter that Moshi resolved for the list
    // elements.
    discountBeanListAdapter.toJson(writer, value_.vouchersList)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("iconTagType")
    intAdapter.toJson(writer, value_.iconTagType)
    writer.name("powerDiscountBean")
    powerDiscountBeanAdapter.toJson(writer, value_.powerDiscountBean)
    writer.name("type")
    // The nullable Int adapter can write a null here, which the non-null intAdapter is never asked
    // to do.
    nullableIntAdapter.toJson(writer, value_.type)
    writer.name("describe")
    stringAdapter.toJson(writer, value_.describe)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("isUseTrial")
    intAdapter.toJson(writer, value_.isUseTrial)
    writer.name("isRenew")
    intAdapter.toJson(writer, value_.isRenew)
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("sourceId")
    stringAdapter.toJson(writer, value_.sourceId)
    writer.name("articleTitle")
    stringAdapter.toJson(writer, value_.articleTitle)
    writer.name("tipType")
    intAdapter.toJson(writer, value_.tipType)
    writer.name("tipMessage")
    stringAdapter.toJson(writer, value_.tipMessage)
    writer.name("tipPositiveButton")
    stringAdapter.toJson(writer, value_.tipPositiveButton)
    writer.name("tipNegativeButton")
    stringAdapter.toJson(writer, value_.tipNegativeButton)
    writer.name("innerId")
    stringAdapter.toJson(writer, value_.innerId)
    writer.name("innerType")
    stringAdapter.toJson(writer, value_.innerType)
    writer.name("googlePayData")
    stringAdapter.toJson(writer, value_.googlePayData)
    writer.name("originalPrice")
    stringAdapter.toJson(writer, value_.originalPrice)
    writer.name("introductoryPrice")
    stringAdapter.toJson(writer, value_.introductoryPrice)
    writer.name("freeTrialPeriod")
    stringAdapter.toJson(writer, value_.freeTrialPeriod)
    writer.name("powerName")
    stringAdapter.toJson(writer, value_.powerName)
    writer.name("purpowerName")
    stringAdapter.toJson(writer, value_.purpowerName)
    writer.name("purpowerInnerId")
    stringAdapter.toJson(writer, value_.purpowerInnerId)
    writer.name("payProrationMode")
    intAdapter.toJson(writer, value_.payProrationMode)
    writer.name("HWPayData")
    // The bean property keeps its capitalised name HWPayData, while fromJson uses the local
    // hwPayData.
    stringAdapter.toJson(writer, value_.HWPayData)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("recommend")
    intAdapter.toJson(writer, value_.recommend)
    writer.name("powerType")
    stringAdapter.toJson(writer, value_.powerType)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    // Closes the object after the last name, "currency".
    writer.endObject()
  }
}
