/*
 * Converts PayInfoForHonor to and from a JSON object with Moshi, pairing each of fifteen JSON
 * names with one constructor parameter. fromJson reads names in any order into locals through
 * shared per-type adapters and skips unknown names. It then builds the object either directly or
 * through Kotlin's default-arguments constructor, chosen by a bit mask in which only the
 * needSandboxTest bit is ever cleared. That reflective constructor is looked up once and cached in
 * constructorRef. toJson writes all fifteen names in a fixed order whatever their values.
 */
package com.zenmenix.android.component_pay.info

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayInfoForHonorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayInfoForHonor>() {
    /**
     * The position of each name here is the index selectName returns, so the when-branches in
     * fromJson depend on this exact order; for example "price" is index 11 and "needSandboxTest"
     * is index 14.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("publicKey", "isProductHosting",
         "priceType", "productId", "developerPayload", "amount", "country", "currency",
         "sdkChannel", "productName", "serviceCatalog", "price", "promotionPrice",
         "bizOrderNo", "needSandboxTest")

    /**
     * One String adapter serves all ten String fields, both for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "publicKey")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isProductHosting")

    private val priceTypeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "priceType")
    /**
     * Shared by price and promotionPrice.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "price")

    /**
     * Looked up with the primitive int class; fromJson turns a JSON null read through it into an
     * error rather than storing it.
     */
    private val needSandboxTestAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
        emptySet(), "needSandboxTest")

    /**
     * Caches the default-arguments constructor after its first reflective lookup; concurrent first
     * calls may each look it up, and each stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PayInfoForHonor>? = null

    override fun fromJson(reader: JsonReader): PayInfoForHonor {
        reader.beginObject()
        var publicKey: String? = null
        var isProductHosting: Boolean? = null
        var priceType: Int? = null
        var productId: String? = null
        var developerPayload: String? = null
        var amount: String? = null
        var country: String? = null
        var currency: String? = null
        var sdkChannel: String? = null
        var productName: String? = null
        var serviceCatalog: String? = null
        var price: Long? = null
        var promotionPrice: Long? = null
        var bizOrderNo: String? = null
        // needSandboxTest starts at 0 and mask at -1, with all bits set; a set bit marks a
        // parameter that was not read.
        var needSandboxTest: Int? = 0
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name that is not
            // listed; a repeated name simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> publicKey = this.stringAdapter.fromJson(reader)
                1 -> isProductHosting = this.booleanAdapter.fromJson(reader)
                2 -> priceType = this.priceTypeAdapter.fromJson(reader)
                3 -> productId = this.stringAdapter.fromJson(reader)
                4 -> developerPayload = this.stringAdapter.fromJson(reader)
                5 -> amount = this.stringAdapter.fromJson(reader)
                6 -> country = this.stringAdapter.fromJson(reader)
                7 -> currency = this.stringAdapter.fromJson(reader)
                8 -> sdkChannel = this.stringAdapter.fromJson(reader)
                9 -> productName = this.stringAdapter.fromJson(reader)
                10 -> serviceCatalog = this.stringAdapter.fromJson(reader)
                11 -> price = this.longAdapter.fromJson(reader)
                12 -> promotionPrice = this.longAdapter.fromJson(reader)
                13 -> bizOrderNo = this.stringAdapter.fromJson(reader)
                14 -> {
                    // A needSandboxTest that is present but null fails here instead of falling
                    // back to a default; once it is read, bit 14 (0x4000) of mask is cleared.
                    needSandboxTest = this.needSandboxTestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needSandboxTest", "needSandboxTest", reader)
                    mask = mask and 0x4000.inv()
                }
                -1 -> {
                    // Unknown names are consumed together with their whole value, so the loop
                    // stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor: Constructor<PayInfoForHonor>?
        // A cleared bit means the value was read; otherwise the default-arguments constructor fills it in.
        if (mask == 0x4000.inv()) {
            // Example: if needSandboxTest was read, mask is -1 with bit 14 cleared, which is
            // 0xFFFFBFFF and equals 0x4000.inv(); needSandboxTest is then non-null, so the !!
            // cannot fail.
            return PayInfoForHonor(publicKey, isProductHosting, priceType, productId,
                developerPayload, amount, country, currency, sdkChannel, productName, serviceCatalog,
                price, promotionPrice, bizOrderNo, needSandboxTest!!)
        } else {
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's default-arguments constructor takes the fifteen parameters, then an int
                // mask, then the marker type; the fifteenth parameter and the mask are both
                // primitive int.
                localConstructor = PayInfoForHonor::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                    Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // mask is passed unchanged, and Kotlin uses a parameter's declared default wherever
            // its bit is set; the trailing null fills the marker slot. For example, with
            // needSandboxTest absent, bit 14 is still set, so the local 0 is ignored in favour of
            // the declared default.
            return localConstructor.newInstance(publicKey, isProductHosting, priceType, productId,
                developerPayload, amount, country, currency, sdkChannel, productName,
                serviceCatalog, price, promotionPrice, bizOrderNo, needSandboxTest,
                mask, null)
        }
    }

    /**
     * A null instance throws, so nullSafe() must wrap this adapter for nullable values. Every name
     * is written even when its value is null, using the same adapters as fromJson.
     */
    override fun toJson(writer: JsonWriter, honor: PayInfoForHonor?) {
        if (honor == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("publicKey")
        this.stringAdapter.toJson(writer, honor.publicKey)
        writer.name("isProductHosting")
        this.booleanAdapter.toJson(writer, honor.isProductHosting)
        writer.name("priceType")
        this.priceTypeAdapter.toJson(writer, honor.priceType)
        writer.name("productId")
        this.stringAdapter.toJson(writer, honor.productId)
        writer.name("developerPayload")
        this.stringAdapter.toJson(writer, honor.developerPayload)
        writer.name("amount")
        this.stringAdapter.toJson(writer, honor.amount)
        writer.name("country")
        this.stringAdapter.toJson(writer, honor.country)
        writer.name("currency")
        this.stringAdapter.toJson(writer, honor.currency)
        writer.name("sdkChannel")
        this.stringAdapter.toJson(writer, honor.sdkChannel)
        writer.name("productName")
        this.stringAdapter.toJson(writer, honor.productName)
        writer.name("serviceCatalog")
        this.stringAdapter.toJson(writer, honor.serviceCatalog)
        writer.name("price")
        this.longAdapter.toJson(writer, honor.price)
        writer.name("promotionPrice")
        this.longAdapter.toJson(writer, honor.promotionPrice)
        writer.name("bizOrderNo")
        this.stringAdapter.toJson(writer, honor.bizOrderNo)
        writer.name("needSandboxTest")
        this.needSandboxTestAdapter.toJson(writer, honor.needSandboxTest)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for "PayInfoForHonor"
     * and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PayInfoForHonor").append(')')
    }
}
