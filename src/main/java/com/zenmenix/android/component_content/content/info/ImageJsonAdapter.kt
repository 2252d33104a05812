/*
 * Converts JSON objects to Image instances and back using Moshi's streaming reader and writer.
 * fromJson matches each name against `options`, stores the value in a local and clears that key's
 * bit in a mask. When all 13 keys were seen it calls the Image constructor directly; otherwise it
 * calls Kotlin's default-arguments constructor through reflection, looked up once and cached in
 * constructorRef. toJson writes all 13 properties back under the same names and order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 图集新闻元素类的 JSON 适配器
 *
 * */
class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {

    /**
     * A name's index is both its fromJson branch and its mask bit. "url_summary" feeds the
     * urlSummary local and the url_summary parameter.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "sum",
        "currentPosition",
        "aTitle",
        "articleShowTime",
        "url",
        "blurryPictureUrl",
        "url_summary",
        "aType",
        "channelId",
        "feeDuration",
        "powerType",
        "editorName",
        "productName"
    )
    /**
     * The boxed Int type lets sum and currentPosition keep a JSON null instead of failing on it.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sum")

    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "aTitle")


    /**
     * Shared by aType, feeDuration and powerType. fromJson turns a null result into an
     * unexpectedNull error, because those locals are primitive Int.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "aType")

    @Volatile
    @JvmField
    var constructorRef: Constructor<Image>? = null

    override fun fromJson(reader: JsonReader): Image? {
        // Starts with every bit set, and bit i is cleared when key i is read. Any bit still set
        // tells the reflective constructor to use the declared default of parameter i.
        var mask0 = -1
        // These are placeholders for primitive parameters. They are ignored by the reflective
        // constructor while their bit stays set.
        var aType = 0
        var powerType = 0
        var feeDuration = 0
        var sum: Int? = null
        var currentPosition: Int? = null
        var aTitle: String? = null
        var articleShowTime: String? = null
        var url: String? = null
        var blurryPictureUrl: String? = null
        var urlSummary: String? = null
        var channelId: String? = null
        var editorName: String? = null
        var productName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched name must be consumed before its value can be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null still clears bit 0, so sum ends up null even if the class
                    // declares another default.
                    sum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    currentPosition = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    aTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    articleShowTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    blurryPictureUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    urlSummary = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    // A null aType is rejected with an error naming the key and the reader's path.
                    aType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "aType", "aType", reader
                    )
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    channelId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    feeDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "feeDuration", "feeDuration", reader
                    )
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    powerType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "powerType", "powerType", reader
                    )
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    editorName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    productName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // -0x2000 has bits 0 to 12 cleared and every higher bit set, which means all 13 keys were
        // present. For example, omitting only powerType leaves 0x400 set, the mask is -0x1C00, and
        // the reflective branch fills powerType from its default.
        return if (mask0 == -0x2000) {
            Image(
                sum = sum,
                currentPosition = currentPosition,
                aTitle = aTitle,
                articleShowTime = articleShowTime,
                url = url,
                blurryPictureUrl = blurryPictureUrl,
                url_summary = urlSummary,
                aType = aType,
                channelId = channelId,
                feeDuration = feeDuration,
                powerType = powerType,
                editorName = editorName,
                productName = productName
            )
        } else {
            var localConstructor: Constructor<Image>? =
                this.constructorRef
            if (localConstructor == null) {
                // The types must mirror Image's constructor: boxed Int for sum and
                // currentPosition, primitive int for aType, feeDuration and powerType. They are
                // followed by the int mask and the DefaultConstructorMarker.
                localConstructor = Image::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Arguments follow the constructor's parameter order, which matches the `options`
            // order here, so bit i and argument i refer to the same property.
            localConstructor!!.newInstance(
                sum, currentPosition, aTitle, articleShowTime, url, blurryPictureUrl,
                urlSummary, aType, channelId, feeDuration, powerType, editorName, productName, mask0, null
            )
        }
    }

    /**
     * Refuses a null Image, so callers must wrap the adapter with nullSafe() to write null. Each
     * property is written in `options` order, and primitive ints are boxed for intAdapter.
     */
    override fun toJson(writer: JsonWriter, image: Image?) {
        if (image == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sum")
        nullableIntAdapter.toJson(writer, image.sum)
        writer.name("currentPosition")
        nullableIntAdapter.toJson(writer, image.currentPosition)
        writer.name("aTitle")
        stringAdapter.toJson(writer, image.aTitle)
        writer.name("articleShowTime")
        stringAdapter.toJson(writer, image.articleShowTime)
        writer.name("url")
        stringAdapter.toJson(writer, image.url)
        writer.name("blurryPictureUrl")
        stringAdapter.toJson(writer, image.blurryPictureUrl)
        writer.name("url_summary")
        stringAdapter.toJson(writer, image.url_summary)
        writer.name("aType")
        intAdapter.toJson(writer, image.aType)
        writer.name("channelId")
        stringAdapter.toJson(writer, image.channelId)
        writer.name("feeDuration")
        intAdapter.toJson(writer, image.feeDuration)
        writer.name("powerType")
        intAdapter.toJson(writer, image.powerType)
        writer.name("editorName")
        stringAdapter.toJson(writer, image.editorName)
        writer.name("productName")
        stringAdapter.toJson(writer, image.productName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Image)"
    }
}
