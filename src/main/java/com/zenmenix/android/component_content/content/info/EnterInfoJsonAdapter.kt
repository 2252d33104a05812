/*
 * Reads and writes EnterInfo as a JSON object with the keys imgUrl and url, and one String adapter
 * handles both. fromJson sets one bit in a mask for each key it sees. If both keys appear, it
 * calls the two-argument constructor. If either is missing, it calls Kotlin's defaults constructor
 * (the two values, the mask and a marker), which it finds once by reflection and caches in
 * constructorRef. toJson writes both keys.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EnterInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("imgUrl", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "imgUrl"
    )

    @Volatile
    private var constructorRef: Constructor<EnterInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EnterInfo)"

    override fun fromJson(reader: JsonReader): EnterInfo {

        var imgUrl: String? = null

        var url: String? = null

        // Every bit starts set. Clearing bit 0 marks imgUrl as seen and clearing bit 1 marks url
        // as seen. A bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                else -> {
                    // For a key that is not in options, selectName returns -1 and does not consume
                    // the name. The name and its value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present, so the primary constructor can be used directly.
        if (mask == 0xfffffffc.toInt()) {
            return EnterInfo(imgUrl, url)
        }
        // Example: JSON with only url leaves mask at 0xfffffffe, so imgUrl takes its default. The
        // cache is read into a local once, so the null check and the call use the same value.
        val localConstructor: Constructor<EnterInfo>? = constructorRef
        return if (localConstructor == null) {
            val constructor = EnterInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
            constructor.newInstance(imgUrl, url, mask, null)
        } else {
            localConstructor.newInstance(imgUrl, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EnterInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
