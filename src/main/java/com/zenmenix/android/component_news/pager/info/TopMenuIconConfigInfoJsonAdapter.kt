/*
 * Converts TopMenuIconConfigInfo to and from JSON with Moshi, using one list adapter for both menu
 * lists. fromJson reads the object key by key and records in a bit mask which keys appeared. It
 * then builds the instance through the primary constructor, or through the reflective defaults
 * constructor, which is cached after its first lookup. toJson writes both keys in a fixed order.
 */
package com.zenmenix.android.component_news.pager.info

import com.zenmenix.android.component_content.content.info.TopRightMenuInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TopMenuIconConfigInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TopMenuIconConfigInfo>() {

    /**
     * Matched keys give indices 0 and 1, which decide which list a value fills; any other key
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topLeftBtnList", "topRightBtnList")
    /**
     * Both fields share this adapter because their types match; the empty annotation set means no
     * JSON qualifiers apply.
     */
    private val listAdapter: JsonAdapter<List<TopRightMenuInfo>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TopRightMenuInfo::class.java),
        setOf(), "topLeftBtnList"
    )
    /**
     * Filled lazily the first time a key is missing; volatile so other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TopMenuIconConfigInfo>? = null

    override fun fromJson(reader: JsonReader): TopMenuIconConfigInfo? {
        var localConstructor: Constructor<TopMenuIconConfigInfo>? = this.constructorRef
        var topLeftBtnList: List<TopRightMenuInfo>?
        var topRightBtnList: List<TopRightMenuInfo>?
        var mask = -1
        reader.beginObject()
        topLeftBtnList = null
        topRightBtnList = null
        // A key repeated in the input overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    topLeftBtnList = this.listAdapter.fromJson(reader)
                    // Clearing bit 0 marks topLeftBtnList as supplied; a bit left set tells the
                    // defaults constructor to use the declared default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    topRightBtnList = this.listAdapter.fromJson(reader)
                    // Clearing bit 1 marks topRightBtnList as supplied.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // All optional fields were present: use the primary constructor directly.
        if (mask == -4) {
            // -1 with bits 0 and 1 cleared is 0xFFFFFFFC, which is -4.
            return TopMenuIconConfigInfo(topLeftBtnList, topRightBtnList)
        }
        if (localConstructor == null) {
            // The synthetic constructor takes both lists, the mask and a marker argument.
            localConstructor = TopMenuIconConfigInfo::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // Example: if only topRightBtnList is given, mask is -3, so the set bit 0 makes
        // topLeftBtnList take its default of null.
        return localConstructor.newInstance(topLeftBtnList, topRightBtnList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TopMenuIconConfigInfo?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topLeftBtnList")
        this.listAdapter.toJson(writer, value.topLeftBtnList)
        writer.name("topRightBtnList")
        this.listAdapter.toJson(writer, value.topRightBtnList)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 43 equals the length of the finished string.
        val stringBuilder = StringBuilder(43)
        stringBuilder.append("GeneratedJsonAdapter(")
        stringBuilder.append("TopMenuIconConfigInfo")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
