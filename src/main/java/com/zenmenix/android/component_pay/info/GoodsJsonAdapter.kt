/*
 * Converts `Goods` to and from JSON with Moshi. Because every constructor parameter has a default,
 * `fromJson` records in a bit mask which keys were present. It then calls the constructor directly
 * when all six are present, or otherwise calls Kotlin's synthetic default-argument constructor
 * through reflection. The reflected constructor is looked up once and cached in `constructorRef`.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GoodsJsonAdapter(moshi: Moshi) : JsonAdapter<Goods>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("goodsId", "specId", "goodsAmount", "currency", "storeGroup",
                    "classId")
    /**
     * The same String adapter serves both nullable ids; null rejection for the other fields
     * happens in `fromJson`, not in the adapters.
     */
    private val goodsIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "goodsId")
    private val goodsAmountAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "goodsAmount")

    /**
     * Volatile so a constructor cached by one thread is seen by others. Concurrent first calls may
     * each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Goods>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"Goods"})"
    }

    override fun fromJson(reader: JsonReader): Goods {
        reader.beginObject()
        // All bits start set. Bit n is cleared when the key at options index n is read, so a set
        // bit marks a parameter that should take its default.
        var localMask = -1
        var goodsId: String? = null
        var specId: String? = null
        var goodsAmount: String? = null
        var currency: String? = null
        var storeGroup: String? = null
        var classId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null is accepted here, and the bit is still cleared, so the
                    // null is kept instead of being replaced by the "" default.
                    goodsId = this.goodsIdAdapter.fromJson(reader)
                    localMask = localMask and (1.inv())
                }
                1 -> {
                    specId = this.goodsIdAdapter.fromJson(reader)
                    localMask = localMask and (1 shl 1).inv()
                }
                2 -> {
                    // `goodsAmount`, `currency`, `storeGroup` and `classId` are non-null, so a
                    // JSON null fails at once even though the key is present.
                    goodsAmount = this.goodsAmountAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("goodsAmount", "goodsAmount", reader)
                    localMask = localMask and (1 shl 2).inv()
                }
                3 -> {
                    currency = this.goodsAmountAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("currency", "currency", reader)
                    localMask = localMask and (1 shl 3).inv()
                }
                4 -> {
                    storeGroup = this.goodsAmountAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("storeGroup", "storeGroup", reader)
                    localMask = localMask and (1 shl 4).inv()
                }
                5 -> {
                    classId = this.goodsAmountAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("classId", "classId", reader)
                    localMask = localMask and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, which means all six keys were read. The
        // non-null fields are then known to be set, so the `!!` assertions hold.
        return if (localMask == -64) {
            Goods(
                    goodsId = goodsId,
                    specId = specId,
                    goodsAmount = goodsAmount!!,
                    currency = currency!!,
                    storeGroup = storeGroup!!,
                    classId = classId!!
            )
        } else {
            // Signature is six Strings, the int mask, then the marker type that Kotlin adds to
            // default-argument constructors. Example: if only goodsId and goodsAmount arrive, the
            // mask is -1 with bits 0 and 2 cleared, or -6, so this path runs and the other four
            // fields become "".
            val localConstructor: Constructor<Goods> = this.constructorRef ?:
            Goods::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The null parameters for absent keys are ignored because their mask bits are set. The
            // trailing null fills the marker slot.
            localConstructor.newInstance(goodsId, specId, goodsAmount, currency, storeGroup,
                    classId, localMask, null)
        }
    }

    /**
     * All six keys are always written, including a null `goodsId` or `specId`, so output from here
     * parses back through the all-present path of `fromJson`.
     */
    override fun toJson(writer: JsonWriter, value: Goods?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("goodsId")
        this.goodsIdAdapter.toJson(writer, value.goodsId)

        writer.name("specId")
        this.goodsIdAdapter.toJson(writer, value.specId)

        writer.name("goodsAmount")
        this.goodsAmountAdapter.toJson(writer, value.goodsAmount)

        writer.name("currency")
        this.goodsAmountAdapter.toJson(writer, value.currency)

        writer.name("storeGroup")
        this.goodsAmountAdapter.toJson(writer, value.storeGroup)

        writer.name("classId")
        this.goodsAmountAdapter.toJson(writer, value.classId)
        writer.endObject()
    }
}
