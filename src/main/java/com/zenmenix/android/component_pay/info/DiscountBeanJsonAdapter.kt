/*
 * Converts between JSON objects and DiscountBean for Moshi. fromJson matches each name against the
 * options table, keeps the decoded value in a local and clears one bit of mask0 for each property
 * it sees. After the object closes it calls the primary constructor if every property was seen.
 * Otherwise it calls a reflected Kotlin default-argument constructor, cached in constructorRef,
 * and passes it the mask so that unseen properties take their declared defaults. toJson writes all
 * eleven properties back in the same name order.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [DiscountBean].
 */
public class DiscountBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountBean>() {
  /**
   * Index n in this table is both branch n in fromJson and bit 1 shl n of mask0. For example,
   * "voucherType" is index 7 and clears 0x80, so reordering the names means moving both the branch
   * and the bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actualPrice", "availableDays",
      "voucherTime", "vouchersDesc", "vouchersDiscountMoney", "voucherId", "vouchersTitle",
      "voucherType", "useConditions", "amt", "discountAmt")

  /**
   * One adapter is shared by all ten String properties, and a JSON null is kept as a null value.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "actualPrice")

  /**
   * Used only for voucherType, which the primary constructor takes as a non-null Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "voucherType")

  /**
   * Filled on the first fromJson call that needs defaults. Concurrent first calls may each look up
   * the constructor, and the last write is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<DiscountBean>? = null

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(DiscountBean)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DiscountBean").append(')') }

  override fun fromJson(reader: JsonReader): DiscountBean {
    // Starts at -1, with all 32 bits set. A set bit means the property was not seen, and only the
    // low 11 bits are ever cleared.
    var mask0 = -1
    var actualPrice: String? = null
    var availableDays: String? = null
    var voucherTime: String? = null
    var vouchersDesc: String? = null
    var vouchersDiscountMoney: String? = null
    var voucherId: String? = null
    var vouchersTitle: String? = null
    // Starts at 0 rather than null so that the reflective call always has a value for the
    // primitive int slot. If the key is absent, bit 0x80 stays set and the constructor replaces
    // this 0 with the declared default.
    var voucherType: Int? = 0
    var useConditions: String? = null
    var amt: String? = null
    var discountAmt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name outside the table without consuming it, so skipName must
      // run before skipValue. A repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          actualPrice = stringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value was null, so an explicit null is passed
          // through instead of being replaced by the default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          availableDays = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          voucherTime = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          vouchersDesc = stringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          vouchersDiscountMoney = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          voucherId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          vouchersTitle = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // A null result here becomes a JsonDataException naming voucherType, so the local is
          // never null afterwards.
          voucherType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voucherType",
              "voucherType", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          useConditions = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          amt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          discountAmt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
      }
    }
    // Throws if the reader is not at the end of the object.
    reader.endObject()
    // All eleven properties present: call the primary constructor directly
    if (mask0 == 0xfffff800.toInt()) {
      return DiscountBean(
          actualPrice = actualPrice,
          availableDays = availableDays,
          voucherTime = voucherTime,
          vouchersDesc = vouchersDesc,
          vouchersDiscountMoney = vouchersDiscountMoney,
          voucherId = voucherId,
          vouchersTitle = vouchersTitle,
          voucherType = voucherType!!,
          useConditions = useConditions,
          amt = amt,
          discountAmt = discountAmt
      )
    } else {
      // The constructor signature is the eleven property types in declaration order, then one Int
      // mask, then the marker class: 13 parameters in all. The voucherType slot must be the
      // primitive int class or the lookup fails.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: DiscountBean::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // Example: if only "amt" and "discountAmt" are absent, bits 0–8 are cleared and mask0 is
      // 0xfffffe00. Bits 9 and 10 stay set, so those two properties get their defaults. The final
      // null fills the marker slot.
      return localConstructor.newInstance(
          actualPrice,
          availableDays,
          voucherTime,
          vouchersDesc,
          vouchersDiscountMoney,
          voucherId,
          vouchersTitle,
          voucherType,
          useConditions,
          amt,
          discountAmt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DiscountBean?) {
    if (value_ == null) {
      // A null bean is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actualPrice")
    stringAdapter.toJson(writer, value_.actualPrice)
    writer.name("availableDays")
    stringAdapter.toJson(writer, value_.availableDays)
    writer.name("voucherTime")
    stringAdapter.toJson(writer, value_.voucherTime)
    writer.name("vouchersDesc")
    stringAdapter.toJson(writer, value_.vouchersDesc)
    writer.name("vouchersDiscountMoney")
    stringAdapter.toJson(writer, value_.vouchersDiscountMoney)
    writer.name("voucherId")
    stringAdapter.toJson(writer, value_.voucherId)
    writer.name("vouchersTitle")
    stringAdapter.toJson(writer, value_.vouchersTitle)
    writer.name("voucherType")
    intAdapter.toJson(writer, value_.voucherType)
    writer.name("useConditions")
    stringAdapter.toJson(writer, value_.useConditions)
    writer.name("amt")
    stringAdapter.toJson(writer, value_.amt)
    writer.name("discountAmt")
    stringAdapter.toJson(writer, value_.discountAmt)
    writer.endObject()
  }
}
