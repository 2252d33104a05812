/*
 * Converts WXArticleInfo to and from a JSON object with the six keys id, articleType, isHttp, url,
 * redpacketData and extData. Reading matches each key by its index in options, reads the value
 * with the shared string or int adapter, and clears that key's bit in a mask. Once the object
 * ends, the mask decides how the record is built: a direct constructor call when all six keys
 * appeared, otherwise a reflective constructor that fills in Kotlin defaults. Writing always emits
 * all six keys in the same order.
 */
package com.zenmenix.android.component_router.info

@Suppress("unused")
class WXArticleInfoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<WXArticleInfo>() {
    /**
     * The index of each name here is the branch number used in fromJson, so reordering these names
     * means renumbering the when branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id",
            "articleType", "isHttp", "url", "redpacketData", "extData")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "articleType")
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<WXArticleInfo>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): WXArticleInfo {
        var id: String? = null
        var articleType: Int? = 0
        var isHttp: Int? = 0
        var url: String? = null
        var redpacketData: String? = null
        var extData: String? = null
        // All bits start set, and each key that is read clears its own bit: id clears bit 0 (value
        // 1) and extData clears bit 5 (value 32).
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped with their values rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error naming the field, since none
                    // of the properties are nullable.
                    id = stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    articleType = intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("articleType",
                                    "articleType", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    isHttp = intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("isHttp", "isHttp",
                                    reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    url = stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("url", "url", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    redpacketData = stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("redpacketData",
                                    "redpacketData", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    extData = stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("extData",
                                    "extData", reader)
                    mask = mask and (32.inv())
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, so this holds only when every key was read;
        // with only id and url present the mask is -1 & ~1 & ~8 = -10, and the reflective path is
        // taken.
        return if (mask == -64) {
            // All parameters with defaults are set, invoke the constructor directly
            WXArticleInfo(id as String, articleType!!, isHttp!!, url as String, redpacketData as String, extData as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: java.lang.reflect.Constructor<WXArticleInfo> =
                    this.constructorRef ?:
                            WXArticleInfo::class.java.getDeclaredConstructor(String::class.java,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    String::class.java, String::class.java, String::class.java,
                                    Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The synthetic constructor uses the declared default for each parameter whose bit is
            // still set in mask; this is why the 0 and null placeholders above never reach the
            // object for absent keys.
            localConstructor.newInstance(id, articleType, isHttp, url, redpacketData, extData,
                    mask, null)
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: WXArticleInfo?) {
        if (value == null) {
            // Null records are refused here, and writing them needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when it holds its default, so a read and a write together
        // return all six keys.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("articleType")
        intAdapter.toJson(writer, value.articleType)
        writer.name("isHttp")
        intAdapter.toJson(writer, value.isHttp)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("redpacketData")
        stringAdapter.toJson(writer, value.redpacketData)
        writer.name("extData")
        stringAdapter.toJson(writer, value.extData)
        writer.endObject()
    }

    override fun toString(): String = buildString (35) {
        append("GeneratedJsonAdapter(").append("WXArticleInfo").append(')')
    }
}
