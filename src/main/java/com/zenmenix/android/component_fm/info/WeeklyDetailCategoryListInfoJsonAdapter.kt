/*
 * Converts WeeklyDetailCategoryListInfo to and from a JSON object with Moshi, handing each field
 * to a child adapter that the Moshi instance supplies when the adapter is built. fromJson reads
 * keys in any order into local variables. A bit mask records whether news_list, the only parameter
 * with a default, arrived. It then calls either the plain constructor or the reflective
 * default-arguments constructor, which is cached after the first lookup. toJson writes all five
 * keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeeklyDetailCategoryListInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WeeklyDetailCategoryListInfo>() {
    /**
     * The key order here fixes the indices that selectName returns, and the when branches below
     * match on them; reordering one without the other would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("news_list", "category_id", "category_name", "en_title", "ui_type")
    private val listOfAudioCommonInfoAdapter: JsonAdapter<MutableList<AudioCommonInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                AudioCommonInfo::class.java
            ),
            emptySet(), "news_list"
        )
    /**
     * This one String adapter is shared by category_id, category_name and en_title.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "category_id")
    /**
     * The boxed Integer type lets ui_type hold null, which a primitive int could not.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "ui_type");

    /**
     * Caches the default-arguments constructor after its first reflective lookup; volatile makes
     * one thread's stored value visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WeeklyDetailCategoryListInfo>? =
        null

    override fun fromJson(reader: JsonReader): WeeklyDetailCategoryListInfo {
        var newsList: MutableList<AudioCommonInfo>? = null
        var categoryId: String? = null
        var categoryName: String? = null
        var enTitle: String? = null
        var uiType: Int? = null
        // Every bit starts set, meaning apply the default; clearing bit 0 records that news_list
        // was read, and no other bit is ever touched because no other parameter has a default.
        var mask = -1
        reader.beginObject()
        // Keys may come in any order; a repeated key keeps its last value, and an absent key
        // leaves its local null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // news_list has nonnull constraint so a null value will throw here
                    newsList = listOfAudioCommonInfoAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "news_list", "news_list", reader
                    )
                    // Mark the defaulted news_list as present
                    mask = mask and 1.inv()
                }
                1 -> {
                    categoryId = stringAdapter.fromJson(reader)
                }
                2 -> {
                    categoryName = stringAdapter.fromJson(reader)
                }
                3 -> {
                    enTitle = stringAdapter.fromJson(reader)
                }
                4 -> {
                    uiType = intAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key and its whole value, including any nested objects
                    // or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: if news_list was read, -1 with bit 0 cleared equals 0xFFFFFFFE, so newsList was
        // assigned on that path and the !! below cannot fail.
        if (mask == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are present, so the primary constructor can be used
            @Suppress("UNCHECKED_CAST") return WeeklyDetailCategoryListInfo(
                newsList!!,
                categoryId,
                categoryName,
                enTitle,
                uiType
            )
        }
        // Some defaulted parameters are missing, so call the synthetic default-arguments
        // constructor with the mask telling which defaults to apply.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WeeklyDetailCategoryListInfo> =
            this.constructorRef ?: WeeklyDetailCategoryListInfo::class.java.getDeclaredConstructor(
                MutableList::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // If news_list was absent, the mask is still -1, so bit 0 makes the constructor substitute
        // an empty ArrayList for the null newsList; the other arguments pass through as read, and
        // the trailing null fills the marker slot.
        return localConstructor.newInstance(
            newsList,
            categoryId,
            categoryName,
            enTitle,
            uiType,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes every key in the same order even when its value is null; whether null pairs appear in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WeeklyDetailCategoryListInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("news_list")
        listOfAudioCommonInfoAdapter.toJson(writer, value_.news_list)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.category_id)
        writer.name("category_name")
        stringAdapter.toJson(writer, value_.category_name)
        writer.name("en_title")
        stringAdapter.toJson(writer, value_.en_title)
        writer.name("ui_type")
        intAdapter.toJson(writer, value_.ui_type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WeeklyDetailCategoryListInfo)"
    }
}
