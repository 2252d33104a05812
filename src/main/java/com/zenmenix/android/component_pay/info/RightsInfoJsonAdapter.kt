/*
 * Reads and writes RightsInfo as a JSON object with the keys showBtn and goodsTypeList, handing
 * each value to an adapter taken from the Moshi instance given at construction. fromJson records
 * which keys it met in a bit mask. When both keys are present it calls the two-argument
 * constructor. Otherwise it uses reflection to call a constructor that also takes the mask, and
 * that constructor gives each absent property its declared default. The reflective constructor is
 * cached in constructorRef after the first lookup.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class RightsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RightsInfo>() {
    /**
     * The index of each name here is the branch number in fromJson: 0 is showBtn and 1 is
     * goodsTypeList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showBtn", "goodsTypeList")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "showBtn")

    private val goodsTypeListAdapter: JsonAdapter<List<GoodsTypeInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GoodsTypeInfo::class.java),
            emptySet(), "goodsTypeList")

    @Volatile
    private var constructorRef: Constructor<RightsInfo>? = null

    /**
     * The capacity matches the length of the built text: 21 + 10 + 1 = 32 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("RightsInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): RightsInfo {
        var result0: String? = null
        var result1: List<GoodsTypeInfo>? = null
        // Bit 0 stands for showBtn and bit 1 for goodsTypeList. A set bit means the key was not
        // seen, and -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = stringAdapter.fromJson(reader)
                    // Anding with -2 clears bit 0, so an explicit JSON null still counts as
                    // present and gives null, not the default.
                    mask0 = mask0 and -2
                }
                1 -> {
                    result1 = goodsTypeListAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 clear. For example, JSON with only showBtn leaves -1 and -2
        // = 0xfffffffe, which fails this test and takes the reflective path with bit 1 still set.
        if (mask0 == 0xfffffffc.toInt()) {
            return RightsInfo(
                result0,
                result1
            )
        } else {
            // If two threads miss the cache together, each looks the constructor up and writes it.
            // @Volatile makes the stored reference visible to other threads.
            val localConstructor: Constructor<RightsInfo> = this.constructorRef ?:
                    RightsInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Values for set bits are replaced by
            // defaults, so result1 may be null here.
            return localConstructor.newInstance(
                result0,
                result1,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are always written, in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: RightsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showBtn")
        stringAdapter.toJson(writer, value_.showBtn)
        writer.name("goodsTypeList")
        goodsTypeListAdapter.toJson(writer, value_.goodsTypeList)
        writer.endObject()
    }
}
