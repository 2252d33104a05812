/*
 * Reads and writes PopupVoucher as JSON with Moshi. fromJson clears bit 0x1 of mask for
 * discountAmt and bit 0x2 for voucher. With both read it calls the primary constructor; otherwise
 * it calls the cached default-arguments constructor, so that absent names take the class defaults.
 * toJson writes both names every time.
 */
package com.zenmenix.android.component_pay.info

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PopupVoucherJsonAdapter (
    moshi: Moshi
) : JsonAdapter<PopupVoucher>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discountAmt", "voucher")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "discountAmt")

    /**
     * Built for List<Voucher>; Moshi supplies the element adapter for Voucher.
     */
    private val voucherAdapter: JsonAdapter<MutableList<Voucher>> = moshi.adapter(Types.newParameterizedType(List::class.java, Voucher::class.java), emptySet(), "voucher")

    @Volatile
    private var constructorRef: Constructor<PopupVoucher>? = null

    override fun fromJson(reader: JsonReader): PopupVoucher {
        reader.beginObject()
        var discountAmt: String? = null
        var voucher: MutableList<Voucher>? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    discountAmt = stringAdapter.fromJson(reader)
                    // An explicit JSON null clears the bit too, so discountAmt stays null rather
                    // than becoming the "" default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    voucher = voucherAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor: Constructor<PopupVoucher>?
        // A cleared bit means the value was read; otherwise the default-arguments constructor fills it in.
        if (mask == 0xfffffffc.toInt()) {
            // Reached when both bits are cleared, leaving -1 without 0x1 and 0x2, which is
            // 0xfffffffc.
            return PopupVoucher(
                discountAmt,
                voucher
            )
        } else {
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The default-arguments constructor takes the two fields, the int mask and the
                // marker type; it is looked up only while constructorRef is null.
                localConstructor = PopupVoucher::class.java.getDeclaredConstructor(
                    String::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Example: JSON holding only "voucher" leaves mask at 0xfffffffe, so discountAmt takes
            // its default "" while the read list is used.
            return localConstructor.newInstance(
                discountAmt,
                voucher,
                mask,
                null
            )
        }
    }

    /**
     * A null instance throws; use nullSafe() for nullable values.
     */
    override fun toJson(writer: JsonWriter, voucher: PopupVoucher?) {
        if (voucher == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("discountAmt")
        stringAdapter.toJson(writer, voucher.discountAmt)
        writer.name("voucher")
        voucherAdapter.toJson(writer, voucher.voucher)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PopupVoucher").append(')')
    }
}
