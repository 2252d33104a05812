/*
 * Converts JSON objects to and from AudioChannelInfo with Moshi. fromJson reads next_page_url and
 * list, skipping any other keys. Only next_page_url has a mask bit, so its absence sends
 * construction through the cached reflective defaults constructor, while list is required on both
 * paths. toJson writes both properties.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AudioChannelInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioChannelInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("next_page_url", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "next_page_url")

    /**
     * Built from the parameterized type List<AudioCommonInfo>, so Moshi resolves an element
     * adapter for AudioCommonInfo.
     */
    private val listAdapter: JsonAdapter<List<AudioCommonInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            AudioCommonInfo::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<AudioChannelInfo>? = null

    /**
     * 38 is the exact result length: 21 characters of prefix, 16 of class name, 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AudioChannelInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AudioChannelInfo {
        var next_page_url: String? = null
        var list: List<AudioCommonInfo>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next_page_url = stringAdapter.fromJson(reader)
                    if (next_page_url == null) {
                        throw Util.unexpectedNull("next_page_url", "next_page_url", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // list clears no mask bit because it has no default; its absence is caught
                    // after the loop instead.
                    list = listAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Equals -1 with only bit 0 clear, meaning next_page_url was present. If it was absent,
        // bit 0 stays set and the defaults constructor uses the declared default. An absent list
        // throws missingProperty in either branch.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AudioChannelInfo(
                    next_page_url = next_page_url as String,
                    list = list ?: throw Util.missingProperty("list", "list", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily cached)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AudioChannelInfo> = this.constructorRef ?:
                    AudioChannelInfo::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor lookup and the list check both happen before newInstance; mask0 here
            // is always -1, since only bit 0 can be cleared and this branch runs only when it was
            // not.
            return localConstructor.newInstance(
                    next_page_url,
                    list ?: throw Util.missingProperty("list", "list", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AudioChannelInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next_page_url")
        stringAdapter.toJson(writer, value.next_page_url)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
