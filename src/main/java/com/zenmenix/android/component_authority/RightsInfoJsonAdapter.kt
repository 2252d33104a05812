/*
 * Converts RightsInfo to and from JSON objects with the keys show_btn and goodsTypeList, reading
 * the list through an adapter for List<GoodsTypeInfo>. fromJson tracks in a two-bit mask which
 * keys appeared. When both appeared it builds the object directly; otherwise it uses the Kotlin
 * defaults constructor, found once by reflection and cached in constructorRef.
 */
package com.zenmenix.android.component_authority

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RightsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RightsInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("show_btn", "goodsTypeList")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "show_btn")
    /**
     * The adapter is built for List<GoodsTypeInfo> because the MutableList property appears to
     * Java as java.util.List.
     */
    private val goodsTypeListAdapter: JsonAdapter<MutableList<GoodsTypeInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GoodsTypeInfo::class.java),
                    emptySet(), "goodsTypeList")

    @Volatile
    private var constructorRef: Constructor<RightsInfo>? = null

    override fun fromJson(reader: JsonReader): RightsInfo {
        reader.beginObject()
        var mask0 = -1
        var showBtn: String? = ""
        var goodsTypeList: MutableList<GoodsTypeInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    showBtn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    goodsTypeList = goodsTypeListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both keys were read. With only show_btn present the mask is
        // 0xFFFFFFFE, so bit 1 stays set and goodsTypeList takes its default of null; with neither
        // key present, show_btn also takes its default of "".
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return RightsInfo(showBtn, goodsTypeList)
        }
        val localConstructor: Constructor<RightsInfo> = constructorRef ?:
        RightsInfo::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also { constructorRef = it }
        return localConstructor.newInstance(showBtn, goodsTypeList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RightsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show_btn")
        stringAdapter.toJson(writer, value_.show_btn)
        writer.name("goodsTypeList")
        goodsTypeListAdapter.toJson(writer, value_.goodsTypeList)
        writer.endObject()
    }

    override fun toString(): String {
        // 32 is 21 characters for the prefix, plus 10 for "RightsInfo", plus 1 for the closing
        // parenthesis.
        return 32.let { builderCapacity ->
            java.lang.StringBuilder(builderCapacity)
        }
                .append("GeneratedJsonAdapter(")
                .append("RightsInfo")
                .append(')')
                .toString()
    }
}
