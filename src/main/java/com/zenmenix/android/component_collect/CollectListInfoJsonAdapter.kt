/*
 * Converts between a JSON object with a single list key and a CollectListInfo, leaving each
 * element to the adapter Moshi supplies for CollectInfo. fromJson skips other keys and uses one
 * mask bit to choose between the primary constructor and a cached constructor that applies
 * defaults, and toJson always writes the list key.
 */
package com.zenmenix.android.component_collect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CollectListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CollectListInfo>() {
    private val options = JsonReader.Options.of("list")
    /**
     * Building a parameterized type lets Moshi find the element adapter for CollectInfo and not
     * just a raw list.
     */
    private val listAdapter: JsonAdapter<MutableList<CollectInfo>?> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, CollectInfo::class.java),
            emptySet<Annotation>(),
            "list"
    )

    @Volatile
    private var constructorRef: Constructor<CollectListInfo>? = null


    override fun fromJson(reader: JsonReader): CollectListInfo {
        var list: MutableList<CollectInfo>? = null
        // 每读到一个字段就清除对应的位，用于判断哪些字段缺失
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the result holds null instead
                    // of the default.
                    list = listAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Only bit 0 matters: 0xFFFFFFFE means the list key was read; otherwise mask stays -1 and
        // goes to the defaults constructor, so list takes its declared default of null.
        if (mask == 0xFFFFFFFE.toInt()) {    // 所有字段都已读取时直接调用主构造函数
            return CollectListInfo(list)
        } else {
            // 有字段缺失时，通过带默认参数掩码的合成构造函数创建对象
            val constructor = constructorRef
                    ?: CollectListInfo::class.java.getDeclaredConstructor(
                            MutableList::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        constructorRef = it
                    }
            return constructor.newInstance(
                    list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CollectListInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CollectListInfo" + ')'.toString()
    }
}
