/*
 * Moshi adapter that reads and writes CaptchaImageInfo as an object with "image" and "view" keys.
 * fromJson records which keys appeared in a bit mask. When both keys appeared it calls the
 * constructor directly; otherwise it calls Kotlin's synthetic defaults constructor by reflection,
 * so missing keys take their declared defaults. toJson always writes both keys.
 */
package com.zenmenix.android.component_dialog.captcha.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CaptchaImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CaptchaImageInfo>() {

    /**
     * selectName returns 0 for "image", 1 for "view", and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "view")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "image",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "view",
    )

    @Volatile
    private var constructorRef: Constructor<CaptchaImageInfo>? = null

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("CaptchaImageInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CaptchaImageInfo? {
        var image: String? = null
        var view: Boolean? = false
        // All bits start set. Reading "image" clears bit 0 and reading "view" clears bit 1, so
        // {"image":"x"} ends at 0xfffffffe and both keys end at 0xfffffffc.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    image = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null for "view" throws instead of falling back to false.
                    view = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "view", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CaptchaImageInfo(
                image = image,
                view = view!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CaptchaImageInfo> = this.constructorRef ?: CaptchaImageInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Bits still set in mask mark parameters to default: with {"image":"x"}, bit 1 stays
            // set and view becomes false. The trailing null fills the constructor's marker
            // parameter.
            localConstructor.newInstance(
                image,
                view,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CaptchaImageInfo?) {
        // Null values are rejected here; wrapping the adapter with nullSafe() writes them as JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("view")
        booleanAdapter.toJson(writer, value_.view)
        writer.endObject()
    }
}
