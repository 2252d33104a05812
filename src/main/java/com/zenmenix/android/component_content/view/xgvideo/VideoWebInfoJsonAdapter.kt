/*
 * Converts VideoWebInfo to and from JSON with Moshi. fromJson matches each key to an index, reads
 * the value with one nullable string adapter and clears one bit of a mask per key seen. If every
 * key was present, it calls the public constructor. Otherwise it uses the Kotlin default-argument
 * constructor, found once by reflection and cached. toJson writes all six properties in a fixed
 * order.
 */
package com.zenmenix.android.component_content.view.xgvideo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoWebInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoWebInfo>() {
    /**
     * Option indexes 0 to 5 must match the when branches in fromJson, so reorder both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width",
            "height",
            "fix",
            "autoplay",
            "url",
            "beforeAD")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "width")

    @Volatile
    private var constructorRef: Constructor<VideoWebInfo>? = null

    override fun fromJson(reader: JsonReader): VideoWebInfo {
        var width: String? = null
        var height: String? = null
        var fix: String? = null
        var autoplay: String? = null
        var url: String? = null
        var beforeAD: String? = null
        // All bits start set. Each key found clears its own bit: width 1, height 2, fix 4,
        // autoplay 8, url 16, beforeAD 32.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    width = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    height = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    fix = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    autoplay = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    beforeAD = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 means all six low bits are cleared, so every key was present. Example: without width
        // and url, mask0 is -64 | 1 | 16 = -47.
        if (mask0 == -64) {
            return VideoWebInfo(
                    width,
                    height,
                    fix,
                    autoplay,
                    url,
                    beforeAD
            )
        }
        // Set bits in mask0 tell this constructor to use the declared defaults for the absent
        // parameters. The reflective lookup runs only on the first such call.
        val localConstructor: Constructor<VideoWebInfo> = this.constructorRef ?: VideoWebInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }

        // The final null fills the marker parameter that ends the default-argument constructor's
        // signature.
        return localConstructor.newInstance(width,
                height,
                fix,
                autoplay,
                url,
                beforeAD,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: VideoWebInfo?) {
        // Null values are rejected here; nullable output needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        stringAdapter.toJson(writer, value.width)
        writer.name("height")
        stringAdapter.toJson(writer, value.height)
        writer.name("fix")
        stringAdapter.toJson(writer, value.fix)
        writer.name("autoplay")
        stringAdapter.toJson(writer, value.autoplay)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("beforeAD")
        stringAdapter.toJson(writer, value.beforeAD)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "VideoWebInfo" + ')'
    }
}
