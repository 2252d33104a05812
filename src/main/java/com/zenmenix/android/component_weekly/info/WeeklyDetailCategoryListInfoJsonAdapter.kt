/*
 * Reads and writes WeeklyDetailCategoryListInfo as a JSON object with the keys news_list,
 * category_id, category_name and ui_type, passing each value to a child adapter obtained from
 * Moshi. fromJson collects the four values and uses a bit mask to record whether news_list
 * appeared. If it did, fromJson calls the primary constructor; if not, it calls the Kotlin
 * defaults constructor, which it finds by reflection and caches. toJson writes all four keys in
 * the same order, nulls included.
 */
package com.zenmenix.android.component_weekly.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class WeeklyDetailCategoryListInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WeeklyDetailCategoryListInfo>() {

    /**
     * selectName returns indices 0 to 3 in this key order, so the when branches in fromJson must
     * change with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("news_list", "category_id", "category_name", "ui_type")
    private val newsListAdapter: JsonAdapter<List<ArticleBean>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ArticleBean::class.java
        ), emptySet(), "news_list"
    )
    /**
     * This one nullable string adapter serves both category_id and category_name.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "category_id")
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "ui_type")


    /**
     * The reflection lookup runs only when first needed and its result is reused; volatile makes
     * the stored constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<WeeklyDetailCategoryListInfo>? =
        null

    override fun fromJson(reader: JsonReader): WeeklyDetailCategoryListInfo {
        var newsList: List<ArticleBean>? = null
        var categoryId: String? = null
        var categoryName: String? = null
        var uiType: Int? = null
        // A set bit 0 means news_list has not been read yet; the other three fields never touch
        // the mask.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and the value are consumed so that the
                    // next hasNext sees the following entry.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    newsList = newsListAdapter.fromJson(reader)
                    // An explicit JSON null for news_list is rejected with a JsonDataException
                    // naming the key and the reader path, rather than being replaced by a default.
                    if (newsList == null) {
                        throw Util.unexpectedNull(
                            "news_list",
                            "news_list", reader
                        )
                    }
                    // Clears bit 0, so -1 and -2 gives -2; a repeated key leaves the value at -2
                    // and the last list read wins.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    categoryId = stringAdapter.fromJson(reader)
                }
                2 -> {
                    categoryName = stringAdapter.fromJson(reader)
                }
                3 -> {
                    uiType = integerAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The mask is -2 only after news_list was read and found non-null, so the non-null
        // assertion holds and the plain constructor is enough.
        return if (mask == -2) {
            WeeklyDetailCategoryListInfo(
                newsList!!,
                categoryId,
                categoryName,
                uiType
            )
        } else {
            // When news_list is absent, bit 0 stays set and the defaults constructor supplies the
            // declared default for the first parameter; the trailing null fills the marker slot.
            val localConstructor: Constructor<WeeklyDetailCategoryListInfo> =
                constructorRef ?: WeeklyDetailCategoryListInfo::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                newsList,
                categoryId,
                categoryName,
                uiType,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeeklyDetailCategoryListInfo?) {
        if (value_ == null) {
            // Null values are refused here; wrapping the adapter with nullSafe lets it write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("news_list")
        newsListAdapter.toJson(writer, value_.news_list)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.category_id)
        writer.name("category_name")
        stringAdapter.toJson(writer, value_.category_name)
        writer.name("ui_type")
        integerAdapter.toJson(writer, value_.ui_type)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 50 fits exactly: 21 characters of prefix, 28 for the class name and 1 for
        // the closing parenthesis.
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("WeeklyDetailCategoryListInfo")
            .append(')').toString()
    }


}
