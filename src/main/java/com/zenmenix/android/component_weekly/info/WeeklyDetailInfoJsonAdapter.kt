package com.zenmenix.android.component_weekly.info

import ij.JsonAdapter
import ij.JsonReader
import ij.JsonWriter
import ij.Moshi
import ij.Types
import java.lang.reflect.Constructor
import jj.Util

/**
 * Adapter for WeeklyDetailInfo. list and showList have defaults, so mask bits 0 and 3 record
 * whether they were read.
 */
class WeeklyDetailInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WeeklyDetailInfo>() {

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
     * Filled lazily. Concurrent first calls may each look up the constructor, and either stored
     * value works.
     */
    @Volatile
    private var constructorRef: Constructor<WeeklyDetailInfo>? =
        null

    override fun fromJson(reader: JsonReader): WeeklyDetailInfo {
        var list: List<WeeklyDetailCategoryListInfo>? = null
        var magazine: WeeklyInfo? = null
        var isDownload: String? = null
        var showList: List<ArticleBean>? = null
        var mask = -1

        reader.c()
        while (reader.i()) {
            // Keys not in options give -1 and set no field.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.X()
                    reader.Y()
                }
                0 -> {// list
                    list = categoryListAdapter.fromJson(reader)
                    // A present-but-null list throws. Only an absent key gets the empty default.
                    if (list == null) {
                        throw Util.u(
                            "list",
                            "list", reader
                        )
                    }
                    // Clears bit 0 (value 1) for list.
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
                        throw Util.u(
                            "showList",
                            "showList", reader
                        )
                    }
                    // Clears bit 3 (value 8) for showList. With both bits cleared, -1 - 1 - 8 =
                    // -10.
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.h()
        // -10 only when both lists were read, so the non-null assertions hold. For example, if
        // only list is present, mask stays -2, the reflective path runs, and showList defaults to
        // an empty list.
        return if (mask == -10) {
            WeeklyDetailInfo(
                list!!,
                magazine,
                isDownload,
                showList!!
            )
        } else {
            // The int parameter takes the mask, and each set bit makes the constructor use that
            // parameter's default.
            val localConstructor: Constructor<WeeklyDetailInfo> =
                constructorRef ?: WeeklyDetailInfo::class.java.getDeclaredConstructor(
                    List::class.java,
                    WeeklyInfo::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.c
                ).also { constructorRef = it }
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
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.k("list")
        categoryListAdapter.toJson(writer, value_.list)
        writer.k("magazine")
        weeklyInfoAdapter.toJson(writer, value_.magazine)
        writer.k("isDownload")
        stringAdapter.toJson(writer, value_.isDownload)
        writer.k("showList")
        articleListAdapter.toJson(writer, value_.showList)
        writer.i()
    }

    override fun toString(): String {
        // 38 = 21 for "GeneratedJsonAdapter(" + 16 for the class name + 1 for ")".
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("WeeklyDetailInfo")
            .append(')').toString()
    }

}
