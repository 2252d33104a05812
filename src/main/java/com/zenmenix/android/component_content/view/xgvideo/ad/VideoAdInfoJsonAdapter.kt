/*
 * Converts VideoAdInfo to and from JSON objects with the keys ad_url, ad_click_url and ad_monitor.
 * Reading matches each key by its index in options, reads the value with the shared string adapter
 * and clears that key's bit in a mask. The mask then picks either the plain constructor or
 * Kotlin's defaults constructor for fields that were absent. Writing always emits the three keys
 * in a fixed order.
 */
package com.zenmenix.android.component_content.view.xgvideo.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class VideoAdInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoAdInfo>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("ad_url", "ad_click_url", "ad_monitor")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(
                    String::class.java,
                    emptySet(),
                    "ad_url"
            )

    /**
     * Cached after the first reflective lookup; if two threads race, both find the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VideoAdInfo>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("VideoAdInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoAdInfo {
        var _reader = reader
        _reader.beginObject()
        var ad_url: String? = null
        var ad_click_url: String? = null
        var ad_monitor: String? = null
        // Starts with every bit set; each key that is read clears its own low bit (bits 0 to 2).
        var mask = -1
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values instead of failing.
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    ad_url = stringAdapter.fromJson(_reader)
                    mask = mask and -2
                }
                1 -> {
                    ad_click_url = stringAdapter.fromJson(_reader)
                    mask = mask and -3
                }
                2 -> {
                    ad_monitor = stringAdapter.fromJson(_reader)
                    mask = mask and -5
                }
            }
        }
        _reader.endObject()
        // -8 means all three low bits are clear, so every key was present. With only ad_url
        // present, the mask is -2 and the defaults constructor fills the other two.
        if (mask == -8) {
            return VideoAdInfo(ad_url, ad_click_url, ad_monitor)
        } else {
            val localConstructor: Constructor<VideoAdInfo> = this.constructorRef ?:
            VideoAdInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(ad_url, ad_click_url, ad_monitor, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: VideoAdInfo?) {
        if (value == null) {
            // A null root is rejected here; nullSafe() must wrap the adapter for that case.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_url")
        stringAdapter.toJson(writer, value.ad_url)
        writer.name("ad_click_url")
        stringAdapter.toJson(writer, value.ad_click_url)
        writer.name("ad_monitor")
        stringAdapter.toJson(writer, value.ad_monitor)
        writer.endObject()
    }
}
