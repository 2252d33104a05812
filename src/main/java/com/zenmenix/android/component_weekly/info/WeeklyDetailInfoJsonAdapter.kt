/*
 * Converts WeeklyDetailInfo to and from a JSON object with the keys list, magazine, isDownload and
 * showList, passing each value to a child adapter from Moshi. While reading, a bit mask records
 * which of the two defaulted lists were present. When both appear, fromJson calls the primary
 * constructor; otherwise a defaults constructor, found by reflection and cached in a volatile
 * field, fills in the missing lists with empty ones. Writing emits all four keys in a fixed order.
 */
package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class WeeklyDetailInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WeeklyDetailInfo>() {

    /**
     * The index order here drives the when branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "magazine", "isDownload", "showList")
    private val categoryListAdapter: JsonAdapter<List<WeeklyDetailCategoryListInfo>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            WeeklyDetailCategoryListInfo::class.java
        ), emptySet(), "list"
    )
    private val weeklyInfoAdapter: JsonAdapter<WeeklyInfo?> =
        moshi.adapter(WeeklyInfo::class.java, emptySet(), "magazine")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "isDownload"
    )
    private val articleListAdapter: JsonAdapter<List<ArticleBean>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ArticleBean::class.java
        ), emptySet(), "showList"
    )


    /**
     * Filled by the first fromJson call that lacks either list key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<WeeklyDetailInfo>? =
        null

    override fun fromJson(reader: JsonReader): WeeklyDetailInfo {
        var list: List<WeeklyDetailCategoryListInfo>? = null
        var magazine: WeeklyInfo? = null
        var isDownload: String? = null
        var showList: List<ArticleBean>? = null
        // Bit 0 tracks list and bit 3 tracks showList; a set bit means that key has not been read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {// list
                    list = categoryListAdapter.fromJson(reader)
                    // An explicit null for a non-null list property throws a JsonDataException
                    // instead of falling back to the empty default.
                    if (list == null) {
                        throw Util.unexpectedNull(
                            "list",
                            "list", reader
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 ->// magazine
                {
                    magazine = weeklyInfoAdapter.fromJson(reader)
                }
                2 ->// isDownload
                {
                    isDownload = stringAdapter.fromJson(reader)
                }
                3 -> {// showList
                    showList = articleListAdapter.fromJson(reader)
                    if (showList == null) {
                        throw Util.unexpectedNull(
                            "showList",
                            "showList", reader
                        )
                    }
                    // Clears bit 3 (value 8); with list also read, -1 becomes -2 and then -10.
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of -10 means bits 0 and 3 were both cleared, so both lists were read and are
        // non-null here.
        return if (mask == -10) {
            WeeklyDetailInfo(
                list!!,
                magazine,
                isDownload,
                showList!!
            )
        } else {
            // For example, JSON containing only list gives a mask of -2; bit 3 is still set, so
            // the defaults constructor uses arrayListOf() for showList. Bits 1 and 2 stay set, but
            // magazine and isDownload have no defaults, so the values that were read are passed
            // through.
            val localConstructor: Constructor<WeeklyDetailInfo> =
                constructorRef ?: WeeklyDetailInfo::class.java.getDeclaredConstructor(
                    List::class.java,
                    WeeklyInfo::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The final null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                list,
                magazine,
                isDownload,
                showList,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeeklyDetailInfo?) {
        if (value_ == null) {
            // Null is refused here; nullSafe wrapping is the route for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        categoryListAdapter.toJson(writer, value_.list)
        writer.name("magazine")
        weeklyInfoAdapter.toJson(writer, value_.magazine)
        writer.name("isDownload")
        stringAdapter.toJson(writer, value_.isDownload)
        writer.name("showList")
        articleListAdapter.toJson(writer, value_.showList)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the 21-character prefix plus 16 for WeeklyDetailInfo plus the closing parenthesis.
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("WeeklyDetailInfo")
            .append(')').toString()
    }

}
