/*
 * Reads and writes PopupGoodsList as JSON with Moshi. fromJson records each name it reads by
 * clearing one bit of mask. When all three names were present it calls the primary constructor.
 * Otherwise it calls Kotlin's default-arguments constructor, found by reflection once and cached
 * in constructorRef, so that missing names take the data class defaults. toJson always writes all
 * three names.
 */
package com.zenmenix.android.component_pay.info

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PopupGoodsListJsonAdapter (
    moshi: Moshi
) : JsonAdapter<PopupGoodsList>() {
    /**
     * Indexes 0 to 2 match mask bits 0x1, 0x2 and 0x4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activityId", "activityName", "goodsSpec")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "activityId")

    /**
     * Built for List<Goods>, so each element is handled by whatever adapter Moshi supplies for
     * Goods.
     */
    private val goodsSpecAdapter: JsonAdapter<MutableList<Goods>> = moshi.adapter(Types.newParameterizedType(List::class.java, Goods::class.java), emptySet(), "goodsSpec")

    @Volatile
    private var constructorRef: Constructor<PopupGoodsList>? = null

    override fun fromJson(reader: JsonReader): PopupGoodsList {
        reader.beginObject()
        var activityId: String? = null
        var activityName: String? = null
        var goodsSpec: MutableList<Goods>? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activityId = stringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null is kept instead of the
                    // "" default.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    activityName = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    goodsSpec = goodsSpecAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor: Constructor<PopupGoodsList>?
        // A cleared bit means the value was read; otherwise the default-arguments constructor fills it in.
        if (mask == 0xfffffff8.toInt()) {
            // Reached when all three bits are cleared, which turns -1 into 0xfffffff8.
            return PopupGoodsList(
                activityId,
                activityName,
                goodsSpec
            )
        } else {
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Parameter list of the default-arguments constructor: the three fields, the int
                // mask and the marker type.
                localConstructor = PopupGoodsList::class.java.getDeclaredConstructor(
                    String::class.java,String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Example: with only activityId present, mask is 0xfffffffe. Bits 0x2 and 0x4 stay
            // set, so activityName becomes "" and goodsSpec becomes null from the declared
            // defaults, and the nulls passed for them are ignored.
            return localConstructor.newInstance(
                activityId,
                activityName,
                goodsSpec,
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null instance; null fields are written through the same adapters as non-null
     * ones.
     */
    override fun toJson(writer: JsonWriter, value: PopupGoodsList?) {
        if (value == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("activityId")
        stringAdapter.toJson(writer, value.activityId)
        writer.name("activityName")
        stringAdapter.toJson(writer, value.activityName)
        writer.name("goodsSpec")
        goodsSpecAdapter.toJson(writer, value.goodsSpec)
        writer.endObject()
    }

    /**
     * 36 is the exact length: 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PopupGoodsList").append(')')
    }
}
