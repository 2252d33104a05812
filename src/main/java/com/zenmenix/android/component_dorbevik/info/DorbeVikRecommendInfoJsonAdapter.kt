/*
 * Converts DorbeVikRecommendInfo to and from a JSON object using one reader pass and one writer
 * pass. fromJson matches each key against a fixed name table, converts the value with a shared
 * Int, String or List<ProductInfo> adapter, and clears one bit of a mask for each property it
 * sees. When all 16 properties are present it calls the primary constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor through reflection, passing the mask so that missing
 * properties take the class defaults. That constructor is looked up once and cached in
 * constructorRef.
 */
package com.zenmenix.android.component_dorbevik.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class DorbeVikRecommendInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DorbeVikRecommendInfo>() {
    /**
     * The position of each name here is the index selectName returns. It is also the `when` branch
     * in fromJson and the bit number in mask0, so all three must stay in this same order.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "nameColor", "isMore",
            "moreUrl", "isChangeData", "changeDataUrl", "state", "sortNum", "isSort",
            "dorbevikType", "createTime", "updateTime", "operationPerson", "backgroundColor",
            "cxSpecialModuleList")
    /**
     * One adapter serves every Int property. The Int branches throw when it yields null instead of
     * storing it.
     */
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            kotlin.collections.emptySet(),
            "id")
    /**
     * Shared by every String property. The String branches store whatever it returns, including
     * null, with no check.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "name")
    /**
     * Built from the parameterized type List<ProductInfo>, so each element is converted by
     * whatever adapter this Moshi instance has for ProductInfo.
     */
    val listOfProductInfoAdapter: JsonAdapter<List<ProductInfo>> =
        moshi.adapter<List<ProductInfo>>(
            Types.newParameterizedType(List::class.java,
            ProductInfo::class.java), kotlin.collections.emptySet(),
            "cxSpecialModuleList")

    @Volatile
    var constructorRef: Constructor<DorbeVikRecommendInfo>? = null
    override fun fromJson(reader: JsonReader): DorbeVikRecommendInfo {
        // These starting values are never used for a missing property, because the defaults
        // constructor ignores the argument for every bit left set in mask0.
        var id: Int? = 0
        var name: String? = null
        var nameColor: String? = null
        var isMore: Int? = 0
        var moreUrl: String? = null
        var isChangeData: Int? = 0
        var changeDataUrl: String? = null
        var state: Int? = 0
        var sortNum: Int? = 0
        // This local carries the JSON key "isSort" (index 9) and is passed as the isSort
        // parameter.
        var sort: Int? = 0
        var dorbevikType: Int? = 0
        var createTime: String? = null
        var updateTime: String? = null
        var operationPerson: String? = null
        var backgroundColor: String? = null
        var cxSpecialModuleList: List<ProductInfo>? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the key in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so the reader stays in
                    // step and extra server fields cause no error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for an Int or list property throws, with an error naming both
                    // the property and the JSON key. A repeated key overwrites the earlier value
                    // and clears the same bit again.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // String properties accept null without complaint.
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    nameColor = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    isMore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMore", "isMore", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    moreUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    isChangeData = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChangeData", "isChangeData", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    changeDataUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    sortNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortNum", "sortNum", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSort", "isSort", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    dorbevikType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dorbevikType", "dorbevikType", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    createTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    updateTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    operationPerson = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    // A null list throws. An absent list instead leaves bit 15 set, so the class
                    // default arrayListOf() is used.
                    cxSpecialModuleList = listOfProductInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cxSpecialModuleList", "cxSpecialModuleList", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor directly
        if (mask0 == -65536) {
            // Each `as` cast here finds a non-null value, because every Int and list branch either
            // assigned one or threw.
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
                isSort = sort as Int,
                dorbevikType = dorbevikType as Int,
                createTime = createTime,
                updateTime = updateTime,
                operationPerson = operationPerson,
                backgroundColor = backgroundColor,
                cxSpecialModuleList = cxSpecialModuleList as List<ProductInfo>,
            )
        }
        // Otherwise use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<DorbeVikRecommendInfo> = constructorRef ?:
        DorbeVikRecommendInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java).also {
            // The signature is the 16 property types plus an Int mask and
            // DefaultConstructorMarker. Storing the constructor means later partial objects skip
            // getDeclaredConstructor.
            constructorRef = it
        }
        // mask0 goes in as the bitmask and null as the marker. Example: JSON with only "id" gives
        // mask -2, so every parameter but id takes its default, and the null list local becomes an
        // empty list.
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
            sort,
            dorbevikType,
            createTime,
            updateTime,
            operationPerson,
            backgroundColor,
            cxSpecialModuleList,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: DorbeVikRecommendInfo?) {
        // A null value is rejected here. Nullable values need this adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 16 properties are written in options order, none is left out, and null strings are
        // handed to stringAdapter unchanged.
        writer.beginObject()
        writer.name("id")
        value.id.let { intAdapter.toJson(writer, it) }
        writer.name("name")
        value.name.let { stringAdapter.toJson(writer, it) }
        writer.name("nameColor")
        value.nameColor.let { stringAdapter.toJson(writer, it) }
        writer.name("isMore")
        value.isMore.let { intAdapter.toJson(writer, it) }
        writer.name("moreUrl")
        value.moreUrl.let { stringAdapter.toJson(writer, it) }
        writer.name("isChangeData")
        value.isChangeData.let { intAdapter.toJson(writer, it) }
        writer.name("changeDataUrl")
        value.changeDataUrl.let { stringAdapter.toJson(writer, it) }
        writer.name("state")
        value.state.let { intAdapter.toJson(writer, it) }
        writer.name("sortNum")
        value.sortNum.let { intAdapter.toJson(writer, it) }
        writer.name("isSort")
        // Written under "isSort", the same key fromJson reads at index 9, so output can be read
        // back.
        value.isSort.let { intAdapter.toJson(writer, it) }
        writer.name("dorbevikType")
        value.dorbevikType.let { intAdapter.toJson(writer, it) }
        writer.name("createTime")
        value.createTime.let { stringAdapter.toJson(writer, it) }
        writer.name("updateTime")
        value.updateTime.let { stringAdapter.toJson(writer, it) }
        writer.name("operationPerson")
        value.operationPerson.let { stringAdapter.toJson(writer, it) }
        writer.name("backgroundColor")
        value.backgroundColor.let { stringAdapter.toJson(writer, it) }
        writer.name("cxSpecialModuleList")
        value.cxSpecialModuleList.let { listOfProductInfoAdapter.toJson(writer, it) }
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is only the builder's starting capacity. The result is always
        // "GeneratedJsonAdapter(DorbeVikRecommendInfo)".
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("DorbeVikRecommendInfo").append(')').toString()
    }
}
