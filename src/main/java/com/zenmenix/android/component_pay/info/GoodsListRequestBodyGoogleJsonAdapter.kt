/*
 * Converts GoodsListRequestBodyGoogle to and from a JSON object, keeping the class's default
 * values for keys the JSON leaves out. fromJson reads each known key into a local and clears that
 * key's bit in a mask. If all seven keys were seen, it calls the primary constructor. Otherwise it
 * passes the mask to Kotlin's synthetic defaults constructor, which is looked up by reflection
 * once and cached in constructorRef. toJson writes all seven keys in declaration order. One string
 * adapter and one string-array adapter serve every field of their type.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoodsListRequestBodyGoogleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoodsListRequestBodyGoogle>() {
    /**
     * A key's index in this list equals its mask bit position, so key i clears bit 1 shl i.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productCodeList", "paySourceId", "uid", "articleId", "channel", "extData", "purGoogleInnerGoodsId")

    private val stringArrayAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "productCodeList")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "paySourceId")

    @Volatile
    private var constructorRef: Constructor<GoodsListRequestBodyGoogle>? = null

    override fun fromJson(reader: JsonReader): GoodsListRequestBodyGoogle {
        var productCodeList: Array<String>? = null
        var paySourceId: String? = null
        var uid: String? = null
        var articleId: String? = null
        var channel: String? = null
        var extData: String? = null
        var purGoogleInnerGoodsId: Array<String>? = null
        // One bit per property; a bit is cleared once that property has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productCodeList = this.stringArrayAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so that
                    // property becomes null rather than taking its default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    paySourceId = this.stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    uid = this.stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    articleId = this.stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    channel = this.stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    extData = this.stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    purGoogleInnerGoodsId = this.stringArrayAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, meaning every key was read. For example, if
        // only uid is absent, the mask ends as -124 (bit value 4 still set) and the else branch
        // runs.
        if (mask == -128) {
            return GoodsListRequestBodyGoogle(
                productCodeList,
                paySourceId,
                uid,
                articleId,
                channel,
                extData,
                purGoogleInnerGoodsId,
            )
        } else {
            // Some properties are missing: use the synthetic defaults constructor
            val localConstructor = this.constructorRef
            return if (localConstructor == null) {
                // The signature is the seven property types, then an Int mask and the
                // default-constructor marker, matching Kotlin's generated defaults constructor. A
                // set bit in the mask makes it use that parameter's default instead of the passed
                // value.
                val constructor =
                    GoodsListRequestBodyGoogle::class.java.getDeclaredConstructor(
                        Array<String>::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Array<String>::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                this.constructorRef = constructor
                // Passed values whose bits are still set are ignored, so their nulls are replaced
                // by defaults. The trailing null fills the marker parameter.
                constructor.newInstance(
                    productCodeList,
                    paySourceId,
                    uid,
                    articleId,
                    channel,
                    extData,
                    purGoogleInnerGoodsId,
                    mask,
                    null,
                )
            } else {
                localConstructor.newInstance(
                    productCodeList,
                    paySourceId,
                    uid,
                    articleId,
                    channel,
                    extData,
                    purGoogleInnerGoodsId,
                    mask,
                    null,
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: GoodsListRequestBodyGoogle?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still handed to the nested adapters, and the writer's serializeNulls
        // setting decides whether they appear in the output.
        writer.name("productCodeList")
        this.stringArrayAdapter.toJson(writer, value.productCodeList)
        writer.name("paySourceId")
        this.stringAdapter.toJson(writer, value.paySourceId)
        writer.name("uid")
        this.stringAdapter.toJson(writer, value.uid)
        writer.name("articleId")
        this.stringAdapter.toJson(writer, value.articleId)
        writer.name("channel")
        this.stringAdapter.toJson(writer, value.channel)
        writer.name("extData")
        this.stringAdapter.toJson(writer, value.extData)
        writer.name("purGoogleInnerGoodsId")
        this.stringArrayAdapter.toJson(writer, value.purGoogleInnerGoodsId)
        writer.endObject()
    }

    /**
     * The capacity of 48 equals the length of the built text.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("GoodsListRequestBodyGoogle").append(')')
        }
}
