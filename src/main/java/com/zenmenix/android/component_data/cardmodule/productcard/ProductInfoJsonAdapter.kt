/*
 * Converts ProductInfo to and from JSON objects with Moshi. fromJson matches each key against a
 * fixed name table, stores the value, and clears one bit of a mask per key seen. When all nine
 * keys are present, it calls the constructor directly. Otherwise it invokes ProductInfo's
 * synthetic defaults constructor, cached after first lookup, so absent fields take their Kotlin
 * defaults. toJson always writes the same nine names in table order.
 */
package com.zenmenix.android.component_data.cardmodule.productcard

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductInfo>() {
    /**
     * The position of each name is the index selectName returns, which matches both the when
     * branch and the mask bit (1 shl index).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon",
            "darkModelIcon", "url", "sessionId", "isShow", "isTop", "index")

    /**
     * Non-null adapter: a JSON null for id, name or isShow is rejected with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "icon")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isShow")

    /**
     * javaObjectType makes this a boxed Integer adapter, so JSON null is accepted.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "isTop")

    /**
     * Lookups are cached but not locked. Concurrent first calls may each resolve the constructor,
     * and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<ProductInfo>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProductInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ProductInfo {
        // These initial values only fill arguments for keys that were read; for absent keys the
        // defaults constructor ignores them because their mask bit is still set.
        var id: String? = ""
        var name: String? = ""
        var icon: String? = null
        var darkModelIcon: String? = null
        var url: String? = ""
        var sessionId: String? = ""
        var isShow: Boolean? = false
        var isTop: Int? = 0
        var index: Int? = 0
        // All bits start set, meaning "use default" for every parameter, and each key read clears
        // its own bit. A repeated key overwrites the earlier value, and its bit stays cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    // For example, 1.inv() is ...11110, so only bit 0 (id) is cleared.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    darkModelIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    // A JSON null here stores null rather than the "" default.
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    isShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow", "isShow", reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    isTop = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    index = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value are both consumed so the reader stays on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has exactly the low nine bits clear, so this branch is taken only when all
        // nine keys appeared. For example, if only index is missing, the mask is 0xffffff00 and
        // the reflective path runs.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ProductInfo(
                    id!!,
                    name!!,
                    icon,
                    darkModelIcon,
                    url,
                    sessionId,
                    isShow!!,
                    isTop,
                    index)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProductInfo> =
                    this.constructorRef ?: ProductInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing mask and null marker let the synthetic constructor substitute the
            // default for each parameter whose bit is set.
            return localConstructor.newInstance(id, name, icon, darkModelIcon, url,
                    sessionId, isShow, isTop, index, mask0, null)
        }
    }

    /**
     * A null ProductInfo throws; nullSafe() is needed to write nulls.
     */
    override fun toJson(writer: JsonWriter, value: ProductInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        // Whether a null field appears in the output depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("darkModelIcon")
        nullableStringAdapter.toJson(writer, value.darkModelIcon)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value.sessionId)
        writer.name("isShow")
        booleanAdapter.toJson(writer, value.isShow)
        writer.name("isTop")
        nullableIntAdapter.toJson(writer, value.isTop)
        writer.name("index")
        nullableIntAdapter.toJson(writer, value.index)
        writer.endObject()
    }
}
